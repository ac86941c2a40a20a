/*
 * Calls cancel on a WebView JsResult when the dialog it is set on is cancelled, so the page's
 * pending JavaScript dialog ends with a cancel outcome. RedEnvelopeChromeClient attaches it to
 * both its alert and its confirm dialog.
 */
package com.lorvano.activity;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmCancelListener3 implements DialogInterface.OnCancelListener {
// ------------------------------ FIELDS ------------------------------

    final RedEnvelopeChromeClient chromeClient;

    /**
     * The pending JavaScript dialog result that this listener finishes.
     */
    final JsResult result;

// --------------------------- CONSTRUCTORS ---------------------------

    JsConfirmCancelListener3(RedEnvelopeChromeClient chromeClient, JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

// ------------------------ INTERFACE METHODS ------------------------


// --------------------- Interface DialogInterface.OnCancelListener ---------------------

    @Override
    public void onCancel(DialogInterface dialog) {
        result.cancel();
    }
}
