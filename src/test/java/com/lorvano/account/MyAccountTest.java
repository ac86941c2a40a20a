/*
 * Checks the account tab of the main screen. accountTab logs a user in and opens the tab, and the
 * other account tests build on it. The first test seeds charges, a purchase and a loan, then
 * checks the figures, their layout, a refresh after a further charge, and the screen each entry
 * starts. The second test shows that pay and withdraw are blocked until the user has a real name.
 * AppGlobals.isVerifyName is static state shared with the app; accountTab clears it so that it can
 * wait for this login's answer.
 */
package com.lorvano.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.brisalia.lorvano.R;
import com.lorvano.AppRun;
import com.lorvano.activity.AccentInputWebActivity;
import com.lorvano.activity.HomeRegularWebActivity;
import com.lorvano.activity.LedcTzListcActivity;
import com.lorvano.activity.LetbpropertyActivity;
import com.lorvano.activity.QueryBenefitActivity;
import com.lorvano.activity.TradeHistoryActivity;
import com.lorvano.config.AppGlobals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Assets;
import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MyAccountTest {
	static String text(Activity a, int id) {
		// Fails with a cast error if the id is not a TextView.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Logs in (a fresh start) and opens the account tab; returns it once the figures and real-name state are in. */
	static Activity accountTab(String phone) throws Exception {
		// A value left over from an earlier login would pass the wait below at once, before this
		// login's real-name answer arrives.
		AppGlobals.isVerifyName = "";
		Activity main = AppRun.logIn(phone, "pass1234");
		AppRun.waitFor(() -> !AppGlobals.isVerifyName.isEmpty());
		main.findViewById(R.id.ll_main_account).performClick();
		Activity tab = AppRun.tab(main);
		// The figure holds a decimal point only once the server's numbers are in.
		AppRun.waitFor(() -> text(tab, R.id.tv_available_num).contains("."));
		return tab;
	}

	@Test
	public void accountTabShowsFiguresRefreshesAndOpensEntries() throws Exception {
		BackendServer b = BackendServer.start();
		Assets.Book book = Assets.of(b.addUser("13700000001", "pass1234"));
		book.charge(5000);
		book.buyLtb(2000);
		book.lend("101", 1000);
		Activity tab = accountTab("13700000001");
		assertEquals("5,000.00", text(tab, R.id.tv_available_num));
		// Of the 5000 charged, 2000 went to the purchase and 1000 to the loan, which leaves
		// 2,000.00.
		assertEquals("可用余额:2,000.00元", text(tab, R.id.tv_bloked_num));
		assertEquals("2000.00", text(tab, R.id.tv_ltb_num));
		assertEquals("1000.00", text(tab, R.id.tv_ldc_num));
		AppRun.png(tab, "target/account-tab.png");
		for (int id : new int[] { R.id.tv_available_num, R.id.tv_bloked_num }) {
			android.graphics.Rect shown = new android.graphics.Rect();
			// Passes only when the visible part of each figure is as tall as the view, so neither
			// one is clipped.
			assertTrue(tab.findViewById(id).getGlobalVisibleRect(shown) && shown.height() == tab.findViewById(id).getHeight());
		}
		// The icon background is set after the real-name answer arrives, so the test waits for the
		// hb drawable before checking it.
		AppRun.waitFor(() -> shadowOf(tab.findViewById(R.id.iv_ponit).getBackground()).getCreatedFromResId() == R.drawable.hb);
		assertEquals(R.drawable.hb, shadowOf(tab.findViewById(R.id.iv_ponit).getBackground()).getCreatedFromResId());

		book.charge(500);
		AppRun.pull(tab.findViewById(R.id.sv_myaccount), true);
		// After the extra 500, the available figure shows 5,500.00 and the balance becomes 2,000 +
		// 500 = 2,500.00.
		AppRun.waitFor(() -> text(tab, R.id.tv_available_num).equals("5,500.00"));
		assertEquals("可用余额:2,500.00元", text(tab, R.id.tv_bloked_num));
		AppRun.waitFor(() -> false, 1000); // a pull asks twice: the second answer lands in this test, not the next

		// entries and screens are parallel arrays; each call to getNextStartedActivity removes the
		// intent it returns, so each tap is checked on its own.
		int[] entries = { R.id.rl_letoubaoinfor, R.id.rl_ledingsave_infor, R.id.rl_history, R.id.rl_query, R.id.rl_wealth };
		Class<?>[] screens = { LetbpropertyActivity.class, LedcTzListcActivity.class, TradeHistoryActivity.class,
				QueryBenefitActivity.class, HomeRegularWebActivity.class };
		for (int i = 0; i < entries.length; i++) {
			tab.findViewById(entries[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void topUpAndWithdrawAskForTheRealNameFirst() throws Exception {
		// The user has no real name yet, so both taps must give the toast and start nothing.
		Activity tab = accountTab("13700000002");
		for (int id : new int[] { R.id.ll_pay, R.id.ll_withdraw }) {
			tab.findViewById(id).performClick();
			assertEquals("未实名认证！请在更多界面进行实名认证", ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(tab).getNextStartedActivity());
		}
		// The name is set on the server's user record, and accountTab logs in again so that the
		// app reloads it.
		BackendServer.start().user("13700000002").realName = "张三";
		tab = accountTab("13700000002");
		tab.findViewById(R.id.ll_pay).performClick();
		assertEquals(AccentInputWebActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
	}
}
