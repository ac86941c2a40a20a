/*
 * Checks the yield screens. The first test seeds holdings, moves and a loan, accrues three days,
 * and checks on each of the three tabs the dated yields that the test expects, both before and
 * after a pull-down refresh. The second test opens the monthly rate chart directly, checks its
 * rows, its headline figure and the width of one bar, and checks that a pull replaces the list
 * adapter.
 */
package com.lorvano.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.brisalia.lorvano.R;
import com.handmark.pulltorefresh.librarys.PullToRefreshListView;
import com.lorvano.AppRun;
import com.lorvano.activity.MonthProfitCharActivity;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Assets;
import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class YieldsTest {
	@Test
	public void eachTabListsItsDatedYields() throws Exception {
		Assets.Book book = Assets.of(BackendServer.start().addUser("13700000051", "pass1234"));
		book.charge(6000);
		book.buyLtb(4000);
		book.fix(1, 1000);
		book.fix(2, 1000);
		book.lend("102", 1500);
		book.accrue(3);
		// Both dates are ISO yyyy-MM-dd strings; with three days accrued, the test expects the
		// newest yield dated yesterday and the oldest three days back.
		String yesterday = LocalDate.now().minusDays(1).toString(), first = LocalDate.now().minusDays(3).toString();
		Activity account = MyAccountTest.accountTab("13700000051");
		account.findViewById(R.id.rl_query).performClick();
		Activity yields = AppRun.next(account);
		ViewPager pager = yields.findViewById(R.id.vp_querybenefit);
		// Per tab: the holdings yield, the month and quarter account yields, and the loan yield.
		String[][] tabs = { { yesterday, "0.23", first }, { yesterday, "月账户", "0.16", "季账户", "0.2" }, { yesterday, "0.32", first } };
		for (int t = 0; t < 3; t++) {
			pager.setCurrentItem(t);
			View page = LedcHoldingsTest.page(pager, t);
			String[] expect = tabs[t];
			AppRun.waitFor(() -> AppRun.texts(page).containsAll(Arrays.asList(expect)));
			assertTrue(AppRun.texts(page).toString(), AppRun.texts(page).containsAll(Arrays.asList(expect)));
			PullToRefreshListView rows = page.findViewById(R.id.lv_querybenefit);
			AppRun.pull(rows, true);
			// The texts must still be there once the refresh ends; the drawing is saved for each
			// tab.
			AppRun.waitFor(() -> !AppRun.refreshing(rows));
			AppRun.png(yields, "target/yields-" + t + ".png");
			assertTrue(AppRun.texts(page).containsAll(Arrays.asList(expect)));
		}
		// Three occurrences of "0.23" after the refresh show that it did not add a second set of
		// rows.
		assertEquals(3, Collections.frequency(AppRun.texts(LedcHoldingsTest.page(pager, 0)), "0.23"));
	}

	@Test
	public void monthlyChartDrawsTheRatesAndRefreshes() throws Exception {
		BackendServer.start();
		Activity chart = Robolectric.buildActivity(MonthProfitCharActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MonthProfitCharActivity.class)).setup().get();
		PullToRefreshListView ptr = chart.findViewById(R.id.listview_homepager2);
		ListView rows = ptr.getRefreshableView();
		AppRun.waitFor(() -> AppRun.texts(rows).contains("7.35%"));
		assertTrue(AppRun.texts(rows).containsAll(Arrays.asList("2016-01", "6.90%", "2016-06", "7.30%")));
		// The headline figure can take up to 7000 ms to show 7.15.
		AppRun.waitFor(() -> "7.15".equals(MyAccountTest.text(chart, R.id.month_profitnum)), 7000);
		int w = chart.getWindowManager().getDefaultDisplay().getWidth();
		// The expected bar width is the rate's excess over 7.0, times a sixth of the screen width,
		// plus a third of it; with w = 480 that is about 0.35 × 80 + 160, cast down to an int.
		assertEquals((int) ((7.35 - 7.0f) * w / 6 + w / 3), ((View) LedcHoldingsTest.found(rows, "7.35%").getParent())
				.findViewById(R.id.profitchar).getLayoutParams().width);

		android.widget.ListAdapter shown = rows.getAdapter();
		AppRun.pull(ptr, true);
		// Waiting for a new adapter instance shows that the pull reloaded the list; 2 + 6 is the
		// six months plus two extra entries.
		AppRun.waitFor(() -> rows.getAdapter() != shown);
		assertEquals(2 + 6, rows.getAdapter().getCount());
	}
}
