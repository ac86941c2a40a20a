/*
 * Checks that the gesture lock screen appears when the app comes back to the front, and that it
 * enforces the stored pattern. After log-in and a saved pattern key, MainService is created from
 * the service start the app has recorded. The launcher is in front at that point, so switching the
 * fake task list to the app's own package must make the service start CheckoutGestureLockActivity.
 * That activity is then driven with Gestures.draw: wrong strokes lock the pad, the main looper's
 * clock is moved past the lockout, and the right stroke finishes the activity and broadcasts the
 * unlock action.
 */
package com.lorvano.gesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.brisalia.lorvano.R;
import com.lorvano.AppRun;
import com.lorvano.activity.CheckoutGestureLockActivity;
import com.lorvano.activity.MainActivity;
import com.lorvano.service.MainService;
import com.lorvano.util.PrefsUtil;
import com.lorvano.views.GestureLockView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GestureCheckTest {
	@Test
	public void lockShowsOnReturnAndChecksThePattern() throws Exception {
		Activity main = AppRun.logIn("13910000002", "pass1234");
		Application app = main.getApplication();
		// The key holds point indices in drawing order (SetGestureLockTest stores "0125" for the
		// stroke 0,1,2,5), so only the stroke 0,1,2,5,8 matches it.
		PrefsUtil.saveString(app, "gesture_key", "01258");
		Robolectric.buildActivity(MainActivity.class).setup();
		// The launcher must be in front before the service starts, so that the later switch to
		// this app is a change the service can see.
		Gestures.front(app, "com.example.launcher");
		ServiceController<MainService> service = Robolectric.buildService(MainService.class,
				shadowOf(app).getNextStartedService()).create();
		// A one-element array lets the lambda hand the captured intent out, since a lambda can
		// only capture effectively final locals.
		Intent[] lock = new Intent[1];
		try {
			Gestures.front(app, app.getPackageName());
			assertTrue(AppRun.waitFor(() -> (lock[0] = shadowOf(app).getNextStartedActivity()) != null));
		} finally {
			// Destroyed in finally so the service's thread stops even when the wait fails.
			service.destroy();
		}
		assertEquals(CheckoutGestureLockActivity.class.getName(), lock[0].getComponent().getClassName());
		Activity check = Robolectric.buildActivity(CheckoutGestureLockActivity.class, lock[0]).setup().get();
		GestureLockView pad = check.findViewById(R.id.gestureLockView);
		TextView hint = check.findViewById(R.id.gv_textview);

		// The stroke 0,1,2,5 is the stored pattern without its last point, so each of these four
		// tries counts as wrong.
		for (int i = 1; i <= 4; i++) {
			Gestures.draw(pad, 0, 1, 2, 5);
		}
		assertEquals("密码错误4次", hint.getText().toString());
		// The fifth wrong try trips the lockout.
		Gestures.draw(pad, 0, 1, 2, 5);
		assertEquals("错误次数超过5次，请30秒后再试", ShadowToast.getTextOfLatestToast());
		assertFalse(pad.isEnable());
		// After 5 of the 30 locked seconds on the fake main looper clock, the hint shows a
		// countdown and the pad still ignores touches.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertTrue(hint.getText().toString().endsWith(" 秒后重试"));
		assertFalse(pad.isEnable());
		// 5 + 27 = 32 seconds, which passes the 30 second lockout, so the pad takes touches again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(27));
		assertTrue(pad.isEnable());

		Gestures.draw(pad, 0, 1, 2, 5, 8);
		assertEquals("解锁成功", hint.getText().toString());
		assertTrue(check.isFinishing());
		// The unlock broadcast is the last one sent.
		Intent unlocked = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
		assertEquals("com.lorvano.stopprotect", unlocked.getAction());
		assertEquals(app.getPackageName(), unlocked.getStringExtra("packname"));
	}
}
