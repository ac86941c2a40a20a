/*
 * Checks where tapping a push notification leads. It sends the push service's opened broadcast
 * with an openurl value and reads the activity the app starts. Logged out, an empty url leads to
 * log-in. Logged in, an empty url opens the main screen, an html link opens a web screen, an apk
 * link produces a view intent and short codes produce a tab target. Code targets depend on the
 * is_verify_name flag kept in prefs, so the test gives the backend user a real name and builds a
 * new MainActivity to move the flag from "0" to "1".
 */
package com.lorvano.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.lorvano.AppRun;
import com.lorvano.activity.ActivityInfoWebActivity;
import com.lorvano.activity.HomePagerActivity;
import com.lorvano.activity.LoginActivity;
import com.lorvano.activity.MainActivity;
import com.lorvano.config.AppGlobals;
import com.lorvano.util.Md5Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;
import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PushOpenedTest {
	/** The push service's broadcast when the user taps a notification; the screen it asks for. */
	static Intent open(Application app, String url) {
		// The url is pasted into the JSON text unchanged, so it must contain no quote or
		// backslash.
		app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName())
				.setPackage(app.getPackageName()).putExtra(JPushInterface.EXTRA_EXTRA, "{\"openurl\":\"" + url + "\"}"));
		// A one-element array lets the lambda store the intent it polls for.
		Intent[] next = new Intent[1];
		// If no activity starts, the last poll stored null, and null is returned.
		AppRun.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
		return next[0];
	}

	@Test
	public void openedNotificationGoesWhereItsUrlSays() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		assertEquals(LoginActivity.class.getName(), open(app, "").getComponent().getClassName());

		Activity main = AppRun.logIn("13910000005", "pass1234");
		Robolectric.buildActivity(HomePagerActivity.class, new Intent(main, HomePagerActivity.class)).setup();
		assertEquals(BackendServer.start().user("13910000005").id, JPushInterface.alias);
		assertTrue(AppRun.waitFor(() -> "0".equals(app.getSharedPreferences("lorvano", 0).getString(Md5Utils.encode("is_verify_name"), ""))));
		assertEquals(MainActivity.class.getName(), open(app, "").getComponent().getClassName());
		Intent web = open(app, "https://www.investhub.example/act/5.html");
		assertEquals(ActivityInfoWebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("https://www.investhub.example/act/5.html", web.getStringExtra("path"));
		Intent apk = open(app, "https://www.investhub.example/app.apk");
		assertEquals(Intent.ACTION_VIEW, apk.getAction());
		assertEquals(Uri.parse("https://www.investhub.example/app.apk"), apk.getData());
		// While the account is unverified, a code target starts an activity without the target
		// extra and shows a toast instead.
		assertEquals(null, open(app, "3").getStringExtra(AppGlobals.pushTargetKey));
		assertEquals("未实名认证！请在更多界面进行实名认证", ShadowToast.getTextOfLatestToast());

		BackendServer.start().user("13910000005").realName = "Li Lei";
		Robolectric.buildActivity(MainActivity.class).setup();
		assertTrue(AppRun.waitFor(() -> "1".equals(app.getSharedPreferences("lorvano", 0).getString(Md5Utils.encode("is_verify_name"), ""))));
		// Once the account is verified, "3" maps to "jpush_ldc_3" and "1_8" maps to
		// "jpush_ltb_1_".
		assertEquals("jpush_ldc_3", open(app, "3").getStringExtra(AppGlobals.pushTargetKey));
		assertEquals("jpush_ltb_1_", open(app, "1_8").getStringExtra(AppGlobals.pushTargetKey));
	}
}
