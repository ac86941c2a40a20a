package com.lorvano.activity;

import android.content.Intent;
import android.view.animation.Animation;

/**
 * End of the first splash animation: the guide on first run, else main or login, unless the ad
 * check has already moved on.
 */
class SplashFadeInListener implements Animation.AnimationListener {
	final SplashActivity splashActivity;

	SplashFadeInListener(SplashActivity splashActivity) {
		this.splashActivity = splashActivity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (splashActivity.isFinishing()) {
			return;
		}
		if (!splashActivity.loginPrefs.getBoolean("isLogined_guide", false)) {
			splashActivity.startActivity(new Intent(splashActivity, HomeGuideActivity.class));
			splashActivity.finish();
		} else {
			new SplashAnimationListener(splashActivity).onAnimationEnd(animation);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
