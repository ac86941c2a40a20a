/*
 * Negative-button handler for the withdraw page's window.confirm dialog: a click cancels the
 * pending JsResult, so the page's confirm() call receives false and its script resumes.
 */
package com.lorvano.activity;

import android.content.DialogInterface;
import android.webkit.JsResult;

class AccentWithDrawCancelListener implements DialogInterface.OnClickListener {
    final AccentWithDrawChromeClient chromeClient;

    final JsResult jsResult;

    AccentWithDrawCancelListener(AccentWithDrawChromeClient accentWithDrawChromeClient, JsResult jsResult) {
        this.chromeClient = accentWithDrawChromeClient;
        this.jsResult = jsResult;
    }

    public void onClick(DialogInterface dialog, int which) {
        jsResult.cancel();
    }
}
