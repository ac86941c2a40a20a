/*
 * Cancel listener for the activity info page's alert and confirm dialogs: cancelling the dialog
 * instead of pressing a button cancels the pending JsResult so the page resumes.
 */
package com.lorvano.activity;

import android.content.DialogInterface;
import android.webkit.JsResult;

class ActivityInfoDismissListener implements DialogInterface.OnCancelListener {
    final ActivityInfoChromeClient chromeClient;

    final JsResult jsResult;

    ActivityInfoDismissListener(ActivityInfoChromeClient activityInfoChromeClient, JsResult jsResult) {
        this.chromeClient = activityInfoChromeClient;
        this.jsResult = jsResult;
    }

    public void onCancel(DialogInterface dialog) {
        jsResult.cancel();
    }
}
