/*
 * Checks the fixed-term account screens reached from the account tab through the asset screen. The
 * user charges 3000, buys 3000 of holdings and moves 1000 into account 1, leaving 2000 on the
 * asset screen. The month account then shows the 1000 at 6.00% with a "+1000" entry. Its two
 * buttons start web pages whose path and title extras are checked. The season account holds
 * nothing and answers with a toast.
 */
package com.lorvano.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.brisalia.lorvano.R;
import com.lorvano.AppRun;
import com.lorvano.activity.DcjxDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Assets;
import server.BackendServer;
import server.User;

@RunWith(RobolectricTestRunner.class)
public class DcjxDetailTest {
	@Test
	public void fixedAccountsListTheirEntriesAndOpenTheIntroAndTheMove() throws Exception {
		// The user needs a real name here, because the account tab leaves pay and withdraw blocked
		// without one.
		User u = BackendServer.start().addUser("13700000021", "pass1234");
		u.realName = "王五";
		Assets.Book book = Assets.of(u);
		book.charge(3000);
		book.buyLtb(3000);
		// The asset screen figure waited for below follows from this move: 3000 bought minus the
		// 1000 moved gives 2000.
		book.fix(1, 1000);
		Activity account = MyAccountTest.accountTab("13700000021");
		account.findViewById(R.id.rl_letoubaoinfor).performClick();
		Activity assets = AppRun.next(account);
		AppRun.waitFor(() -> MyAccountTest.text(assets, R.id.tv_activity_holdersnum).equals("2000"));

		assets.findViewById(R.id.rl_letoubproper_mouth).performClick();
		Activity month = AppRun.next(assets);
		assertEquals(DcjxDetailActivity.class, month.getClass());
		AppRun.waitFor(() -> MyAccountTest.text(month, R.id.dc_title).equals("月账户"));
		assertEquals("1,000.00", MyAccountTest.text(month, R.id.dc_num));
		assertEquals("6.00%", MyAccountTest.text(month, R.id.dc_bloked_num));
		AppRun.waitFor(() -> AppRun.texts(month.findViewById(R.id.dc_listview__detail)).contains("+1000"));
		assertTrue(AppRun.texts(month.findViewById(R.id.dc_listview__detail)).containsAll(java.util.Arrays.asList("年化6.00%", "转入")));

		month.findViewById(R.id.dc_detail).performClick();
		// getNextStartedActivity removes the intent it returns, so the later call sees only the
		// start caused by the second tap.
		Intent intro = shadowOf(month).getNextStartedActivity();
		assertEquals("https://www.app.example/Notifybackmobile/regular", intro.getStringExtra("path"));
		assertEquals("定期账户介绍", intro.getStringExtra("webtitle"));
		month.findViewById(R.id.dc_input).performClick();
		assertEquals("https://www.app.example/fixture/import?id=1", shadowOf(month).getNextStartedActivity().getStringExtra("path"));

		assets.findViewById(R.id.rl_letoubproper_season).performClick();
		Activity season = AppRun.next(assets);
		AppRun.waitFor(() -> MyAccountTest.text(season, R.id.dc_title).equals("季账户"));
		// The season account was never filled, so opening it reports that there are no shares.
		assertEquals("您还未持有乐投宝季账户份额", ShadowToast.getTextOfLatestToast());
	}
}
