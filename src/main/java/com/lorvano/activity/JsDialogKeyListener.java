/*
 * Watches keys on a dialog that shows a JavaScript request. It cancels the stored JsResult when
 * the back key arrives and reports all other keys as consumed.
 */
package com.lorvano.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.JsResult;

class JsDialogKeyListener implements DialogInterface.OnKeyListener {
// ------------------------------ FIELDS ------------------------------

    final AccentWebChromeClient host;

    final JsResult result;

// --------------------------- CONSTRUCTORS ---------------------------

    JsDialogKeyListener(AccentWebChromeClient host, JsResult result) {
        this.host = host;
        this.result = result;
    }

// ------------------------ INTERFACE METHODS ------------------------


// --------------------- Interface DialogInterface.OnKeyListener ---------------------

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

        boolean result1 = true;

        // Returning false for back lets the dialog go on to handle the key itself. Returning true
        // for any other key stops the dialog from acting on it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            result.cancel();
            result1 = false;
        } else {
            result1 = true;
        }
        return result1;
    }
}
