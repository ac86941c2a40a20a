/*
 * Negative-button handler for the JavaScript prompt dialog. Cancelling makes the page's prompt()
 * call return null, and because that dialog is not cancellable this is its only way out besides
 * OK.
 */
package com.lorvano.activity;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

class JsPromptCancelListener implements android.content.DialogInterface.OnClickListener {
    final RegularChromeClient owner;
    final JsPromptResult result;

    JsPromptCancelListener(RegularChromeClient owner, JsPromptResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.cancel();
    }
}
