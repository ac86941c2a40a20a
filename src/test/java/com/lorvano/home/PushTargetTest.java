/*
 * Checks that opening a push notification leads to the right product page. The open helper feeds
 * MyReceiver a notification-opened intent whose extra JSON holds an "openurl" value. It expects
 * MainActivity to be started, builds it, switches to the manage tab and returns the activity
 * started from there. After logging in a verified user, the test checks that "6" opens
 * LdcInfoActivity with id "206" and that "1_" opens LorvanoInforActivity with id "1".
 */
package com.lorvano.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.lorvano.AppRun;
import com.lorvano.activity.LdcInfoActivity;
import com.lorvano.activity.LorvanoInforActivity;
import com.lorvano.activity.MainActivity;
import com.lorvano.config.AppGlobals;
import com.lorvano.receiver.MyReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;
import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PushTargetTest {
	/** The push opened with the given "openurl": the main screen it starts, its home tab, and the page that opens. */
	static Activity open(String openurl) {
		Application app = RuntimeEnvironment.getApplication();
		// onReceive is called directly with the intent, with no broadcast sent.
		new MyReceiver().onReceive(app, new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
				.putExtra(JPushInterface.EXTRA_EXTRA, "{\"openurl\":\"" + openurl + "\"}"));
		Intent main = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// The MainActivity built from the receiver's intent is what opens the product page, so the
		// page is taken as the next activity started from its manage tab.
		return AppRun.next(AppRun.tab(Robolectric.buildActivity(MainActivity.class, main).setup().get(), "manage"));
	}

	@Test
	public void pushTargetsOpenTheProductPages() throws Exception {
		BackendServer.start().addUser("13900001206", "pass1234").realName = "周八";
		AppRun.logIn("13900001206", "pass1234");
		// Waits until the log-in has set the verified flag to "1" before any push is opened.
		assertTrue(AppRun.waitFor(() -> "1".equals(AppGlobals.isVerifyName)));
		Activity ldc = open("6");
		assertEquals(LdcInfoActivity.class, ldc.getClass());
		assertEquals("206", ldc.getIntent().getStringExtra("id"));
		Activity ltb = open("1_");
		assertEquals(LorvanoInforActivity.class, ltb.getClass());
		assertEquals("1", ltb.getIntent().getStringExtra("id"));
	}
}
