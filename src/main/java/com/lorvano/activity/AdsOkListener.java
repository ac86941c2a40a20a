/*
 * Positive-button handler for the ads page's confirm dialog: clicking OK confirms the pending
 * JsResult, so the page's confirm() receives true.
 */
package com.lorvano.activity;

import android.content.DialogInterface;
import android.webkit.JsResult;

class AdsOkListener implements DialogInterface.OnClickListener {

    final AdsChromeClient chromeClient;
    
    final JsResult jsResult;

    AdsOkListener(AdsChromeClient adsChromeClient, JsResult jsResult) {
        this.chromeClient = adsChromeClient;
        this.jsResult = jsResult;
    }

    public void onClick(DialogInterface dialog, int which) {
        jsResult.confirm();
    }
}
