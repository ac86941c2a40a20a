/*
 * Negative-button handler for the activity info page's prompt dialog: it cancels the pending
 * JsPromptResult, so the page's prompt() call receives null instead of the typed text.
 */
package com.lorvano.activity;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

class ActivityInfoPromptCancelListener implements DialogInterface.OnClickListener {
    final ActivityInfoChromeClient chromeClient;

    final JsPromptResult promptResult;

    ActivityInfoPromptCancelListener(ActivityInfoChromeClient activityInfoChromeClient, JsPromptResult jsPromptResult) {
        this.chromeClient = activityInfoChromeClient;
        this.promptResult = jsPromptResult;
    }

    public void onClick(DialogInterface dialog, int which) {
        promptResult.cancel();
    }
}
