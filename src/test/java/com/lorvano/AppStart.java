package com.lorvano;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import server.BackendServer;

/**
 * The app's start (README): the backend stand-in, then CrashApplication and the manifest's launcher
 * activity as a phone would start them; each screen reached is printed and drawn to target/screen-N.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	@Test
	public void start() throws Exception {
		BackendServer.start();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity screen = AppRun.open(launch);
		for (int n = 1; screen != null; n++) {
			final Activity shown = screen;
			AppRun.waitFor(shown::isFinishing, 4000);
			System.out.println("== " + screen.getClass().getSimpleName() + ": "
					+ AppRun.texts(screen.getWindow().getDecorView()));
			AppRun.png(screen, "target/screen-" + n + ".png");
			screen = screen.isFinishing() ? AppRun.next(screen) : null;
		}
	}
}
