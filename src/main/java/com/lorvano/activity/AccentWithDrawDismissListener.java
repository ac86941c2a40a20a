/*
 * Cancel listener for the withdraw page's alert and confirm dialogs: when the dialog is cancelled
 * rather than answered by a button, the pending JsResult is cancelled and the page's script
 * resumes.
 */
package com.lorvano.activity;

import android.content.DialogInterface;
import android.webkit.JsResult;

class AccentWithDrawDismissListener implements DialogInterface.OnCancelListener {
    final AccentWithDrawChromeClient chromeClient;

    final JsResult jsResult;

    AccentWithDrawDismissListener(AccentWithDrawChromeClient accentWithDrawChromeClient, JsResult jsResult) {
        this.chromeClient = accentWithDrawChromeClient;
        this.jsResult = jsResult;
    }

    public void onCancel(DialogInterface dialog) {
        jsResult.cancel();
    }
}
