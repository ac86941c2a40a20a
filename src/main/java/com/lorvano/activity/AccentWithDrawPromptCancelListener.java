/*
 * Negative-button handler for the withdraw page's prompt dialog: it cancels the pending
 * JsPromptResult, so the page's prompt() call receives null rather than any text typed in the box.
 */
package com.lorvano.activity;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

class AccentWithDrawPromptCancelListener implements DialogInterface.OnClickListener {
    final AccentWithDrawChromeClient chromeClient;

    final JsPromptResult promptResult;

    AccentWithDrawPromptCancelListener(AccentWithDrawChromeClient accentWithDrawChromeClient, JsPromptResult jsPromptResult) {
        this.chromeClient = accentWithDrawChromeClient;
        this.promptResult = jsPromptResult;
    }

    public void onClick(DialogInterface dialog, int which) {
        promptResult.cancel();
    }
}
