package com.lorvano;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** Drives the app under Robolectric as a phone would: lets time and background work run, follows screens. */
public final class AppRun {
	private AppRun() {
	}

	/** Runs the main looper and lets background tasks finish until the condition holds (or 15 s pass). */
	public static boolean waitFor(BooleanSupplier condition) {
		return waitFor(condition, 15000);
	}

	public static boolean waitFor(BooleanSupplier condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (condition.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return false;
			}
		}
		return false;
	}

	/** Waits for the screen the given one starts, and opens it as the system would. */
	public static Activity next(Activity from) {
		Intent started = started(from);
		return started == null ? null : open(started);
	}

	/** Opens the screen an Intent names, as the system would. */
	public static Activity open(Intent intent) {
		try {
			return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class), intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Registers the user with the backend stand-in (if new) and logs in on the log-in screen as a person
	 * does; returns the screen that the log-in opens (the main screen).
	 */
	public static Activity logIn(String phone, String password) throws Exception {
		server.BackendServer.start().addUser(phone, password);
		Activity login = Robolectric.buildActivity(com.lorvano.activity.LoginActivity.class).setup().get();
		((TextView) login.findViewById(com.brisalia.lorvano.R.id.et_login_username)).setText(phone);
		((TextView) login.findViewById(com.brisalia.lorvano.R.id.et_login_pwd)).setText(password);
		login.findViewById(com.brisalia.lorvano.R.id.rl_login).performClick();
		return next(login);
	}

	/** The texts a person sees on the screen, in layout order. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<>();
		if (view.getVisibility() != View.VISIBLE) {
			return out;
		}
		if (view instanceof TextView) {
			TextView t = (TextView) view;
			String s = (t.getText().length() > 0 ? t.getText() : t.getHint() == null ? "" : t.getHint()).toString();
			if (!s.trim().isEmpty()) {
				out.add(s.trim());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) view;
			for (int i = 0; i < g.getChildCount(); i++) {
				out.addAll(texts(g.getChildAt(i)));
			}
		}
		return out;
	}

	/** Draws the screen at a phone's size into a PNG file. */
	public static void png(Activity activity, String file) throws Exception {
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** Pulls a pull-to-refresh view by a finger: down from its top (refresh) or up from its end (more). */
	public static void pull(View view, boolean down) {
		// a list takes a new pull only once its last refresh has ended
		waitFor(() -> !refreshing(view));
		float y = view.getHeight() / 2f, dy = (down ? 1 : -1) * 300 * view.getResources().getDisplayMetrics().density;
		int[] actions = { android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE,
				android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP };
		float[] ys = { y, y + dy / 2, y + dy, y + dy };
		for (int i = 0; i < 4; i++) {
			android.view.MotionEvent e = android.view.MotionEvent.obtain(0, i * 50, actions[i], 100, ys[i], 0);
			view.dispatchTouchEvent(e);
			e.recycle();
		}
	}

	/** Whether a pull-to-refresh view's refresh is still running. */
	public static boolean refreshing(View view) {
		return view instanceof com.handmark.pulltorefresh.librarys.PullToRefreshBase
				&& org.robolectric.util.ReflectionHelpers.<Boolean>getField(view, "refreshing");
	}

	/** Taps a tab button of the main screen and opens the screen its tab shows, as the tab host would. */
	public static Activity tab(Activity main, int button) throws Exception {
		main.findViewById(button).performClick();
		return tab(main);
	}

	/** The main screen's current tab, opened with its tab's Intent as the TabHost would (its shadow starts none). */
	public static Activity tab(Activity main) throws Exception {
		return open(shadowOf(shadowOf((android.widget.TabHost) main.findViewById(android.R.id.tabhost))
				.getCurrentTabSpec()).getContentAsIntent());
	}

	/** Gives web screens a phone's cookie manager, which skips a null cookie (Robolectric's throws). */
	public static void phoneCookies() {
		org.robolectric.util.ReflectionHelpers.setStaticField(org.robolectric.shadows.ShadowCookieManager.class,
				"cookieManager", new android.webkit.RoboCookieManager() {
					@Override
					public void setCookie(String url, String value) {
						if (value != null) {
							super.setCookie(url, value);
						}
					}
				});
	}

	/** Opens the screen of a tab from the intent the tab holds (Robolectric's TabHost starts none). */
	public static Activity tab(Activity main, String tag) {
		return open(shadowOf(shadowOf((android.widget.TabHost) main.findViewById(android.R.id.tabhost))
				.getSpecByTag(tag)).getContentAsIntent());
	}

	/** Waits for the Intent of the screen the given one starts, without opening it (e.g. a web page screen). */
	public static Intent started(Activity from) {
		final Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
		return started[0];
	}

	/**
	 * Opens a tab's screen of a TabActivity as its TabHost would: the tab's Intent, the TabActivity as
	 * parent (Robolectric does not run activities embedded by LocalActivityManager).
	 */
	public static <T extends Activity> T tab(Activity host, Class<T> type) {
		org.robolectric.android.controller.ActivityController<T> c = Robolectric.buildActivity(type,
				new Intent(host, type));
		shadowOf(c.get()).setParent(host);
		return c.setup().get();
	}
}
