/*
 * Button handler for a JavaScript prompt dialog that confirms the JsPromptResult with the
 * EditText's text, which becomes the page's prompt() return value.
 */
package com.lorvano.activity;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

class PromptConfirmListener implements DialogInterface.OnClickListener {
    final EditText input;
    final JsPromptResult result;
    final RedeemChromeClient owner;

    PromptConfirmListener(RedeemChromeClient owner, EditText input, JsPromptResult result) {
        this.owner = owner;
        this.input = input;
        this.result = result;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        // The text is read at click time rather than at construction, so whatever the user typed
        // is sent; an empty field confirms an empty string.
        String value = input.getText().toString();
        result.confirm(value);
    }
}
