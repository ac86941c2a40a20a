/*
 * Negative-button handler for the ads page's confirm dialog: a click cancels the pending JsResult,
 * so the page's confirm() call receives false.
 */
package com.lorvano.activity;

import android.content.DialogInterface;
import android.webkit.JsResult;

class AdsCancelListener implements DialogInterface.OnClickListener {
    final AdsChromeClient chromeClient;

    final JsResult jsResult;

    AdsCancelListener(AdsChromeClient adsChromeClient, JsResult jsResult) {
        this.chromeClient = adsChromeClient;
        this.jsResult = jsResult;
    }

    public void onClick(DialogInterface dialog, int which) {
        jsResult.cancel();
    }
}
