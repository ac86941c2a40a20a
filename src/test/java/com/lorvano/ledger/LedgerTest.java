/*
 * Exercises the ledger tab against the shared fake backend: each test seeds a user's loans through
 * Invests, logs in with AppRun and drives the real screens with clicks, synthetic drags and dialog
 * taps. It then checks both the texts on screen and the backend's stored book. The static helpers
 * ledger, drag and tapText are reused by the other ledger test classes, so changing them changes
 * those tests too. Each test uses its own phone number and so its own user's book.
 */
package com.lorvano.ledger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import cn.pedant.SweetAlert.widget.SweetAlertDialog;

import com.brisalia.lorvano.R;
import com.handmark.pulltorefresh.librarys.PullToRefreshListView;
import com.lorvano.AppRun;
import com.lorvano.activity.PendingActivity;
import com.lorvano.activity.WdAccountActivity;
import com.lorvano.planhome.PendingLoanFragment2;
import com.lorvano.util.Md5Utils;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import server.Invests;
import server.User;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class LedgerTest {
	/**
	 * Runs once per class. Later code calls BackendServer.start() again and reads users added
	 * earlier through it, so the call hands back one shared server, and this first call only
	 * brings it up before any test.
	 */
	@BeforeClass
	public static void backend() throws Exception {
		BackendServer.start();
	}

	/** The user's ledger tab, after logging in; platform 1 has two repayments due, platform 4 none yet. */
	static WdAccountActivity ledger(String phone, Activity[] main) throws Exception {
		User u = BackendServer.start().addUser(phone, "pass1234");
		// The start dates decide what is due: backdating by two months and five days puts two
		// repayments in the past, while a loan starting today has none due.
		Invests.addLoan(u, "1", "A", 10000, 12, LocalDate.now().minusMonths(2).minusDays(5), 6);
		Invests.addLoan(u, "4", "B", 5000, 10, LocalDate.now(), 3);
		main[0] = AppRun.logIn(phone, "pass1234");
		main[0].findViewById(R.id.ll_main_ledger).performClick();
		WdAccountActivity ledger = AppRun.tab(main[0], WdAccountActivity.class);
		// The tab loads its data asynchronously; waiting for platform 4's name makes sure the
		// first response is rendered before callers read the screen.
		assertTrue(AppRun.waitFor(() -> AppRun.texts(ledger.getWindow().getDecorView()).contains("青松贷")));
		return ledger;
	}

	/**
	 * Feeds one gesture to the view as four events sharing one down time: DOWN at the start, MOVE
	 * at the midpoint, MOVE at the end and UP at the end, 50 ms apart (t, t+50, t+100, t+150). The
	 * middle MOVE gives scroll and swipe detectors a distance to track, and each event is recycled
	 * once dispatched.
	 */
	static void drag(View v, float x1, float y1, float x2, float y2) {
		long t = SystemClock.uptimeMillis();
		float[][] points = { { x1, y1 }, { (x1 + x2) / 2, (y1 + y2) / 2 }, { x2, y2 }, { x2, y2 } };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < 4; i++) {
			MotionEvent e = MotionEvent.obtain(t, t + i * 50, actions[i], points[i][0], points[i][1], 0);
			v.dispatchTouchEvent(e);
			e.recycle();
		}
	}

	/**
	 * Clicks the first view under root whose text contains the given text. findViewsWithText
	 * matches case-insensitive substrings, and when nothing matches, get(0) throws
	 * IndexOutOfBoundsException.
	 */
	static void tapText(View root, String text) {
		ArrayList<View> found = new ArrayList<>();
		root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
	}

	@Test
	public void ledgerTabShowsSummaryPlatformsGuideAndPullRefreshes() throws Exception {
		Activity[] main = new Activity[1];
		WdAccountActivity ledger = ledger("13900150001", main);
		View root = ledger.getWindow().getDecorView();
		List<String> texts = AppRun.texts(root);
		// 67.41% is this platform's share of the total: 10600 / 15725.01 = 0.67408. 2家 counts the
		// two seeded platforms, and 2 the two past-due repayments.
		assertTrue(texts.toString(), texts.containsAll(List.of("待收总额(元)", "15725.01", "11.33%", "2家", "待处理", "2",
				"Harbor Lending", "待收:10600.00", "占比:67.41%", "12.00%", "开启你的 “网贷账本” 之旅")));
		assertEquals(View.VISIBLE, main[0].findViewById(R.id.textView1).getVisibility());
		// Opening the guide records it in the preferences file named by Md5Utils.encode("login"),
		// under the key wdaccount_guide.
		assertTrue(ledger.getSharedPreferences(Md5Utils.encode("login"), 0).getBoolean("wdaccount_guide", false));

		// The third platform is added on the backend only, so it can appear only if the pull below
		// really fetches again.
		Invests.addLoan(BackendServer.start().user("13900150001"), "2", "C", 1000, 9, LocalDate.now(), 1);
		// A drag of 400 px downward from near the list's top is the pull-down gesture that starts
		// the refresh.
		drag(ledger.findViewById(R.id.lv_wdaccount), 100, 20, 100, 420);
		assertTrue(AppRun.waitFor(() -> AppRun.texts(root).containsAll(List.of("Maple Credit", "3家"))));
	}

	@Test
	public void swipeMenuDeletesPlatformAfterConfirming() throws Exception {
		WdAccountActivity ledger = ledger("13900150002", new Activity[1]);
		View root = ledger.getWindow().getDecorView();
		PullToRefreshListView ptr = ledger.findViewById(R.id.lv_wdaccount);
		ListView list = ptr.getRefreshableView();
		// The same row is swiped twice. Cancelling first must leave it in place, since the second
		// pass finds it at the same position, and only the confirming pass deletes it.
		for (String answer : new String[] { "取消", "确定" }) {
			// getChildAt counts only laid-out rows, so adapter position 2 becomes a child index by
			// subtracting the first visible position (first visible 0 gives child 2).
			View row = list.getChildAt(2 - list.getFirstVisiblePosition());
			// The drag goes to the outer PullToRefreshListView, so the row's centre is shifted by
			// the inner list's top to give the same point in the outer view's coordinates.
			float y = list.getTop() + row.getTop() + row.getHeight() / 2f;
			drag(ptr, row.getRight() - 10, y, 10, y);
			tapText(row, "删除");
			SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
			tapText(dialog.getWindow().getDecorView(), answer);
		}
		assertTrue(AppRun.waitFor(() -> !AppRun.texts(root).contains("Harbor Lending")
				&& AppRun.texts(root).contains("1家")));
		// The backend book now keeps only company 4, which shows the confirmed delete reached the
		// server.
		assertEquals(List.of("4"), new ArrayList<>(Invests.book(BackendServer.start().user("13900150002")).companies));
	}

	@Test
	public void pendingRepaymentsAreMarkedReceivedOverdueAndBadDebt() throws Exception {
		WdAccountActivity ledger = ledger("13900150003", new Activity[1]);
		ledger.findViewById(R.id.ll_daichuli).performClick();
		PendingActivity pending = (PendingActivity) AppRun.next(ledger);
		View[] tabs = new View[2];
		// tabs[0] gets the PendingLoanFragment2 fragment and tabs[1] the other one, whatever order
		// the fragment manager lists them in.
		AppRun.waitFor(() -> pending.getSupportFragmentManager().getFragments().size() == 2);
		for (Fragment f : pending.getSupportFragmentManager().getFragments()) {
			tabs[f instanceof PendingLoanFragment2 ? 0 : 1] = f.getView();
		}
		// Waiting for the record title and for more than four texts makes sure the list is filled
		// before text counts are compared below.
		assertTrue(AppRun.waitFor(() -> AppRun.texts(tabs[0]).contains("Harbor Lending:A")
				&& AppRun.texts(tabs[0]).size() > 4));
		// The first pass marks period 1 received and the second marks period 2 overdue, as the
		// final statuses show. Each pass is judged done when the tab's text count drops.
		for (String action : new String[] { "已收", "逾期" }) {
			int before = AppRun.texts(tabs[0]).size();
			tabs[0].findViewById(R.id.pend_total_btn).performClick();
			tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), action);
			assertTrue(AppRun.waitFor(() -> AppRun.texts(tabs[0]).size() < before));
		}
		assertTrue(ShadowToast.showedToast("处理成功"));
		pending.findViewById(R.id.peding_ys).performClick();
		assertTrue(AppRun.waitFor(() -> AppRun.texts(tabs[1]).contains("Harbor Lending:A")));
		User u = BackendServer.start().user("13900150003");
		// The overdue row is period 2 of 6, and its date is read from details index 1 of the
		// backend's own schedule.
		assertTrue(String.join("|", AppRun.texts(tabs[1])).contains("期数:2/6,回款日:"
				+ Invests.book(u).loans.get(0).details.get(1).date));
		tabs[1].findViewById(R.id.pend_total_btn).performClick();
		tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "坏账");
		assertTrue(AppRun.waitFor(() -> !AppRun.texts(tabs[1]).contains("Harbor Lending:A")));
		List<String> statuses = new ArrayList<>();
		for (Invests.Detail d : Invests.book(u).loans.get(0).details) {
			statuses.add(d.status);
		}
		// The status codes as these tests use them are 1 still due, 2 received and 3 bad debt.
		// Period 2 went from overdue to bad debt, and periods 3 to 6 are untouched.
		assertEquals(List.of("2", "3", "1", "1", "1", "1"), statuses);
		// The backend's cleartextLogins set must still be empty after every login made in the
		// test.
		assertEquals(Set.of(), BackendServer.start().cleartextLogins);
	}
}
