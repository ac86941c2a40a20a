/*
 * Tests logging in: the success path and what it leaves in the "lorvano" prefs, then the errors
 * for a blank or wrong password and the captcha that follows repeated failures. dialogAfterLogin
 * taps the log-in button and returns the dialog that appears. It compares by reference against the
 * dialog shown before, so each attempt gets its own dialog.
 */
package com.lorvano.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.ImageView;

import cn.pedant.SweetAlert.widget.SweetAlertDialog;

import com.brisalia.lorvano.R;
import com.lorvano.AppRun;
import com.lorvano.activity.LoginActivity;
import com.lorvano.activity.MainActivity;
import com.lorvano.util.Md5Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	@Test
	public void logInOpensMainAndSavesSession() throws Exception {
		Activity main = AppRun.logIn("13800000101", "abc123");
		assertEquals(MainActivity.class, main.getClass());
		SharedPreferences p = main.getSharedPreferences("lorvano", 0);
		BackendServer b = BackendServer.start();
		// The stored token must resolve to the same user object on the backend.
		assertSame(b.user("13800000101"), b.userOfToken(p.getString(Md5Utils.encode("token"), null)));
		assertEquals(BackendServer.NAMES[0], p.getString(Md5Utils.encode("validation_code"), null));
		assertEquals(BackendServer.NAMES[13], p.getString(Md5Utils.encode("status"), null));
		// Htime holds a timestamp whose first ten characters are today's date in yyyy-MM-dd form.
		assertTrue(p.getString("Htime", "").startsWith(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
		// This only rules out a stored value equal to the plain password.
		assertFalse(p.getAll().containsValue("abc123"));
	}

	@Test
	public void blankWrongPasswordAndCaptcha() throws Exception {
		BackendServer b = BackendServer.start();
		b.addUser("13800000102", "abc123");
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		EditText pwd = login.findViewById(R.id.et_login_pwd);
		((EditText) login.findViewById(R.id.et_login_username)).setText("13800000102");
		login.findViewById(R.id.rl_login).performClick();
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		pwd.setText("wrong1");
		// Each of the three wrong attempts raises a new error dialog, which is dismissed before
		// the next attempt.
		for (int i = 0; i < 3; i++) {
			SweetAlertDialog alert = dialogAfterLogin(login);
			assertEquals("手机号或密码错误", alert.getContentText());
			alert.dismiss();
		}
		pwd.setText("abc123");
		// After those failures, even the right password first brings up the captcha dialog.
		SweetAlertDialog captcha = dialogAfterLogin(login);
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
		ImageView image = captcha.findViewById(R.id.code_img);
		// The result is not asserted; the next line checks that the backend issued a captcha.
		AppRun.waitFor(() -> image.getDrawable() != null);
		assertNotNull(b.captchaCode());
		((EditText) captcha.findViewById(R.id.code_edt)).setText(b.captchaCode());
		captcha.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
		assertEquals(MainActivity.class, AppRun.next(login).getClass());
	}

	private static SweetAlertDialog dialogAfterLogin(Activity login) {
		Object before = ShadowDialog.getLatestDialog();
		login.findViewById(R.id.rl_login).performClick();
		// Compared by reference, so a dialog shown again would not count as new. If no new dialog
		// appears, the old one is returned.
		AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != before);
		return (SweetAlertDialog) ShadowDialog.getLatestDialog();
	}
}
