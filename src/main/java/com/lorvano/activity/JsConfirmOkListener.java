/*
 * Positive-button handler for the JavaScript confirm dialog in RegularChromeClient. Confirming the
 * JsResult makes the page's confirm() call return true.
 */
package com.lorvano.activity;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmOkListener implements android.content.DialogInterface.OnClickListener {
    final RegularChromeClient owner;
    final JsResult result;

    JsConfirmOkListener(RegularChromeClient owner, JsResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }
}
