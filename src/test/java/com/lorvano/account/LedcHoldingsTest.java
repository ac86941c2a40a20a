/*
 * Checks the fixed-deposit holdings list and the composition screen that a holding opens. The user
 * lends 1000 to product 102 and 3000 to product 101, accrues two days and settles the 1000, which
 * gives one holding on tab 0 and one repaid holding on tab 1. page, found and tapRow are helpers
 * that other test classes reuse: they locate a pager page by position, a view by its text, and tap
 * a list row as a finger would. totals and listed read the composition's four header figures and
 * the sum of the loans that a page lists, in the same format, so that the two can be compared.
 */
package com.lorvano.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brisalia.lorvano.R;
import com.lorvano.AppRun;
import com.lorvano.activity.CombinationInfoActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Assets;
import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LedcHoldingsTest {
	/** The view of the pager's page i (its children are not in page order). */
	static View page(ViewPager pager, int i) {
		// A page's left edge is its index times the pager width, so the width must be known first;
		// with width 480, page 2 sits at left 960. Null means that page has no view yet.
		AppRun.waitFor(() -> pager.getWidth() > 0);
		for (int c = 0; c < pager.getChildCount(); c++) {
			if (pager.getChildAt(c).getLeft() == i * pager.getWidth()) {
				return pager.getChildAt(c);
			}
		}
		return null;
	}

	static View found(View in, String text) {
		ArrayList<View> found = new ArrayList<>();
		// FIND_VIEWS_WITH_TEXT matches views whose text contains the given string, ignoring case,
		// and the first match is returned; no match makes get(0) throw.
		in.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		return found.get(0);
	}

	/** Taps the list row that shows the text, as a finger would. */
	static void tapRow(View in, String text) {
		View v = found(in, text);
		// The loop climbs until it reaches the ListView's direct child, which is the row itself,
		// so the text must sit inside a ListView row.
		while (!(v.getParent() instanceof ListView)) {
			v = (View) v.getParent();
		}
		ListView lv = (ListView) v.getParent();
		// The position comes from the list itself, headers included, so performItemClick reaches
		// the list's item listener with the same values a tap would give.
		int p = lv.getPositionForView(v);
		lv.performItemClick(v, p, lv.getItemIdAtPosition(p));
	}

	/** The composition's totals: 还款中, 逾期, 坏账 and 垫息. */
	static List<String> totals(Activity info) {
		List<String> shown = new ArrayList<>();
		for (int id : new int[] { R.id.com_huankuan_unit_num, R.id.dc_yuqi_unit_num, R.id.com_huaizhai_unit_num, R.id.com_dianxi_unit_num }) {
			shown.add(((TextView) info.findViewById(id)).getText().toString());
		}
		return shown;
	}

	/** The sum of the amounts of the loans a page lists, written as the totals are. */
	static String listed(View page) {
		return new DecimalFormat("#,##0.00").format(amounts(page));
	}

	static double amounts(View v) {
		// Adds every item_zq_num text in the subtree by recursing into each ViewGroup; the texts
		// must be plain numbers such as "2000.00", because parseDouble rejects grouping commas.
		double sum = v.getId() == R.id.item_zq_num ? Double.parseDouble(((TextView) v).getText().toString()) : 0;
		for (int c = 0; v instanceof ViewGroup && c < ((ViewGroup) v).getChildCount(); c++) {
			sum += amounts(((ViewGroup) v).getChildAt(c));
		}
		return sum;
	}

	@Test
	public void tabsListHoldingsWithTotalsAndAHoldingOpensItsCompositionAndAgreement() throws Exception {
		Assets.Book book = Assets.of(BackendServer.start().addUser("13700000031", "pass1234"));
		book.charge(5000);
		// The id of the loan that gets settled; held is the id of the 3000 loan, whose agreement
		// link is checked later.
		String done = book.lend("102", 1000);
		String held = book.lend("101", 3000);
		book.accrue(2);
		book.settle(done);
		Activity account = MyAccountTest.accountTab("13700000031");
		account.findViewById(R.id.rl_ledingsave_infor).performClick();
		Activity list = AppRun.next(account);
		ViewPager pager = list.findViewById(R.id.vp_investlist);
		View holding = page(pager, 0);
		AppRun.waitFor(() -> AppRun.texts(holding).contains("Steady 30"));
		// The active holding is expected as 3000 plus 1.07 earned over the two accrued days, shown
		// as "3,001.07".
		assertTrue(AppRun.texts(holding).containsAll(Arrays.asList("3,001.07", "1.07", "3000.00", "收益中", "《乐定存服务协议-Steady 30》")));

		pager.setCurrentItem(1);
		View repaid = page(pager, 1);
		AppRun.waitFor(() -> AppRun.texts(repaid).contains("Steady 90"));
		assertTrue(AppRun.texts(repaid).containsAll(Arrays.asList("Steady 90", "已回款", "0.43", "1,000.43")));

		pager.setCurrentItem(0);
		tapRow(holding, "Steady 30");
		Activity info = AppRun.next(list);
		assertEquals(CombinationInfoActivity.class, info.getClass());
		View all = info.getWindow().getDecorView();
		AppRun.waitFor(() -> AppRun.texts(all).contains("Shop loan"));
		assertTrue(AppRun.texts(all).containsAll(Arrays.asList("Steady 30", "3,000.00", "Fleet loan", "逾期")));
		// the loans being repaid, overdue, bad, and the interest advanced on the overdue ones (a share of the profit)
		List<String> shown = totals(info);
		// In the order totals reads them: 2,000.00 being repaid, 1,000.00 overdue, nothing bad,
		// and 0.36 of interest advanced.
		assertEquals(Arrays.asList("2,000.00", "1,000.00", "0.00", "0.36"), shown);
		ViewPager loans = info.findViewById(R.id.combin_viewpage);
		// a tab switch hands the header's place to the page (CombinationInfoActivity.onPageSelected)
		loans.setCurrentItem(2);
		AppRun.waitFor(() -> AppRun.texts(page(loans, 2)).contains("Shop loan"));
		assertFalse(AppRun.texts(page(loans, 2)).contains("Fleet loan"));
		// Page 2 lists the overdue loans, so the sum of its amounts must equal the overdue total
		// (1,000.00).
		assertEquals(shown.get(1), listed(page(loans, 2)));
		loans.setCurrentItem(1);
		AppRun.waitFor(() -> AppRun.texts(page(loans, 1)).contains("Fleet loan"));
		assertTrue(AppRun.texts(page(loans, 1)).containsAll(Arrays.asList("Steady 30", "还款中", "2000.00", "9.60%")));
		// Page 1 lists the loans being repaid, whose 2000.00 must equal the first total.
		assertEquals(shown.get(0), listed(page(loans, 1)));

		found(holding, "《乐定存服务协议-Steady 30》").performClick();
		Intent agreement = shadowOf(list).getNextStartedActivity();
		assertEquals("乐定存服务协议", agreement.getStringExtra("webtitle"));
		// The agreement page is keyed by the id that lend returned for the 3000 holding.
		assertTrue(agreement.getStringExtra("path").endsWith("check_agreement?item_id=" + held));

		// a repaid holding without overdue loans has no interest advanced
		tapRow(repaid, "Steady 90");
		Activity paid = AppRun.next(list);
		AppRun.waitFor(() -> AppRun.texts(paid.getWindow().getDecorView()).contains("Farm loan"));
		// The repaid 1000 splits into 750.00 being repaid and 250.00 bad.
		assertEquals(Arrays.asList("750.00", "0.00", "250.00", "0.00"), totals(paid));
	}
}
