/*
 * Checks the asset screen reached from the account tab. Its figures are loaded from the server,
 * refreshed by a pull-down after a purchase made on the server side, and its three buttons each
 * start a web screen with a fixed path.
 */
package com.lorvano.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.brisalia.lorvano.R;
import com.lorvano.AppRun;
import com.lorvano.activity.AccentRedeemWebActivity;
import com.lorvano.activity.HomeRegularWebActivity;
import com.lorvano.activity.LetbpropertyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Assets;
import server.BackendServer;
import server.User;

@RunWith(RobolectricTestRunner.class)
public class LetbpropertyTest {
	@Test
	public void assetsShowRefreshAndMovesAndRedeemOpenTheirPages() throws Exception {
		User u = BackendServer.start().addUser("13700000011", "pass1234");
		u.realName = "李四";
		Assets.Book book = Assets.of(u);
		book.charge(6000);
		book.buyLtb(4000);
		book.fix(1, 1000);
		book.accrue(1);
		Activity account = MyAccountTest.accountTab("13700000011");
		account.findViewById(R.id.rl_letoubaoinfor).performClick();
		Activity assets = AppRun.next(account);
		assertEquals(LetbpropertyActivity.class, assets.getClass());
		// 4000 bought minus the 1000 moved into account 1 leaves 3000; a figure of 1000.00 is
		// expected on the month row.
		AppRun.waitFor(() -> MyAccountTest.text(assets, R.id.tv_activity_holdersnum).equals("3000"));
		assertEquals("3,000.00", MyAccountTest.text(assets, R.id.tv_letoubproperty_num));
		assertEquals("0.35", MyAccountTest.text(assets, R.id.tv_activity_incomenum));
		assertEquals("1000.00", MyAccountTest.text(assets, R.id.tv_mouth_holdersnum));

		book.buyLtb(1000);
		// The second purchase happens only on the server; the pull makes the screen ask again, so
		// 3000 + 1000 = 4000 should appear.
		AppRun.pull(assets.findViewById(R.id.sv_letouproper), true);
		AppRun.waitFor(() -> MyAccountTest.text(assets, R.id.tv_activity_holdersnum).equals("4000"));
		assertEquals("4,000.00", MyAccountTest.text(assets, R.id.tv_letoubproperty_num));

		// taps and pages are parallel arrays: the first two taps expect HomeRegularWebActivity,
		// and the redeem tap expects AccentRedeemWebActivity.
		int[] taps = { R.id.tv_mouth_into, R.id.rl_season_into, R.id.tv_letoub_redeem };
		String[] pages = { "https://www.lendingapp.example/fixture/import?id=1",
				"https://www.lendingapp.example/fixture/import?id=2", "https://www.lendingapp.example/ltbetf/withdraw" };
		for (int i = 0; i < taps.length; i++) {
			assets.findViewById(taps[i]).performClick();
			Intent next = shadowOf(assets).getNextStartedActivity();
			assertEquals((i < 2 ? HomeRegularWebActivity.class : AccentRedeemWebActivity.class).getName(),
					next.getComponent().getClassName());
			assertEquals(pages[i], next.getStringExtra("path"));
		}
	}
}
