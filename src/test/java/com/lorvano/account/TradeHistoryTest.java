/*
 * Checks the trade history screen: a pager of record tabs, the first of which loads records a page
 * at a time. The user makes eleven charges, a purchase, a move into account 2 and a loan. After
 * that the test checks the first page, loads the next page with a pull-up at the end of the list,
 * opens the loan record's detail screen, and checks the texts of the other three tabs.
 */
package com.lorvano.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.brisalia.lorvano.R;
import com.handmark.pulltorefresh.librarys.PullToRefreshListView;
import com.lorvano.AppRun;
import com.lorvano.activity.TradeInforActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Assets;
import server.BackendServer;
import server.User;

@RunWith(RobolectricTestRunner.class)
public class TradeHistoryTest {
	static ListView rows(View page) {
		// The pull-to-refresh widget wraps a plain ListView, and that inner list holds the adapter
		// and the scroll position.
		return ((PullToRefreshListView) page.findViewById(R.id.lv_tradehistory)).getRefreshableView();
	}

	@Test
	public void tabsListRecordsPageByPageAndARecordOpensItsDetail() throws Exception {
		User u = BackendServer.start().addUser("13700000041", "pass1234");
		u.realName = "赵六";
		Assets.Book book = Assets.of(u);
		for (int i = 1; i <= 11; i++) {
			// The charges are 100, 200, … 1100, and the newest shows as "+1100.00".
			book.charge(100 * i);
		}
		book.buyLtb(2000);
		book.fix(2, 1000);
		book.lend("102", 1500);
		Activity account = MyAccountTest.accountTab("13700000041");
		account.findViewById(R.id.rl_history).performClick();
		Activity history = AppRun.next(account);
		ViewPager pager = history.findViewById(R.id.vp_tradeHistory);
		View all = LedcHoldingsTest.page(pager, 0);
		// 13 account records, newest first: a page of 10, then the rest on a pull up
		AppRun.waitFor(() -> rows(all).getAdapter().getCount() == 2 + 10);
		assertTrue(AppRun.texts(all).containsAll(Arrays.asList("出借Steady 90", "-1500.00", "购买乐投宝", "充值", "+1100.00")));
		// The last row (position 11) must be on screen so that the pull-up counts as reaching the
		// end and asks for the next page.
		rows(all).setSelection(11);
		AppRun.waitFor(() -> rows(all).getLastVisiblePosition() == 11);
		AppRun.pull(all.findViewById(R.id.lv_tradehistory), false);
		AppRun.waitFor(() -> rows(all).getAdapter().getCount() == 2 + 13);
		assertEquals(2 + 13, rows(all).getAdapter().getCount());

		rows(all).setSelection(0);
		AppRun.waitFor(() -> AppRun.texts(all).contains("-1500.00"));
		LedcHoldingsTest.tapRow(all, "-1500.00");
		Activity detail = AppRun.next(history);
		assertEquals(TradeInforActivity.class, detail.getClass());
		AppRun.waitFor(() -> AppRun.texts(detail.getWindow().getDecorView()).contains("交易成功"));
		assertTrue(AppRun.texts(detail.getWindow().getDecorView())
				.containsAll(Arrays.asList("出借Steady 90", "1500.00元", "0.00元", "*六", "--")));

		// The expected texts for tabs 1 to 3, indexed by t − 1; the quarter tab shows the move
		// into account 2.
		String[][] tabs = { { "出借", "1500.00", "90天-Steady 90" }, { "买入乐投宝", "+2000.00" }, { "季账户", "+1000" } };
		for (int t = 1; t <= 3; t++) {
			pager.setCurrentItem(t);
			View page = LedcHoldingsTest.page(pager, t);
			String[] expect = tabs[t - 1];
			AppRun.waitFor(() -> AppRun.texts(page).containsAll(Arrays.asList(expect)));
			assertTrue(AppRun.texts(page).toString(), AppRun.texts(page).containsAll(Arrays.asList(expect)));
		}
	}
}
