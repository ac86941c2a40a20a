/*
 * Follows a fixed-term deposit product page from the home list through to paying. The user is
 * given a real name so the verified flag becomes "1", and the fifth list row opens
 * LdcInfoActivity, whose figures are checked. Typing amounts updates a coupon tip, and four header
 * rows each toggle their web section. The pay button rejects an empty amount and one that is not a
 * multiple of 100 with dialogs, then starts HomechargeWebActivity with the product id and amount
 * in the path. Last, a page rebuilt from the same intent with an empty token sends paying to
 * LoginActivity.
 */
package com.lorvano.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brisalia.lorvano.R;
import com.handmark.pulltorefresh.librarys.PullToRefreshListView;
import com.lorvano.AppRun;
import com.lorvano.activity.HomechargeWebActivity;
import com.lorvano.activity.LdcInfoActivity;
import com.lorvano.activity.LoginActivity;
import com.lorvano.config.AppGlobals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;
import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class LdcProductTest {
	@Test
	public void ldcPageShowsTermsAndCouponFoldsAndPays() throws Exception {
		BackendServer.start().addUser("13900001203", "pass1234").realName = "赵六";
		Activity home = AppRun.tab(AppRun.logIn("13900001203", "pass1234"), "manage");
		ListView list = ((PullToRefreshListView) home.findViewById(R.id.listview_homepager)).getRefreshableView();
		assertTrue(AppRun.waitFor(() -> list.getCount() == 8 && "1".equals(AppGlobals.isVerifyName)));
		// Position 4 is the fifth row; its page is the one the later purchase path names with id
		// 203.
		list.performItemClick(list.getChildAt(4), 4, 4);
		Activity page = AppRun.next(home);
		assertEquals(LdcInfoActivity.class, page.getClass());
		assertTrue(AppRun.texts(page.getWindow().getDecorView()).containsAll(List.of("8+1", "3", "在售份额:320000")));

		TextView amount = page.findViewById(R.id.manage_Investment_amount);
		TextView tip = page.findViewById(R.id.ll_myaccount_trip);
		// The text is typed again inside the wait, because each change recomputes the tip and the
		// coupon data may arrive after the page opens.
		assertTrue(AppRun.waitFor(() -> {
			amount.setText("1200");
			return tip.getVisibility() == View.VISIBLE && "可使用10元红包，将在支付中扣除".equals(tip.getText().toString());
		}));
		amount.setText("6000");
		// 1200 gave a 10 coupon, 6000 gives 60, and 50 below hides the tip altogether.
		assertEquals("可使用60元红包，将在支付中扣除", tip.getText().toString());
		amount.setText("50");
		assertEquals(View.GONE, tip.getVisibility());

		int[][] sections = { { R.id.ll_manage_dec, R.id.ll_manage_dec_web }, { R.id.ll_manage_org, R.id.ll_manage_org_web },
				{ R.id.ll_manage_trip, R.id.ll_manage_trip_web }, { R.id.ll_manage_ensure, R.id.ll_manage_ensure_web } };
		// Each header opens its section on the first click and closes it on the second.
		for (int[] s : sections) {
			page.findViewById(s[0]).performClick();
			assertEquals(View.VISIBLE, page.findViewById(s[1]).getVisibility());
			page.findViewById(s[0]).performClick();
			assertEquals(View.GONE, page.findViewById(s[1]).getVisibility());
		}

		View pay = page.findViewById(R.id.manage_pay);
		amount.setText("");
		pay.performClick();
		assertEquals("请输入投资金额", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
		amount.setText("250");
		pay.performClick();
		// 250 is not a multiple of 100, so it is refused before any page starts.
		assertEquals("请输入100的整数倍", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
		amount.setText("300");
		pay.performClick();
		Intent buy = AppRun.started(page);
		assertEquals(HomechargeWebActivity.class.getName(), buy.getComponent().getClassName());
		// The typed amount is appended to the purchase path as amount_val.
		assertEquals("https://www.lender-app.example/ledeposit/buyitem?id=203&amount_val=300", buy.getStringExtra("path"));

		// the page brought back after the app's process was ended holds no log-in: paying asks for it
		AppGlobals.token = "";
		Activity restored = Robolectric.buildActivity(LdcInfoActivity.class, page.getIntent()).setup().get();
		((TextView) restored.findViewById(R.id.manage_Investment_amount)).setText("300");
		restored.findViewById(R.id.manage_pay).performClick();
		// The pay click starts LoginActivity rather than the purchase page.
		assertEquals(LoginActivity.class, AppRun.next(restored).getClass());
	}
}
