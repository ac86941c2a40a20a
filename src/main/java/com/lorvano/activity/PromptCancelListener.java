/*
 * Button handler for a JavaScript prompt dialog that cancels the JsPromptResult, so the page's
 * prompt() call returns null.
 */
package com.lorvano.activity;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

class PromptCancelListener implements DialogInterface.OnClickListener {
    final JsPromptResult result;
    final RedeemChromeClient owner;

    PromptCancelListener(RedeemChromeClient owner, JsPromptResult result) {
        this.owner = owner;
        this.result = result;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        result.cancel();
    }
}
