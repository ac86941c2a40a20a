/*
 * Tests the More tab: its entries, the screens they open, the log-in password check, the gesture
 * lock and logging out. AboutTest also uses the static helpers moreTab, dialogText and
 * changeLoginPassword, along with the CONTENT and CONFIRM ids. The first test changes the backend
 * user's real name partway through and pulls the scroll view again, so the tab's label and the
 * trading-password row follow the server's state. The log-out test first drains earlier
 * stopped-service records, so the record it reads afterwards comes from the log-out.
 */
package com.lorvano.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.pedant.SweetAlert.widget.SweetAlertDialog;

import com.brisalia.lorvano.R;
import com.lorvano.AppRun;
import com.lorvano.activity.AuthenticationFirst;
import com.lorvano.activity.CheckoutGestureLockActivity;
import com.lorvano.activity.LoginActivity;
import com.lorvano.activity.SetGestureLockActivity;
import com.lorvano.activity.SetLoginPwdFirstActivity;
import com.lorvano.activity.SetMarketPwdFirstActivity;
import com.lorvano.service.MainService;
import com.lorvano.util.Md5Utils;
import com.lorvano.util.PrefsUtil;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MoreTest {
	/**
	 * Ids of the SweetAlert dialog's message text and confirm button. Every helper that reads or
	 * answers such a dialog uses them.
	 */
	static final int CONTENT = cn.pedant.SweetAlert.R.id.content_text, CONFIRM = cn.pedant.SweetAlert.R.id.confirm_button;

	static Activity moreTab(String phone) throws Exception {
		// Every caller logs in with the password pass1111. tab returns the screen shown in the
		// selected tab.
		Activity main = AppRun.logIn(phone, "pass1111");
		main.findViewById(R.id.ll_main_more).performClick();
		return AppRun.tab(main);
	}

	/**
	 * Throws if no dialog has been shown yet, because findViewById is called on the latest dialog
	 * without a null check.
	 */
	static String dialogText() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(CONTENT)).getText().toString();
	}

	// taps the log-in password row and answers its password dialog
	static void changeLoginPassword(Activity more, String password) {
		View row = more.findViewById(R.id.rl_more_login_pwd);
		// Dispatches a touch-down event at (5, 5) instead of calling performClick; this is what
		// opens the row's dialog here.
		row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
		// The password field is taken to be the view right after the message text in the same
		// parent. If the layout puts anything else in that position, the EditText cast fails.
		ViewGroup body = (ViewGroup) dialog.findViewById(CONTENT).getParent();
		((EditText) body.getChildAt(body.indexOfChild(dialog.findViewById(CONTENT)) + 1)).setText(password);
		dialog.findViewById(CONFIRM).performClick();
	}

	@Test
	public void moreTabListsItsEntriesAndOpensTheirScreens() throws Exception {
		Activity more = moreTab("13911000001");
		assertTrue(AppRun.texts(more.getWindow().getDecorView()).containsAll(
				Arrays.asList("实名认证", "交易密码", "修改登录密码", "手势密码", "关于我们", "退出登录")));
		// on opening, the customer-service user info goes up (UdeskUserInfoCallback logs its success)
		assertTrue(AppRun.waitFor(() -> !ShadowLog.getLogsForTag("onSuccess").isEmpty()));

		TextView authen = more.findViewById(R.id.tv_more_authen);
		// After the pull, the label is expected to read the unverified text.
		AppRun.pull(more.findViewById(R.id.sv_more), true);
		assertTrue(AppRun.waitFor(() -> "未认证".equals(authen.getText().toString())));
		more.findViewById(R.id.rl_more_authen).performClick();
		assertEquals(AuthenticationFirst.class, AppRun.next(more).getClass());
		more.findViewById(R.id.rl_more_market_pwd).performClick();
		assertEquals("未实名认证！请先进行实名认证", ShadowToast.getTextOfLatestToast());
		// Giving the backend user a real name makes the next pull report the account as verified,
		// which unlocks the trading-password row.
		BackendServer.start().user("13911000001").realName = "张三";
		AppRun.pull(more.findViewById(R.id.sv_more), true);
		assertTrue(AppRun.waitFor(() -> "已认证".equals(authen.getText().toString())));
		more.findViewById(R.id.rl_more_market_pwd).performClick();
		assertEquals(SetMarketPwdFirstActivity.class, AppRun.next(more).getClass());

		changeLoginPassword(more, "wrong");
		assertTrue(AppRun.waitFor(() -> "手机号或密码错误".equals(dialogText())));
		// The second call taps the row again and answers a new dialog, this time with the right
		// password.
		changeLoginPassword(more, "pass1111");
		assertEquals(SetLoginPwdFirstActivity.class, AppRun.next(more).getClass());

		more.findViewById(R.id.rl_more_gesture).performClick();
		assertEquals(SetGestureLockActivity.class, AppRun.next(more).getClass());
		// With a gesture key saved, the same row opens the check screen instead of the set screen.
		PrefsUtil.saveString(more, "gesture_key", "1235");
		more.findViewById(R.id.rl_more_gesture).performClick();
		Activity clear = AppRun.next(more);
		assertEquals(CheckoutGestureLockActivity.class, clear.getClass());
		// After the check screen opens, the encoded "protected" key holds encode("no"). Backing
		// out puts encode("yes") back.
		assertEquals(Md5Utils.encode("no"), more.getSharedPreferences("lorvano", 0).getString(Md5Utils.encode("protected"), ""));
		// backing out of clearing leaves the lock as it was
		clear.onBackPressed();
		assertTrue(clear.isFinishing());
		assertEquals(Md5Utils.encode("yes"), more.getSharedPreferences("lorvano", 0).getString(Md5Utils.encode("protected"), ""));
	}

	@Test
	public void logOutClearsTheLogInAndClosesEveryScreen() throws Exception {
		Activity more = moreTab("13911000002");
		Application app = RuntimeEnvironment.getApplication();
		// The empty loop pops every stopped-service record left over from logging in, so the next
		// record read after confirming belongs to the log-out.
		while (shadowOf(app).getNextStoppedService() != null) {
		}
		more.findViewById(R.id.rl_more_logout).performClick();
		ShadowDialog.getLatestDialog().findViewById(CONFIRM).performClick();
		// Logging out leaves an empty string under "login" in the encoded login prefs, not a
		// missing entry. It also empties the "lorvano" prefs.
		assertEquals("", app.getSharedPreferences(Md5Utils.encode("login"), 0).getString("login", null));
		assertTrue(app.getSharedPreferences("lorvano", 0).getAll().isEmpty());
		assertEquals(MainService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		// the tab's screen closes; on a device its TabActivity (MainActivity) closes with it (finishFromChild)
		assertTrue(more.isFinishing());
		assertEquals(LoginActivity.class, AppRun.next(more).getClass());
	}
}
