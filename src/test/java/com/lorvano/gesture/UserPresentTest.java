/*
 * Exercises what happens on ACTION_USER_PRESENT, the broadcast sent when the phone's screen lock
 * is cleared. The first broadcast, sent with an old "Htime" stored, shows a dialog about expired
 * identity and leaves the encoded "protected" flag on. MainService is then created from the
 * recorded service start and listed as running, after which it starts the gesture lock; drawing
 * the stored pattern finishes that lock. A second broadcast starts the lock again. After the
 * gesture key is cleared, a third broadcast stops the service and sets the flag to the encoded
 * "no".
 */
package com.lorvano.gesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.brisalia.lorvano.R;
import com.lorvano.AppRun;
import com.lorvano.activity.CheckoutGestureLockActivity;
import com.lorvano.service.MainService;
import com.lorvano.util.Md5Utils;
import com.lorvano.util.PrefsUtil;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UserPresentTest {
	@Test
	public void unlockChecksSessionAndRunsTheLock() throws Exception {
		Activity main = AppRun.logIn("13910000004", "pass1234");
		Application app = main.getApplication();
		SharedPreferences prefs = app.getSharedPreferences("lorvano", 0);
		// An old timestamp; the dialog checked below is the one for an expired identity.
		prefs.edit().putString("Htime", "2020-01-01 08:00:00").commit();
		PrefsUtil.saveString(app, "gesture_key", "01258");
		Gestures.front(app, app.getPackageName());

		app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		// Idling the main looper runs the receiver and shows its dialog.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("身份认证过期"));
		assertEquals(Md5Utils.encode("yes"), prefs.getString(Md5Utils.encode("protected"), ""));
		Intent started = shadowOf(app).getNextStartedService();
		ServiceController<MainService> service = Robolectric.buildService(MainService.class, started).create();
		try {
			ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
			running.service = started.getComponent();
			// Makes ActivityManager report MainService as running, as getRunningServices would on
			// a device while the service is up.
			shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Arrays.asList(running));
			Intent[] lock = new Intent[1];
			assertTrue(AppRun.waitFor(() -> (lock[0] = shadowOf(app).getNextStartedActivity()) != null));
			Activity check = Robolectric.buildActivity(CheckoutGestureLockActivity.class, lock[0]).setup().get();
			// The stroke 0,1,2,5,8 matches the stored key "01258".
			Gestures.draw(check.findViewById(R.id.gestureLockView), 0, 1, 2, 5, 8);
			assertTrue(check.isFinishing());

			// No idle here: the lock start is picked up by waitFor.
			app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
			assertTrue(AppRun.waitFor(() -> (lock[0] = shadowOf(app).getNextStartedActivity()) != null));
			assertEquals(new ComponentName(app, CheckoutGestureLockActivity.class), lock[0].getComponent());

			PrefsUtil.clearGestureKey(app);
			app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
			shadowOf(Looper.getMainLooper()).idle();
			// getNextStoppedService returns the stopService call the app made, which must name the
			// same service.
			assertEquals(started.getComponent(), shadowOf(app).getNextStoppedService().getComponent());
			assertEquals(Md5Utils.encode("no"), prefs.getString(Md5Utils.encode("protected"), ""));
		} finally {
			service.destroy();
		}
	}
}
