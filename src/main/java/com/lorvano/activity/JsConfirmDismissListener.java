/*
 * Cancels the JsResult when its dialog is cancelled rather than answered by a button.
 * RegularChromeClient uses it for both the alert and the confirm dialogs.
 */
package com.lorvano.activity;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmDismissListener implements android.content.DialogInterface.OnCancelListener {
    final RegularChromeClient owner;
    final JsResult result;

    JsConfirmDismissListener(RegularChromeClient owner, JsResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        result.cancel();
    }
}
