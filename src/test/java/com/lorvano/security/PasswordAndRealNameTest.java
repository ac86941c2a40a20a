/*
 * Runs the password and real-name flows end to end against the in-process BackendServer. Each test
 * checks both the dialogs on screen and the user records the backend ends up holding. The helpers
 * type into fields, read or confirm the latest SweetAlert dialog, and fetch the SMS code the
 * backend recorded for a phone, so a flow can continue without a real phone. The
 * forgotten-password and changed-password tests share newLoginPassword, which stops at the success
 * dialog and leaves confirming it to the caller. The last test starts screens directly with bad
 * input and checks that the matching message shows while the loading view stays hidden.
 */
package com.lorvano.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.brisalia.lorvano.R;
import com.lorvano.AppRun;
import com.lorvano.activity.AccentInputWebActivity;
import com.lorvano.activity.AuthenticationFirst;
import com.lorvano.activity.AuthenticationThird;
import com.lorvano.activity.HomechargeWebActivity;
import com.lorvano.activity.LoginActivity;
import com.lorvano.activity.MainActivity;
import com.lorvano.activity.SetLoginPwdSecondActivity;
import com.lorvano.activity.SetMarketPwdFirstActivity;
import com.lorvano.config.AppGlobals;
import com.lorvano.util.Md5Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import server.BackendServer;
import server.User;

/** Forgotten and changed log-in password, the trading password and real-name verification. */
@RunWith(RobolectricTestRunner.class)
public class PasswordAndRealNameTest {
	/**
	 * Set fresh before each test. The tests add users through it and read back passwords and codes
	 * from it.
	 */
	BackendServer backend;

	@Before
	public void backend() throws Exception {
		backend = BackendServer.start();
	}

	/**
	 * Casts to TextView, which also covers EditText fields. A wrong id gives a null pointer.
	 */
	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/** The message of the dialog on show, or null. */
	static String dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Checking isShowing stops a dismissed dialog from counting, so a null result means
		// nothing is on show.
		return d == null || !d.isShowing() ? null
				: ((TextView) d.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString();
	}

	static void confirm() {
		// Throws if no dialog has been shown, because the latest dialog is used without a check.
		ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
	}

	/** Asks for an SMS code on the screen and types the one the phone got. */
	void smsCode(Activity a, int button, int field, String phone) {
		a.findViewById(button).performClick();
		// The assertion fails if the backend never records a code for this phone. This also
		// prevents a null code from being typed.
		assertTrue(AppRun.waitFor(() -> backend.lastSmsCode(phone) != null));
		type(a, field, backend.lastSmsCode(phone));
	}

	/** Goes on from the code step to the new log-in password, typed twice, and its confirmation. */
	static Activity newLoginPassword(Activity first, String password) {
		first.findViewById(R.id.rl_set_loginpwd_next).performClick();
		Activity second = AppRun.next(first);
		// The new password goes into the field with id et_set_loginpwd_phone, the same id the
		// first screen uses for the phone number.
		type(second, R.id.et_set_loginpwd_phone, password);
		type(second, R.id.et_set_loginpwd_two_confirm, password);
		second.findViewById(R.id.rl_set_loginpwd_submit).performClick();
		// Returns with the success dialog still open. Callers that need both screens closed
		// confirm it themselves.
		assertTrue(AppRun.waitFor(() -> "新密码修改成功".equals(dialog())));
		return second;
	}

	@Test
	public void forgottenLoginPasswordIsResetFromLogIn() throws Exception {
		AppGlobals.mobile = ""; // a fresh start: nobody has logged in yet
		backend.addUser("13900000901", "oldpass1");
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.tv_forget_pwd).performClick();
		Activity first = AppRun.next(login);
		type(first, R.id.et_set_loginpwd_phone, "13900000901");
		smsCode(first, R.id.tv_get_code_setloginpwd, R.id.ed_set_loginpwd_one_code, "13900000901");
		Activity second = newLoginPassword(first, "newpass2");
		// Confirming the success dialog closes both the code screen and the password screen.
		confirm();
		assertTrue(first.isFinishing() && second.isFinishing());

		Activity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(again, R.id.et_login_username, "13900000901");
		// The backend must now refuse the old password.
		type(again, R.id.et_login_pwd, "oldpass1");
		again.findViewById(R.id.rl_login).performClick();
		assertTrue(AppRun.waitFor(() -> "手机号或密码错误".equals(dialog())));
		assertEquals(MainActivity.class, AppRun.logIn("13900000901", "newpass2").getClass());
	}

	@Test
	public void loginPasswordIsChangedFromMore() throws Exception {
		Activity more = AppRun.tab(AppRun.logIn("13900000902", "oldpass1"), R.id.ll_main_more);
		// The row opens its dialog on a touch-down, here at (0, 0).
		more.findViewById(R.id.rl_more_login_pwd)
				.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// The dialog's input is reached by reflection through its field named "view" and filled
		// with the current password.
		Dialog ask = ShadowDialog.getLatestDialog();
		((TextView) ReflectionHelpers.getField(ask, "view")).setText("oldpass1");
		confirm();
		Activity first = AppRun.next(more);
		// The phone number is shown masked, keeping the first three and last four digits:
		// 13900000902 becomes 139****0902.
		assertTrue(AppRun.texts(first.findViewById(android.R.id.content)).contains("139****0902"));
		smsCode(first, R.id.tv_get_code_setloginpwd, R.id.ed_set_loginpwd_one_code, "13900000902");
		newLoginPassword(first, "newpass3");
		assertEquals("newpass3", backend.user("13900000902").password);
	}

	@Test
	public void tradingPasswordIsResetFromMore() throws Exception {
		// A real name and ID card on the backend user make the log-in report the account as
		// verified, which the trading-password row requires.
		User u = backend.addUser("13900000903", "oldpass1");
		u.realName = "张三";
		u.idCard = "11010119900101123X";
		Activity main = AppRun.logIn("13900000903", "oldpass1");
		assertTrue(AppRun.waitFor(() -> "1".equals(AppGlobals.isVerifyName)));
		Activity more = AppRun.tab(main, R.id.ll_main_more);
		more.findViewById(R.id.rl_more_market_pwd).performClick();
		Activity first = AppRun.next(more);
		type(first, R.id.et_set_trans_username, "张三");
		type(first, R.id.et_set_trans_idcard, "11010119900101123X");
		smsCode(first, R.id.tv_get_code_setmarketpwd, R.id.et_set_trans_code, "13900000903");
		first.findViewById(R.id.rl_set_marketpwd_next).performClick();
		Activity second = AppRun.next(first);
		type(second, R.id.et_set_transpwd_new, "trade123");
		type(second, R.id.et_set_transpwd_confirm, "trade123");
		second.findViewById(R.id.rl_set_market_pwd_submit).performClick();
		assertTrue(AppRun.waitFor(() -> "新的交易密码修改成功".equals(dialog())));
		confirm();
		assertTrue(first.isFinishing() && second.isFinishing());
		// The backend updates the same user object that addUser returned, so its field shows the
		// saved trading password.
		assertEquals("trade123", u.tradingPassword);
	}

	@Test
	public void realNameIsVerifiedInThreeStepsFromMore() throws Exception {
		Activity main = AppRun.logIn("13900000904", "oldpass1");
		assertTrue(AppRun.waitFor(() -> "0".equals(AppGlobals.isVerifyName)));
		Activity more = AppRun.tab(main, R.id.ll_main_more);
		assertTrue(AppRun.texts(more.findViewById(android.R.id.content)).contains("未认证"));
		more.findViewById(R.id.rl_more_authen).performClick();
		Activity first = AppRun.next(more);
		type(first, R.id.et_authen_first_phone, "李四");
		type(first, R.id.et_authen_first_idcard, "110101199001011234");
		first.findViewById(R.id.rl_authen_first_next).performClick();
		Activity second = AppRun.next(first);
		type(second, R.id.et_market_pwd, "trade123");
		type(second, R.id.et_market_pwd_confirm, "trade123");
		second.findViewById(R.id.rl_authen_second_next).performClick();
		Activity third = AppRun.next(second);
		assertEquals(AuthenticationThird.class, third.getClass());
		User u = backend.user("13900000904");
		// All three values are joined into one string, so a single assertion shows every field
		// when it fails.
		assertEquals("李四 110101199001011234 trade123", u.realName + " " + u.idCard + " " + u.tradingPassword);

		third.findViewById(R.id.rl_return_main).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(third).getNextStartedActivity().getComponent().getClassName());
		// The product button is tried on a second AuthenticationThird built on its own, because
		// the first screen's return button has already been tapped.
		Activity done = Robolectric.buildActivity(AuthenticationThird.class).setup().get();
		done.findViewById(R.id.rl_bug_product).performClick();
		assertEquals(HomechargeWebActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
		Activity account = AppRun.tab(main, R.id.ll_main_account);
		account.findViewById(R.id.ll_pay).performClick();
		Intent pay = shadowOf(account).getNextStartedActivity();
		assertEquals(AccentInputWebActivity.class.getName(), pay.getComponent().getClassName());
	}

	@Test
	public void mistakesShowTheMessageAndSendNothing() throws Exception {
		Activity auth = Robolectric.buildActivity(AuthenticationFirst.class).setup().get();
		type(auth, R.id.et_authen_first_phone, "李四");
		// This ID number has only 17 characters.
		type(auth, R.id.et_authen_first_idcard, "11010119900101123");
		auth.findViewById(R.id.rl_authen_first_next).performClick();
		assertEquals("您输入的身份证号码位数不正确哦", dialog());
		assertEquals(View.GONE, auth.findViewById(R.id.ll_authen_first_loading).getVisibility());

		Activity trade = Robolectric.buildActivity(SetMarketPwdFirstActivity.class).setup().get();
		type(trade, R.id.et_set_trans_idcard, "11010119900101123X");
		// The name field is left empty.
		trade.findViewById(R.id.tv_get_code_setmarketpwd).performClick();
		assertEquals("姓名不能为空哦", dialog());
		assertEquals(View.GONE, trade.findViewById(R.id.ll_set_transpwd_one_loading).getVisibility());

		// The second password screen is started directly with these extras, skipping the code
		// step.
		Intent reset = new Intent().putExtra("phone_num", "13900000905").putExtra("validation_code", "x")
				.putExtra("enableFlag", Md5Utils.encode("forget"));
		Activity pwd = Robolectric.buildActivity(SetLoginPwdSecondActivity.class, reset).setup().get();
		type(pwd, R.id.et_set_loginpwd_phone, "newpass2");
		type(pwd, R.id.et_set_loginpwd_two_confirm, "newpass3");
		pwd.findViewById(R.id.rl_set_loginpwd_submit).performClick();
		assertEquals("两次输入的密码不一致", dialog());
		// Two different passwords must stop the request before the loading view shows.
		assertEquals(View.GONE, pwd.findViewById(R.id.ll_set_loginpwd_two_loading).getVisibility());
	}
}
