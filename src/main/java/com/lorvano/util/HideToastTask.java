/*
 * Timer task that removes a ToastUtils view from its window manager and clears isShowing, so that
 * show() can add the view again.
 */
package com.lorvano.util;

import java.util.TimerTask;

class HideToastTask extends TimerTask {

    final ToastUtils toast;

    HideToastTask(ToastUtils toast) {
        this.toast = toast;
    }
    @Override
    public void run() {
        toast.windowManager.removeView(toast.toastView);
        toast.isShowing = false;
    }
}
