/*
 * Tests that open the app from its manifest launcher intent against BackendServer and follow the
 * screens it starts, one after another. launch() starts the server and returns the first activity
 * that AppRun.open produces. The first test goes from the guide pager to the login screen. The
 * second seeds saved-login preferences, so the splash screen shows its ad and then moves to
 * MainActivity. Both tests share the preferences file returned by loginPrefs().
 */
package com.lorvano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

import com.brisalia.lorvano.R;
import com.lorvano.activity.HomeGuideActivity;
import com.lorvano.activity.LoginActivity;
import com.lorvano.activity.MainActivity;
import com.lorvano.activity.SplashActivity;
import com.lorvano.util.Md5Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
	/**
	 * Starts the server on each call, builds the launcher intent for the app's package, and hands
	 * it to AppRun.open, which returns the first activity shown.
	 */
	static Activity launch() throws Exception {
		// Started in the test: started from @BeforeClass, its HTTPS side stopped answering later test classes.
		BackendServer.start();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.brisalia.lorvano");
		return AppRun.open(launch);
	}

	/**
	 * The file name is the Md5Utils encoding of "login", and mode 0 is MODE_PRIVATE; the tests
	 * read and write the "isLogined_guide" and "login" keys here.
	 */
	static SharedPreferences loginPrefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(Md5Utils.encode("login"), 0);
	}

	@Test
	public void launcherWithoutSavedLoginShowsGuideThenLogin() throws Exception {
		// AppRun.next gives the activity that the launched screen starts; with no saved login, the
		// test expects that to be the guide.
		Activity guide = AppRun.next(launch());
		assertEquals(HomeGuideActivity.class, guide.getClass());
		((ViewPager) guide.findViewById(R.id.viewpager)).setCurrentItem(2);
		// The start button is looked up again after the switch to the third page (index 2), so the
		// wait covers that page not yet being built.
		AppRun.waitFor(() -> guide.findViewById(R.id.startBtn) != null);
		guide.findViewById(R.id.startBtn).performClick();
		assertEquals(LoginActivity.class, AppRun.next(guide).getClass());
		// Tapping start stores the guide flag as true, and the next launch reads it.
		assertTrue(loginPrefs().getBoolean("isLogined_guide", false));
	}

	@Test
	public void launcherWithSavedLoginShowsAdThenMain() throws Exception {
		BackendServer.start();
		// commit() writes at once, so SplashActivity already sees both values when it is created
		// just below.
		loginPrefs().edit().putBoolean("isLogined_guide", true).putString("login", "login").commit();
		// The ad check is held until the ad image is shown: the two downloads race otherwise.
		List<Runnable> held = new ArrayList<>();
		// From here on, every AsyncTask the splash submits lands in held instead of running.
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).create().start()
				.resume();
		ImageView ad = splash.get().findViewById(R.id.iv_advert);
		AppRun.waitFor(() -> ad.getDrawable() != null);
		ShadowPausedAsyncTask.overrideExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		// The executor is restored first so that later tasks run normally; then the held ad check
		// runs on the real pool.
		held.forEach(AsyncTask.THREAD_POOL_EXECUTOR::execute);
		AppRun.waitFor(() -> ad.getVisibility() == View.VISIBLE);
		splash.visible();
		assertEquals(MainActivity.class, AppRun.next(splash.get()).getClass());
	}
}
