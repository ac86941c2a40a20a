/*
 * Follows the first home product's detail page from end to end. The backend sale time is moved six
 * seconds ahead before the row is clicked. The page therefore shows a countdown on a disabled buy
 * button, which later turns into the enabled buy label. Four header rows toggle their web
 * sections, and two rows open detail screens with ids 1 and 2. The bond group and monthly history
 * screens load backend data, and a pull on the history list, with the history emptied, drops the
 * old rows. Buying then rejects an empty amount and zero before the charge page opens with the id
 * and amount.
 */
package com.lorvano.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brisalia.lorvano.R;
import com.handmark.pulltorefresh.librarys.PullToRefreshListView;
import com.lorvano.AppRun;
import com.lorvano.activity.BondGroupActivity;
import com.lorvano.activity.DcjxDetailActivity;
import com.lorvano.activity.HomechargeWebActivity;
import com.lorvano.activity.MonthProfitCharActivity;
import com.lorvano.config.AppGlobals;

import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.pedant.SweetAlert.SweetAlertDialog;
import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class LtbProductTest {
	@Test
	public void ltbPageShowsFiguresCountsDownFoldsOpensItsScreensAndBuys() throws Exception {
		BackendServer b = BackendServer.start();
		b.addUser("13900001202", "pass1234").realName = "王五";
		Activity home = AppRun.tab(AppRun.logIn("13900001202", "pass1234"), "manage");
		ListView list = ((PullToRefreshListView) home.findViewById(R.id.listview_homepager)).getRefreshableView();
		assertTrue(AppRun.waitFor(() -> list.getCount() == 8 && "1".equals(AppGlobals.isVerifyName)));
		JSONObject ltb = b.data.getJSONArray("home_products").getJSONObject(0);
		// This is set after the list has loaded but before the row click, so only the detail page
		// reads the future time, which is 6 seconds ahead in epoch seconds.
		ltb.put("sale_at", System.currentTimeMillis() / 1000 + 6);
		list.performItemClick(list.getChildAt(2), 2, 2);
		Activity page = AppRun.next(home);
		TextView buy = page.findViewById(R.id.tv_ltb_infor_submit);
		assertTrue(AppRun.waitFor(() -> AppRun.texts(page.getWindow().getDecorView()).containsAll(
				List.of("8.50", "在售份额:1250000", "3000000", "268520.36", "9.20", "10.40")) && buy.getText().toString().startsWith("0:0:") && !buy.isEnabled()));
		assertTrue(AppRun.waitFor(() -> buy.isEnabled() && "立即购买".equals(buy.getText().toString())));
		// Reset once the countdown is over, so later loads see no pending sale.
		ltb.put("sale_at", "0");

		int[][] sections = { { R.id.rl_product_introduce, R.id.product_web }, { R.id.rl_buy_problem, R.id.buy_web },
				{ R.id.rl_common_problem, R.id.common_web }, { R.id.rl_common_insurance, R.id.common_insurance } };
		for (int[] s : sections) {
			page.findViewById(s[0]).performClick();
			assertEquals(View.VISIBLE, page.findViewById(s[1]).getVisibility());
			page.findViewById(s[0]).performClick();
			assertEquals(View.GONE, page.findViewById(s[1]).getVisibility());
		}

		page.findViewById(R.id.rl_ltbinfor_yueaccount).performClick();
		Intent month = AppRun.started(page);
		page.findViewById(R.id.rl_ltbinfor_jiaccount).performClick();
		Intent season = AppRun.started(page);
		assertEquals(DcjxDetailActivity.class.getName(), season.getComponent().getClassName());
		// Only the id is checked for the monthly row; the class is checked for the quarterly one.
		assertEquals(1, month.getIntExtra("id", 0));
		assertEquals(2, season.getIntExtra("id", 0));

		page.findViewById(R.id.rl_bondgroup).performClick();
		Activity bonds = AppRun.next(page);
		assertEquals(BondGroupActivity.class, bonds.getClass());
		assertTrue(AppRun.waitFor(() -> AppRun.texts(bonds.getWindow().getDecorView()).containsAll(
				List.of("2500000元", "Harbor Insurance", "1200000元", "8.60%", "Granite Mutual"))));
		// The backend's cleartextLogins set must still be empty after every request so far.
		assertEquals(Set.of(), b.cleartextLogins);
		page.findViewById(R.id.rl_history_acheieve).performClick();
		Activity history = AppRun.next(page);
		assertEquals(MonthProfitCharActivity.class, history.getClass());
		assertTrue(AppRun.waitFor(() -> AppRun.texts(history.getWindow().getDecorView()).containsAll(
				List.of("2016-01", "6.90%", "2016-06", "7.30%"))));
		// put hands back the old history so it can be restored after the pull.
		Object rates = b.data.put("ltb_history", new JSONArray());
		PullToRefreshListView rateList = history.findViewById(R.id.listview_homepager2);
		AppRun.pull(rateList, true);
		// Waiting for the refresh to end as well ensures the row is gone because of the reload.
		assertTrue(AppRun.waitFor(() -> !AppRun.refreshing(rateList) && !AppRun.texts(rateList).contains("2016-01")));
		b.data.put("ltb_history", rates);

		TextView amount = page.findViewById(R.id.et_ltb_infor_amount);
		buy.performClick();
		assertEquals("请输入投资金额", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
		amount.setText("0");
		buy.performClick();
		// A zero amount is refused with a toast, where the empty amount above gave a dialog.
		assertEquals("乐投宝的起售金额不能小于1", ShadowToast.getTextOfLatestToast());
		amount.setText("500");
		buy.performClick();
		Intent charge = AppRun.started(page);
		assertEquals(HomechargeWebActivity.class.getName(), charge.getComponent().getClassName());
		// The product id and the typed amount go into the charge path.
		assertEquals("https://www.investapp.example/p2petf/charge?id=1&amount_val=500", charge.getStringExtra("path"));
	}
}
