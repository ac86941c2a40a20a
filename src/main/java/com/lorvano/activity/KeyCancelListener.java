/*
 * Key listener for a dialog backing a JavaScript alert or confirm: the back key cancels the
 * pending JsResult so the page's dialog call returns.
 */
package com.lorvano.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.JsResult;

class KeyCancelListener implements DialogInterface.OnKeyListener {
    final RedeemChromeClient owner;
    final JsResult result;

    KeyCancelListener(RedeemChromeClient owner, JsResult result) {
        this.owner = owner;
        this.result = result;
    }

    public boolean onKey(DialogInterface dialog, int keyCode,
            KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            result.cancel();
            // Returning false lets the dialog still handle back and close; returning true consumes
            // every other key.
            return false;
        }
        return true;
    }
}
