/*
 * Positive-button handler for the withdraw page's confirm dialog: clicking OK confirms the pending
 * JsResult, so the page's confirm() call receives true and its script continues.
 */
package com.lorvano.activity;

import android.content.DialogInterface;
import android.webkit.JsResult;

class AccentWithDrawOkListener implements DialogInterface.OnClickListener {
    final AccentWithDrawChromeClient chromeClient;

    final JsResult jsResult;

    AccentWithDrawOkListener(AccentWithDrawChromeClient accentWithDrawChromeClient, JsResult jsResult) {
        this.chromeClient = accentWithDrawChromeClient;
        this.jsResult = jsResult;
    }

    public void onClick(DialogInterface dialog, int which) {
        jsResult.confirm();
    }
}
