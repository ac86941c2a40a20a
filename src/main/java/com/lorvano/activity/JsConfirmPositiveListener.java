/*
 * Confirms the pending JsResult when the dialog's positive button is pressed, so the page's
 * confirm call returns true. RedEnvelopeChromeClient binds it to the OK button of its confirm
 * dialog.
 */
package com.lorvano.activity;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmPositiveListener implements DialogInterface.OnClickListener {
// ------------------------------ FIELDS ------------------------------

    final RedEnvelopeChromeClient chromeClient;

    final JsResult result;

// --------------------------- CONSTRUCTORS ---------------------------

    JsConfirmPositiveListener(RedEnvelopeChromeClient chromeClient, JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

// ------------------------ INTERFACE METHODS ------------------------


// --------------------- Interface DialogInterface.OnClickListener ---------------------

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button index in which is not checked, so any click routed here confirms.
        result.confirm();
    }
}
