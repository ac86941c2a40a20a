/*
 * Tests the buy buttons on the home product list. The list helper waits for eight rows and the
 * expected global real-name flag. The buy helper finds a row's buy button by adapter position. One
 * test puts the first backend product's sale time a few seconds ahead and checks that its button
 * counts down while disabled, then turns enabled; it then checks which page each button opens and
 * the sold-out label. The other test, for a user with no real name, checks that buying from the
 * list and from a product page are both refused with a toast.
 */
package com.lorvano.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brisalia.lorvano.R;
import com.handmark.pulltorefresh.librarys.PullToRefreshListView;
import com.lorvano.AppRun;
import com.lorvano.config.AppGlobals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

import server.BackendServer;

/**
 * A tall screen qualifier, because buttons are read through getChildAt, which returns only rows
 * that are laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class HomeBuyTest {
	static ListView list(Activity home, String isVerifyName) {
		ListView list = ((PullToRefreshListView) home.findViewById(R.id.listview_homepager)).getRefreshableView();
		// Both the row count and the flag are checked, so each test starts only after the products
		// and the user's verification have both loaded.
		assertTrue(AppRun.waitFor(() -> list.getCount() == 8 && isVerifyName.equals(AppGlobals.isVerifyName)));
		return list;
	}

	static TextView buy(ListView list, int position) {
		// getChildAt counts from the first visible row, so the position is offset by it; for
		// example, position 3 with row 1 first visible is child 2.
		return list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(R.id.tv_homepager_buy);
	}

	@Test
	public void buyButtonsCountDownThenOpenChargeOrBuyPage() throws Exception {
		BackendServer b = BackendServer.start();
		// A real name on the backend user makes the verified flag "1", which list(home, "1") waits
		// for.
		b.addUser("13900001204", "pass1234").realName = "孙七";
		JSONObject ltb = b.data.getJSONArray("home_products").getJSONObject(0);
		// A time in epoch seconds, 5 seconds from now.
		ltb.put("sale_at", System.currentTimeMillis() / 1000 + 5);
		Activity home = AppRun.tab(AppRun.logIn("13900001204", "pass1234"), "manage");
		ListView list = list(home, "1");
		// The loaded list keeps the future time, so the backend value can be reset at once and
		// later loads will not see it.
		ltb.put("sale_at", "0");
		assertTrue(AppRun.waitFor(() -> buy(list, 2).getText().toString().startsWith("即将开售") && !buy(list, 2).isEnabled()));
		assertTrue(AppRun.waitFor(() -> buy(list, 2).isEnabled() && "立即购买".equals(buy(list, 2).getText().toString())));
		buy(list, 2).performClick();
		assertEquals("https://www.platform.example/p2petf/charge?product_id=1", AppRun.started(home).getStringExtra("path"));
		buy(list, 3).performClick();
		assertEquals("https://www.platform.example/ledeposit/buyitem?id=201", AppRun.started(home).getStringExtra("path"));
		// The sixth row (position 5) is sold out and shows that label instead of a buy action.
		assertEquals("已售罄", buy(list, 5).getText().toString());
	}

	@Test
	public void withoutRealNameBuyingShowsTheHint() throws Exception {
		Activity home = AppRun.tab(AppRun.logIn("13900001205", "pass1234"), "manage");
		ListView list = list(home, "0");
		buy(list, 3).performClick();
		assertEquals("未实名认证！请在更多界面进行实名认证", ShadowToast.getTextOfLatestToast());
		// performItemClick takes the row view, its position and its id, and opens that product's
		// page.
		list.performItemClick(list.getChildAt(3), 3, 3);
		Activity page = AppRun.next(home);
		((TextView) page.findViewById(R.id.manage_Investment_amount)).setText("300");
		page.findViewById(R.id.manage_pay).performClick();
		assertEquals("未实名认证，请先实名认证！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(page).getNextStartedActivity());
	}
}
