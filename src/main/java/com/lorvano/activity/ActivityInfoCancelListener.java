/*
 * Negative-button handler for the activity info page's confirm dialog: a click cancels the pending
 * JsResult, so the page's confirm() call receives false.
 */
package com.lorvano.activity;

import android.content.DialogInterface;
import android.webkit.JsResult;

class ActivityInfoCancelListener implements DialogInterface.OnClickListener {
    final ActivityInfoChromeClient chromeClient;

    final JsResult jsResult;

    ActivityInfoCancelListener(ActivityInfoChromeClient activityInfoChromeClient, JsResult jsResult) {
        this.chromeClient = activityInfoChromeClient;
        this.jsResult = jsResult;
    }

    public void onClick(DialogInterface dialog, int which) {
        jsResult.cancel();
    }
}
