/*
 * Hands every tap on its view to HomeGuideActivity.navigateToLogin, with no other logic.
 */
package com.lorvano.activity;

import android.view.View;

class GuideClickListener implements android.view.View.OnClickListener {
    final HomeGuideActivity activity;

    GuideClickListener(HomeGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.navigateToLogin();
    }
}
