/*
 * Cancels the pending JsResult when the confirm dialog's Cancel button is pressed, so the page's
 * confirm call returns false. RedeemChromeClient binds it to that button.
 */
package com.lorvano.activity;

import android.content.DialogInterface;
import android.webkit.JsResult;

class RedeemNegativeListener implements DialogInterface.OnClickListener {
// ------------------------------ FIELDS ------------------------------

    final RedeemChromeClient chromeClient;

    /**
     * The result shared with the other listeners on the same dialog.
     */
    final JsResult result;

// --------------------------- CONSTRUCTORS ---------------------------

    RedeemNegativeListener(RedeemChromeClient chromeClient, JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

// ------------------------ INTERFACE METHODS ------------------------


// --------------------- Interface DialogInterface.OnClickListener ---------------------

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.cancel();
    }
}
