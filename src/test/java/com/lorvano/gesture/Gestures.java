package com.lorvano.gesture;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.lorvano.AppRun;
import com.lorvano.views.GestureLockView;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/** A finger on the gesture pad, and the phone's task list (which app is in front) for the lock service. */
final class Gestures {
	private Gestures() {
	}

	/** Draws through the given points (0..8, row by row) once the pad takes touches again. */
	static void draw(GestureLockView v, int... points) throws Exception {
		Field active = GestureLockView.class.getDeclaredField("touchActive");
		active.setAccessible(true);
		AppRun.waitFor(() -> {
			try {
				return active.getBoolean(v);
			} catch (IllegalAccessException e) {
				return false;
			}
		});
		float cw = v.getWidth() / 7f, ch = v.getHeight() / 6f;
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i <= points.length; i++) {
			int p = points[Math.min(i, points.length - 1)];
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, cw * (2 * (p % 3) + 1.5f), ch * (2 * (p / 3) + 1), 0));
		}
	}

	/** A launcher is installed; the given package's screen is in front. */
	static void front(Application app, String pkg) {
		Intent homeIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
		// installed once: the lock service's thread reads it meanwhile
		if (app.getPackageManager().resolveActivity(homeIntent, 0) == null) {
			ResolveInfo home = new ResolveInfo();
			home.activityInfo = new ActivityInfo();
			home.activityInfo.packageName = "com.example.launcher";
			home.activityInfo.name = "com.example.launcher.Home";
			shadowOf(app.getPackageManager()).addResolveInfoForIntent(homeIntent, home);
		}
		// the one task's top changes in place: setting a new list empties it for a moment under the service's thread
		ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> now = am.getRunningTasks(1);
		ActivityManager.RunningTaskInfo task = now.isEmpty() ? new ActivityManager.RunningTaskInfo() : now.get(0);
		task.topActivity = new ComponentName(pkg, pkg + ".Main");
		if (now.isEmpty()) {
			shadowOf(am).setTasks(Arrays.asList(task));
		}
	}
}
