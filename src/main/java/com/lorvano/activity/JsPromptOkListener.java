/*
 * Positive-button handler for the JavaScript prompt dialog. It reads the EditText's text at click
 * time and confirms the JsPromptResult with it, so prompt() returns that text, or an empty string
 * for an empty box.
 */
package com.lorvano.activity;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

class JsPromptOkListener implements android.content.DialogInterface.OnClickListener {
    final RegularChromeClient owner;
    final EditText input;
    final JsPromptResult result;

    JsPromptOkListener(RegularChromeClient owner, EditText input, JsPromptResult result) {
        this.owner = owner;
        this.input = input;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String value = input.getText().toString();
        result.confirm(value);
    }
}
