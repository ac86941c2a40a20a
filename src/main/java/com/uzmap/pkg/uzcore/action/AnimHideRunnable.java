/*
 * Runnable that, when run, builds a new AnimationHelper from the alert options it was given and
 * asks that helper to hide.
 */
package com.uzmap.pkg.uzcore.action;

import com.uzmap.pkg.uzcore.component.event.AlertOptions;
import com.uzmap.pkg.uzcore.external.AnimationHelper;

class AnimHideRunnable implements Runnable {
    private final AlertOptions info;
    final SecureJsInterface host;

    AnimHideRunnable(SecureJsInterface secureJsInterface, AlertOptions alertOptions) {
        this.host = secureJsInterface;
        this.info = alertOptions;
    }

    @Override
    public void run() {
        new AnimationHelper(this.info).hide();
    }
}
