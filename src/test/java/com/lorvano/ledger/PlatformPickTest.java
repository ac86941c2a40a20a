/*
 * Tests the platform pickers. The ledger's record button opens the full list, grouped under pinyin
 * initials, with a letter sidebar and a recent-picks list. Search works by Chinese name, full
 * pinyin or initials, and a form suggests an unknown platform. The current-product list is written
 * to a FinalDb store and read back from it. Each pick is checked by the intent it starts, taken
 * one at a time through started, whose extras carry the ids, names and rates the record screens
 * get.
 */
package com.lorvano.ledger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brisalia.lorvano.R;
import com.handmark.pulltorefresh.librarys.PullToRefreshListView;
import com.lorvano.AppRun;
import com.lorvano.activity.CurrentHistoryActivity;
import com.lorvano.activity.CurrentPlatformActvity;
import com.lorvano.activity.DepositsHistoryActivity;
import com.lorvano.activity.FindPlatformActvity;
import com.lorvano.activity.NewPlatformActivity;
import com.lorvano.activity.WdAccountActivity;
import com.lorvano.app.CrashApplication;
import com.lorvano.bean.CurrentPlatformData;

import java.util.List;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import net.tsz.afinal.FinalDb;

import server.BackendServer;
import server.Invests;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class PlatformPickTest {
	@BeforeClass
	public static void backend() throws Exception {
		BackendServer.start();
	}

	/** The ledger tab after logging in. */
	static WdAccountActivity ledger(String phone) throws Exception {
		WdAccountActivity ledger = AppRun.tab(AppRun.logIn(phone, "pass1234"), WdAccountActivity.class);
		// The record button's text shows once the tab is laid out.
		assertTrue(AppRun.waitFor(() -> AppRun.texts(ledger.getWindow().getDecorView()).contains("记一笔")));
		return ledger;
	}

	/** "记一笔" on the ledger tab opens the platform list. */
	static FindPlatformActvity pickScreen(WdAccountActivity ledger) throws Exception {
		ledger.findViewById(R.id.tv_wdbank_write).performClick();
		FindPlatformActvity pick = (FindPlatformActvity) AppRun.next(ledger);
		assertTrue(AppRun.waitFor(() -> AppRun.texts(pick.getWindow().getDecorView()).contains("青松贷")));
		return pick;
	}

	/**
	 * Looks only at laid-out children, so the named row must be on screen. The position passed is
	 * the first visible position plus the child index, and a missing name fails with an
	 * AssertionError.
	 */
	static void tapRow(ListView list, String name) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (AppRun.texts(list.getChildAt(i)).contains(name)) {
				list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, 0);
				return;
			}
		}
		throw new AssertionError(name + " not shown");
	}

	/** The next screen the app starts. */
	static Intent started() {
		// peekNextStartedActivity waits without consuming; getNextStartedActivity then takes that
		// intent off the queue, so each call returns the next started screen in turn.
		AppRun.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void recordPicksPlatformFromPinyinSortedListWithRecentOnTop() throws Exception {
		WdAccountActivity ledger = ledger("13900150011");
		FindPlatformActvity pick = pickScreen(ledger);
		ListView list = ((PullToRefreshListView) pick.findViewById(R.id.navigation_country_lvcountry)).getRefreshableView();
		// Letter headings sit between the rows. A Chinese name is placed by the pinyin of its
		// first character, among the Latin names under the same letter.
		assertEquals(List.of("A", "安盈金服", "G", "Granite Loans", "H", "Harbor Lending", "禾苗理财", "M", "Maple Credit",
				"Q", "青松贷"), AppRun.texts(list));

		tapRow(list, "Harbor Lending");
		Intent fixed = started();
		assertEquals(DepositsHistoryActivity.class.getName(), fixed.getComponent().getClassName());
		// A fixed-term pick passes the company id and a repay_day of "0" to the record screen.
		assertEquals("1", fixed.getStringExtra("id"));
		assertEquals("0", fixed.getStringExtra("repay_day"));

		View sidebar = pick.findViewById(R.id.navigation_sidrbar);
		// The touch lands at 16.5 / 27 of the sidebar's height, the centre of the 17th of 27 equal
		// slots, and the popup letter confirms it is Q.
		sidebar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, sidebar.getHeight() * 16.5f / 27, 0));
		assertEquals("Q", ((TextView) pick.findViewById(R.id.navigation_dialog)).getText().toString());
		tapRow(list, "青松贷");
		AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null);
		// This platform asks for fixed or current; the current option starts the current-product
		// screen with product id 201.
		LedgerTest.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "活期");
		Intent current = started();
		assertEquals(CurrentHistoryActivity.class.getName(), current.getComponent().getClassName());
		assertEquals(List.of("201", "4", "青松贷", "青松活期", "5.20"), List.of(current.getStringExtra("id"),
				current.getStringExtra("company_id"), current.getStringExtra("company_name"),
				current.getStringExtra("name"), current.getStringExtra("last_rate")));

		// Reopening the picker lists the recent picks newest first.
		FindPlatformActvity again = pickScreen(ledger);
		ListView recent = again.findViewById(R.id.plan_history);
		assertEquals(List.of("青松贷", "Harbor Lending"), AppRun.texts(recent));
		assertEquals(Set.of(), BackendServer.start().cleartextLogins);
	}

	@Test
	public void searchFindsPlatformsByNamePinyinOrInitialsAndSuggestsAnUnknownOne() throws Exception {
		FindPlatformActvity pick = pickScreen(ledger("13900150012"));
		pick.findViewById(R.id.plan_find).performClick();
		EditText input = pick.findViewById(R.id.plan_search);
		ListView results = pick.findViewById(R.id.plan_search_list);
		// Each key, whether Chinese name, full pinyin or initials, must narrow the results to the
		// one platform.
		for (String key : new String[] { "禾苗", "hemiao", "hmlc" }) {
			input.setText(key);
			assertTrue(key, AppRun.waitFor(() -> AppRun.texts(results).equals(List.of("禾苗理财"))));
		}
		tapRow(results, "禾苗理财");
		// The pick passes the platform's company id, 6.
		assertEquals("6", started().getStringExtra("id"));

		input.setText("Nowhere");
		// A key that matches nothing shows the add-platform entry instead of results.
		assertTrue(AppRun.waitFor(() -> AppRun.texts(pick.getWindow().getDecorView()).contains("找不到平台？添加新平台")));
		pick.findViewById(R.id.plan_add).performClick();
		NewPlatformActivity add = (NewPlatformActivity) AppRun.next(pick);
		((EditText) add.findViewById(R.id.et_paltorm_name)).setText("Nowhere Lending");
		((EditText) add.findViewById(R.id.et_paltorm_link)).setText("http://nowhere.example");
		add.findViewById(R.id.rl_newplatform).performClick();
		assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("提交成功")));
		// After a successful submit the form clears its name field, and the backend has appended
		// the name and link to Invests.suggestions.
		assertEquals("", ((EditText) add.findViewById(R.id.et_paltorm_name)).getText().toString());
		String[] last = Invests.suggestions.get(Invests.suggestions.size() - 1);
		assertEquals(List.of("Nowhere Lending", "http://nowhere.example"), List.of(last));
	}

	@Test
	public void currentPlatformListIsKeptInItsLocalStoreAndSearchedThere() throws Exception {
		AppRun.logIn("13900150013", "pass1234");
		// The screen is built directly after logging in, without going through the ledger tab.
		CurrentPlatformActvity screen = Robolectric.buildActivity(CurrentPlatformActvity.class).setup().get();
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.navigation_country_lvcountry)).getRefreshableView();
		assertTrue(AppRun.waitFor(() -> AppRun.texts(list).contains("青松活期")));
		assertEquals(List.of("M", "Maple Flex", "Maple Flex Plus", "Q", "青松活期"), AppRun.texts(list));
		FinalDb store = FinalDb.create(screen, "currentplatform.db", false);
		// The three products end up as CurrentPlatformData rows in currentplatform.db.
		assertTrue(AppRun.waitFor(() -> store.findAll(CurrentPlatformData.class).size() == 3));

		tapRow(list, "青松活期");
		Intent current = started();
		assertEquals(CurrentHistoryActivity.class.getName(), current.getComponent().getClassName());
		assertEquals(List.of("201", "青松活期", "5.20", "4"), extras(current));
		// the pick is recorded as a purchase in its platform's ledger
		CurrentHistoryActivity buy = (CurrentHistoryActivity) AppRun.open(current);
		assertEquals("5.20", PlatformLedgerTest.text(buy, R.id.cu_nianhua_num));
		PlatformLedgerTest.record(buy, "3000", "买入成功");
		Activity home = AppRun.next(buy);
		assertTrue(AppRun.waitFor(() -> AppRun.texts(home.getWindow().getDecorView()).containsAll(List.of("青松活期", "投资金额:3000.00"))));

		// a later start reads the list from the local store; the recent row and the rows hand on the same
		CrashApplication.getInstance().extraSortModels = new java.util.ArrayList<>();
		CurrentPlatformActvity cached = Robolectric.buildActivity(CurrentPlatformActvity.class).setup().get();
		ListView again = ((PullToRefreshListView) cached.findViewById(R.id.navigation_country_lvcountry)).getRefreshableView();
		assertTrue(AppRun.waitFor(() -> AppRun.texts(again).contains("Maple Flex Plus")));
		tapRow(again, "Maple Flex Plus");
		assertEquals(List.of("203", "Maple Flex Plus", "5.60", "2"), extras(started()));
		// A recent row hands on the same extras as the list row for the same product.
		tapRow(cached.findViewById(R.id.plan_history), "青松活期");
		assertEquals(List.of("201", "青松活期", "5.20", "4"), extras(started()));

		screen.findViewById(R.id.plan_find).performClick();
		((EditText) screen.findViewById(R.id.plan_search)).setText("Maple");
		// Clicking the search layout runs the search; only the two products whose names contain
		// the key are listed.
		screen.findViewById(R.id.plan_search_layout).performClick();
		ListView results = screen.findViewById(R.id.plan_search_list);
		assertTrue(AppRun.waitFor(() -> AppRun.texts(results).equals(List.of("Maple Flex", "Maple Flex Plus"))));
		tapRow(results, "Maple Flex");
		assertEquals(List.of("202", "Maple Flex", "4.80", "2"), extras(started()));
	}

	/** What a current-product pick hands the record screen: product id, name, rate and company. */
	static List<String> extras(Intent i) {
		// The order is id, name, last_rate, company_id; getStringExtra gives null for an extra
		// that is absent.
		return java.util.Arrays.asList(i.getStringExtra("id"), i.getStringExtra("name"), i.getStringExtra("last_rate"),
				i.getStringExtra("company_id"));
	}
}
