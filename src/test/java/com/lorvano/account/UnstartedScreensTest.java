/*
 * Opens activities directly through Robolectric with a "key" extra, as the manifest allows. The
 * server and a logged-in user are set up first, and the opened screens load their data from the
 * server. One test checks the holdings list and the intents that a row tap and an agreement tap
 * start. Another checks a company's loan list. A third checks the invite history, which loads ten
 * rows and then the rest on a pull-up.
 */
package com.lorvano.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.brisalia.lorvano.R;
import com.handmark.pulltorefresh.librarys.PullToRefreshListView;
import com.lorvano.AppRun;
import com.lorvano.activity.CombinationInfoActivity;
import com.lorvano.activity.InviteHistroyActivity;
import com.lorvano.activity.LedingSaveActivity;
import com.lorvano.activity.LetbGroupListActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Assets;
import server.BackendServer;
import server.User;

/** Screens nothing in the app starts: opened as Android would start them from the manifest. */
@RunWith(RobolectricTestRunner.class)
public class UnstartedScreensTest {
	static <T extends Activity> T open(Activity from, Class<T> type, String key) {
		// setup() takes the activity through create, start, resume and visible; the key extra may
		// be null when the screen needs none.
		return Robolectric.buildActivity(type, new Intent(from, type).putExtra("key", key)).setup().get();
	}

	@Test
	public void ledingSaveListsHoldingsAndOpensCompositionAndAgreement() throws Exception {
		Assets.Book book = Assets.of(BackendServer.start().addUser("13700000061", "pass1234"));
		book.charge(2000);
		String held = book.lend("101", 2000);
		Activity main = AppRun.logIn("13700000061", "pass1234");
		LedingSaveActivity save = open(main, LedingSaveActivity.class, null);
		AppRun.waitFor(() -> AppRun.texts(save.getWindow().getDecorView()).contains("Steady 30"));
		assertTrue(AppRun.texts(save.getWindow().getDecorView()).containsAll(Arrays.asList("2,000.00", "2000.00", "收益中")));
		LedcHoldingsTest.found(save.getWindow().getDecorView(), "《乐定存服务协议-Steady 30》").performClick();
		Intent agreement = shadowOf(save).getNextStartedActivity();
		// The agreement path ends with the id that lend returned for this holding.
		assertTrue(agreement.getStringExtra("path").endsWith("check_agreement?item_id=" + held));
		LedcHoldingsTest.tapRow(save.getWindow().getDecorView(), "Steady 30");
		// The agreement intent was already removed above, so this is the intent from the row tap,
		// and it must carry the holding id as its key.
		Intent info = shadowOf(save).getNextStartedActivity();
		assertEquals(CombinationInfoActivity.class.getName(), info.getComponent().getClassName());
		assertEquals(held, info.getStringExtra("key"));
	}

	@Test
	public void groupListShowsTheLoansOfTheCompany() throws Exception {
		BackendServer.start().addUser("13700000062", "pass1234");
		Activity main = AppRun.logIn("13700000062", "pass1234");
		// The key carries a company name, and only that company's loans should be listed, which is
		// why Farm loan must be missing.
		LetbGroupListActivity group = open(main, LetbGroupListActivity.class, "Harbor Insurance");
		AppRun.waitFor(() -> AppRun.texts(group.getWindow().getDecorView()).contains("Truck loan"));
		assertTrue(AppRun.texts(group.getWindow().getDecorView())
				.containsAll(Arrays.asList("Harbor Insurance", "Fleet loan", "9.60%", "200000.00元", "3个月", "45天")));
		assertFalse(AppRun.texts(group.getWindow().getDecorView()).contains("Farm loan"));
	}

	@Test
	public void inviteHistoryListsInvitedFriendsPageByPage() throws Exception {
		BackendServer b = BackendServer.start();
		Assets.Book book = Assets.of(b.addUser("13700000063", "pass1234"));
		// i runs from 10 to 21, giving twelve friends with phones 13900000010 … 13900000021; the
		// first friend has 100 × 10 = 1000 shares, shown as "1000.00" with the phone masked to
		// "139****0010".
		for (int i = 10; i < 22; i++) {
			User friend = b.addUser("139000000" + i, "pass1234");
			friend.ltbShares = 100 * i;
			book.invite(friend);
		}
		Activity main = AppRun.logIn("13700000063", "pass1234");
		InviteHistroyActivity invites = open(main, InviteHistroyActivity.class, null);
		PullToRefreshListView ptr = invites.findViewById(R.id.lv_invite_history);
		ListView rows = ptr.getRefreshableView();
		// One adapter entry beyond the rows, so 1 + 10 is the first page; after the pull-up, 1 +
		// 12 means all twelve friends are listed.
		AppRun.waitFor(() -> rows.getAdapter().getCount() == 1 + 10);
		assertTrue(AppRun.texts(rows).containsAll(Arrays.asList("139****0010", "1000.00")));
		rows.setSelection(10);
		AppRun.waitFor(() -> rows.getLastVisiblePosition() == 10);
		AppRun.pull(ptr, false);
		AppRun.waitFor(() -> rows.getAdapter().getCount() == 1 + 12);
		assertEquals(1 + 12, rows.getAdapter().getCount());
	}
}
