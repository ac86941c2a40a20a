/*
 * Negative-button handler for the JavaScript confirm dialog in RegularChromeClient. Cancelling the
 * JsResult makes the page's confirm() call return false.
 */
package com.lorvano.activity;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmCancelListener implements android.content.DialogInterface.OnClickListener {
    final RegularChromeClient owner;
    final JsResult result;

    JsConfirmCancelListener(RegularChromeClient owner, JsResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.cancel();
    }
}
