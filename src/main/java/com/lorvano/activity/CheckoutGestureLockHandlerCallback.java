package com.lorvano.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Counts one-second ticks of the gesture lock's wait. After 30 ticks, about 30 seconds, the view
 * is unlocked.
 */
class CheckoutGestureLockHandlerCallback implements Handler.Callback {
    final CheckoutGestureLockActivity gestureLockActivity;

    CheckoutGestureLockHandlerCallback(CheckoutGestureLockActivity checkoutGestureLockActivity) {
        this.gestureLockActivity = checkoutGestureLockActivity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Count one tick.
        gestureLockActivity.failedAttempts++;

        // Schedule the next tick in one second.
        gestureLockActivity.mHandler.postDelayed(gestureLockActivity.retryTask, 1000);

        // After 30 ticks stop ticking, unlock the gesture view and hide the hint.
        if (gestureLockActivity.failedAttempts == 30) {
            // Resetting to 0 lets the next lockout count from the start.
            gestureLockActivity.failedAttempts = 0;
            gestureLockActivity.mHandler.removeCallbacks(gestureLockActivity.retryTask);
            gestureLockActivity.gestureLockView.setEnable(true);
            gestureLockActivity.hintText.setVisibility(View.GONE);
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
