/*
 * Cancel listener for the ads page's alert and confirm dialogs: cancelling the dialog instead of
 * pressing a button cancels the pending JsResult.
 */
package com.lorvano.activity;

import android.content.DialogInterface;
import android.webkit.JsResult;

class AdsDismissListener implements DialogInterface.OnCancelListener {
    final AdsChromeClient chromeClient;

    final JsResult jsResult;

    AdsDismissListener(AdsChromeClient adsChromeClient, JsResult jsResult) {
        this.chromeClient = adsChromeClient;
        this.jsResult = jsResult;
    }

    public void onCancel(DialogInterface dialog) {
        jsResult.cancel();
    }
}
