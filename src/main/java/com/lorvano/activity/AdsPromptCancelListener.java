/*
 * Negative-button handler for the ads page's prompt dialog: it cancels the pending JsPromptResult,
 * so the page's prompt() call receives null.
 */
package com.lorvano.activity;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

class AdsPromptCancelListener implements DialogInterface.OnClickListener {
    final AdsChromeClient chromeClient;

    final JsPromptResult promptResult;

    AdsPromptCancelListener(AdsChromeClient adsChromeClient, JsPromptResult jsPromptResult) {
        this.chromeClient = adsChromeClient;
        this.promptResult = jsPromptResult;
    }

    public void onClick(DialogInterface dialog, int which) {
        promptResult.cancel();
    }
}
