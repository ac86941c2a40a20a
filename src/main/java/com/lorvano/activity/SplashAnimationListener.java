/*
 * When the splash animation ends, chooses the next screen from the stored login value.
 * MainActivity opens if loginPrefs holds a non-blank string under "login", otherwise LoginActivity
 * opens. The splash activity then finishes so it is not left behind the new screen.
 */
package com.lorvano.activity;

import android.content.Intent;
import android.view.animation.Animation;

import org.apache.commons.lang3.StringUtils;

class SplashAnimationListener implements Animation.AnimationListener {
// ------------------------------ FIELDS ------------------------------

    final SplashActivity splashActivity;

// --------------------------- CONSTRUCTORS ---------------------------

    SplashAnimationListener(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

// ------------------------ INTERFACE METHODS ------------------------


// --------------------- Interface Animation.AnimationListener ---------------------

    @Override
    public void onAnimationEnd(Animation animation) {
        // A missing key yields the default, and isNotBlank also rejects whitespace-only values, so
        // both cases lead to LoginActivity.
        if (StringUtils.isNotBlank(splashActivity.loginPrefs.getString("login", ""))) {
            splashActivity.startActivity(new Intent(splashActivity, MainActivity.class));
        } else {
            splashActivity.startActivity(new Intent(splashActivity, LoginActivity.class));
        }
        // finish() runs after either branch, so the splash screen is closed whichever screen was
        // opened.
        splashActivity.finish();
    }

    /**
     * Repeat and start need no action; only the end of the animation moves the app on.
     */
    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
