package com.lorvano;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.lorvano.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
	@Test
	public void launcherWithoutSavedLoginReachesLogin() throws Exception {
		// Started inside the test, where the sandbox's TLS provider is in place: started before it
		// (@BeforeClass), the stand-in's TLS fails for every later test class in this JVM.
		BackendServer.start();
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
