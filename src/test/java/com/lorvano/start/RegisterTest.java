/*
 * Robolectric tests of the registration screen, which is reached from the login screen through
 * openRegister. The first test runs a full sign-up against BackendServer. It requests an SMS code,
 * reads that code back from the server, submits the form and lands on MainActivity. It then checks
 * that the server holds the user and that the password value is absent from the "lorvano"
 * preferences, and it taps the reward dialog to open the coupons web page. The second test checks
 * the validation messages for a short phone number and a short password, and that the agreement
 * link opens a web page.
 */
package com.lorvano.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import cn.pedant.SweetAlert.widget.SweetAlertDialog;

import com.brisalia.lorvano.R;
import com.lorvano.AppRun;
import com.lorvano.activity.AccentRedEnvelopeWebActivity;
import com.lorvano.activity.HomeRegularWebActivity;
import com.lorvano.activity.LoginActivity;
import com.lorvano.activity.MainActivity;
import com.lorvano.config.AppGlobals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
	/**
	 * Builds and fully sets up LoginActivity, taps its register entry and returns the activity
	 * that tap started, via AppRun.next, so each test enters registration the way a user does.
	 */
	private static Activity openRegister() {
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.rl_regist).performClick();
		return AppRun.next(login);
	}

	@Test
	public void registerWithSmsCodeOpensMainAndCoupons() throws Exception {
		// b is used to read back the SMS code the app asked the server to send, and later to look
		// the new user up.
		BackendServer b = BackendServer.start();
		Activity reg = openRegister();
		TextView getCode = reg.findViewById(R.id.tv_getCode);
		((EditText) reg.findViewById(R.id.et_regist_phoneNum)).setText("13800000201");
		// getCreatedFromResId reports which drawable resource the background was inflated from, so
		// this checks the code button's look with a number typed.
		assertEquals(R.drawable.home_btn_bg, shadowOf(getCode.getBackground()).getCreatedFromResId());
		getCode.performClick();
		// Both conditions are needed: the countdown suffix shows that the UI reacted to the tap,
		// and a non-null code shows that the request reached the server.
		AppRun.waitFor(() -> getCode.getText().toString().endsWith("秒后重新获取") && b.lastSmsCode("13800000201") != null);
		// While the countdown runs the button cannot be tapped again.
		assertFalse(getCode.isEnabled());
		((EditText) reg.findViewById(R.id.ed_validate_code)).setText(b.lastSmsCode("13800000201"));
		assertEquals(R.drawable.home_btn_bg, shadowOf(reg.findViewById(R.id.rl_regist_submit).getBackground()).getCreatedFromResId());
		((EditText) reg.findViewById(R.id.ed_regist_pwd)).setText("abc123");
		// The phone number, the server-issued code and a 6-character password make a valid form,
		// so the submit button leads on to the main screen.
		reg.findViewById(R.id.rl_regist_submit).performClick();
		Activity main = AppRun.next(reg);
		assertEquals(MainActivity.class, main.getClass());
		// waitFor returns whether the condition came true, so assertTrue fails the test if the app
		// never sets isVerifyName to "0" after registering.
		assertTrue(AppRun.waitFor(() -> "0".equals(AppGlobals.isVerifyName)));
		assertNotNull(b.user("13800000201"));
		// No stored preference value may equal the typed password.
		assertFalse(main.getSharedPreferences("lorvano", 0).getAll().containsValue("abc123"));
		AlertDialog success = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("100元投资红包已发送至您的账户", shadowOf(success).getMessage());
		success.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work the button click posted on the main looper before the started activity is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent coupons = shadowOf(main).getNextStartedActivity();
		assertEquals(AccentRedEnvelopeWebActivity.class.getName(), coupons.getComponent().getClassName());
		// The coupons screen receives its page address in the "path" extra.
		assertEquals("https://www.app-host.example/member/mycoupon", coupons.getStringExtra("path"));
	}

	@Test
	public void invalidInputShowsMessagesAndAgreementOpens() throws Exception {
		Activity reg = openRegister();
		((EditText) reg.findViewById(R.id.et_regist_phoneNum)).setText("1380000");
		// A 7-digit number fails the phone check before the password is looked at, so the
		// phone-format message is the one shown.
		reg.findViewById(R.id.rl_regist_submit).performClick();
		assertEquals("请输入格式正确的手机号", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
		((EditText) reg.findViewById(R.id.et_regist_phoneNum)).setText("13800000202");
		((EditText) reg.findViewById(R.id.ed_regist_pwd)).setText("abc");
		reg.findViewById(R.id.rl_regist_submit).performClick();
		// With a valid 11-digit number, the 3-character password "abc" is now the failing field.
		assertEquals("密码只能由6-18位字母、数字组成", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
		// The agreement text holds a ClickableSpan; calling its onClick stands in for a tap on the
		// link.
		TextView agreement = reg.findViewById(R.id.tv_protocal);
		((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class)[0].onClick(agreement);
		Intent page = shadowOf(reg).getNextStartedActivity();
		assertEquals(HomeRegularWebActivity.class.getName(), page.getComponent().getClassName());
		// The agreement page is opened in HomeRegularWebActivity, with its address in the "path"
		// extra.
		assertEquals("https://www.platform.example/user/agreement?terminal=mobile", page.getStringExtra("path"));
	}
}
