/*
 * Key handler for the JavaScript confirm dialog. The back key cancels the JsResult and returns
 * false, so the dialog's own back handling still runs. Every other key returns true and is
 * swallowed.
 */
package com.lorvano.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.JsResult;

class JsConfirmKeyListener implements android.content.DialogInterface.OnKeyListener {
    final RegularChromeClient owner;
    final JsResult result;

    JsConfirmKeyListener(RegularChromeClient owner, JsResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.result.cancel();
            result = false;
        }
        return result;
    }
}
