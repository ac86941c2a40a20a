package com.lorvano;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.lorvano.activity.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
	@BeforeClass
	public static void backend() throws Exception {
		BackendServer.start();
	}

	@Test
	public void launcherWithoutSavedLoginReachesLogin() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.brisalia.lorvano");
		Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class), launch).setup().get();
		Activity next = AppRun.next(splash);
		while (next != null && !(next instanceof LoginActivity)) {
			next = AppRun.next(next);
		}
		assertEquals(LoginActivity.class, next.getClass());
	}
}
