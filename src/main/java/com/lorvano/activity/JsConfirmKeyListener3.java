/*
 * Watches keys on a JavaScript confirm dialog. It cancels the pending JsResult on the back key and
 * reports every other key as consumed.
 */
package com.lorvano.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.JsResult;

class JsConfirmKeyListener3 implements DialogInterface.OnKeyListener {
// ------------------------------ FIELDS ------------------------------

    final RedEnvelopeChromeClient chromeClient;

    final JsResult result;

// --------------------------- CONSTRUCTORS ---------------------------

    JsConfirmKeyListener3(RedEnvelopeChromeClient chromeClient, JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

// ------------------------ INTERFACE METHODS ------------------------


// --------------------- Interface DialogInterface.OnKeyListener ---------------------

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean result1 = true;

        // Back returns false, so the dialog still handles the key and, being cancelable, cancels
        // itself. Every other key returns true, so the dialog does not process it further.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            result.cancel();
            result1 = false;
        } else {
            result1 = true;
        }
        return result1;
    }
}
