/*
 * Positive-button handler for the activity info page's confirm dialog: clicking OK confirms the
 * pending JsResult, so the page's confirm() call receives true.
 */
package com.lorvano.activity;

import android.content.DialogInterface;
import android.webkit.JsResult;

class ActivityInfoOkListener implements DialogInterface.OnClickListener {
    final ActivityInfoChromeClient chromeClient;

    final JsResult jsResult;

    ActivityInfoOkListener(ActivityInfoChromeClient activityInfoChromeClient, JsResult jsResult) {
        this.chromeClient = activityInfoChromeClient;
        this.jsResult = jsResult;
    }

    public void onClick(DialogInterface dialog, int which) {
        jsResult.confirm();
    }
}
