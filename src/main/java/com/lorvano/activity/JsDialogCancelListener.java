/*
 * Calls cancel on the stored JsResult when the dialog it is set on is cancelled. This ends the
 * page's pending JavaScript dialog with a cancel outcome instead of leaving it waiting.
 */
package com.lorvano.activity;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsDialogCancelListener implements DialogInterface.OnCancelListener {
// ------------------------------ FIELDS ------------------------------

    final AccentWebChromeClient host;

    /**
     * The JsResult supplied by the WebView for the dialog being shown.
     */
    final JsResult result;

// --------------------------- CONSTRUCTORS ---------------------------

    JsDialogCancelListener(AccentWebChromeClient host, JsResult result) {
        this.host = host;
        this.result = result;
    }

// ------------------------ INTERFACE METHODS ------------------------


// --------------------- Interface DialogInterface.OnCancelListener ---------------------

    @Override
    public void onCancel(DialogInterface dialog) {
        result.cancel();
    }
}
