/*
 * Sets a gesture pattern from the More tab and follows what that turns on. The More screen's
 * gesture row opens SetGestureLockActivity. Its pad rejects a stroke of under four points, asks
 * for a second drawing, and rejects a second drawing that differs, saving nothing until two
 * matching strokes are drawn. A match stores the key, writes the encoded "protected" flag,
 * finishes the activity and starts MainService. That service is then run against the fake task
 * list from Gestures.front to see when it starts the lock screen. Finally the resumed More screen
 * shows the lock as on.
 */
package com.lorvano.gesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import com.brisalia.lorvano.R;
import com.lorvano.AppRun;
import com.lorvano.activity.CheckoutGestureLockActivity;
import com.lorvano.activity.MoreActivity;
import com.lorvano.activity.SetGestureLockActivity;
import com.lorvano.service.MainService;
import com.lorvano.util.Md5Utils;
import com.lorvano.util.PrefsUtil;
import com.lorvano.views.GestureLockView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetGestureLockTest {
	@Test
	public void setFromMoreTab() throws Exception {
		Activity main = AppRun.logIn("13910000001", "pass1234");
		ActivityController<MoreActivity> more = Robolectric.buildActivity(MoreActivity.class,
				new Intent(main, MoreActivity.class)).setup();
		TextView state = more.get().findViewById(R.id.tv_more_gesture);
		// With no pattern saved yet, the row shows the off label.
		assertEquals("未开启", state.getText().toString());
		more.get().findViewById(R.id.rl_more_gesture).performClick();
		Activity set = AppRun.next(more.get());
		assertEquals(SetGestureLockActivity.class, set.getClass());
		GestureLockView pad = set.findViewById(R.id.gestureLockView);
		TextView hint = set.findViewById(R.id.gv_textview);

		// Three points, one short of the four-point minimum.
		Gestures.draw(pad, 0, 1, 2);
		assertEquals("至少连接4个点，请重新绘制", hint.getText().toString());
		Gestures.draw(pad, 0, 1, 2, 5);
		assertEquals("请再次绘制手势密码", hint.getText().toString());
		// This differs from the first stroke 0,1,2,5, so the mismatch hint is shown and an
		// animation is set on it.
		Gestures.draw(pad, 0, 4, 8, 5);
		assertEquals("与上次绘制不一致，请重新绘制", hint.getText().toString());
		assertTrue(hint.getAnimation() != null);
		// Nothing is saved after a mismatch, and the next stroke counts as a new first drawing, so
		// the two strokes that follow form a fresh pair.
		assertEquals(null, PrefsUtil.getString2(set, "gesture_key"));

		Gestures.draw(pad, 0, 1, 2, 5);
		Gestures.draw(pad, 0, 1, 2, 5);
		assertEquals("手势密码设置成功", ShadowToast.getTextOfLatestToast());
		assertTrue(set.isFinishing());
		// Saved as the point indices in the order drawn.
		assertEquals("0125", PrefsUtil.getString2(set, "gesture_key"));
		// Both the key and the value are passed through Md5Utils.encode before they go into the
		// "lorvano" preferences.
		assertEquals(Md5Utils.encode("yes"), set.getSharedPreferences("lorvano", 0).getString(Md5Utils.encode("protected"), ""));
		Intent started = shadowOf(set.getApplication()).getNextStartedService();
		assertEquals(MainService.class.getName(), started.getComponent().getClassName());
		// the lock service counts the app it was set in as unlocked, until the app next comes back to the front
		Application app = set.getApplication();
		// The service starts with another package in front, so the switch to this app is a change
		// it sees.
		Gestures.front(app, "com.example.other");
		// startCommand(0, 1) hands the service its start intent with flags 0 and start id 1.
		ServiceController<MainService> service = Robolectric.buildService(MainService.class, started).create().startCommand(0, 1);
		try {
			Gestures.front(app, app.getPackageName());
			// The wait is given 1500 ms and must time out, meaning no activity was started in that
			// time.
			assertFalse(AppRun.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 1500));
			Gestures.front(app, "com.example.launcher");
			// This is real sleep rather than looper time, because the service reads the task list
			// on its own thread; it gives that thread time to see the launcher before the app
			// returns.
			Thread.sleep(1200);
			Gestures.front(app, app.getPackageName());
			assertTrue(AppRun.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
			// getNextStartedActivity consumes the start, so the peek checks below see only new
			// starts.
			assertEquals(CheckoutGestureLockActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
			// another app's "unlocked" broadcast does not keep the lock away
			Gestures.front(app, "com.example.launcher");
			Thread.sleep(1200);
			Gestures.front(app, "com.example.other");
			PackageInfo other = new PackageInfo();
			other.packageName = "com.example.other";
			// createPackageContext throws NameNotFoundException for a package that is not
			// installed, so the other package is installed first.
			shadowOf(app.getPackageManager()).installPackage(other);
			// Sent from the other package's context, carrying this app's package name as
			// "packname".
			app.createPackageContext("com.example.other", 0).sendBroadcast(
					new Intent("com.lorvano.stopprotect").putExtra("packname", app.getPackageName()));
			// Idling the main looper runs any receivers for the broadcast before the app comes
			// back.
			shadowOf(Looper.getMainLooper()).idle();
			Gestures.front(app, app.getPackageName());
			assertTrue(AppRun.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
		} finally {
			service.destroy();
		}
		// Pausing and resuming makes MoreActivity read the lock state again.
		more.pause().resume();
		assertEquals("已开启", state.getText().toString());
	}
}
