/*
 * Confirms a JsPromptResult with the current text of an EditText when its dialog button is
 * clicked, which hands that text back to the page's prompt call.
 */
package com.lorvano.activity;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

class JsPromptConfirmListener implements DialogInterface.OnClickListener {
// ------------------------------ FIELDS ------------------------------

    final AccentWebChromeClient host;

    final EditText input;

    final JsPromptResult promptResult;

// --------------------------- CONSTRUCTORS ---------------------------

    JsPromptConfirmListener(AccentWebChromeClient host, EditText input, JsPromptResult promptResult) {
        this.host = host;
        this.input = input;
        this.promptResult = promptResult;
    }

// ------------------------ INTERFACE METHODS ------------------------


// --------------------- Interface DialogInterface.OnClickListener ---------------------

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The text is read at click time, so edits made in the dialog are included. An empty field
        // confirms with an empty string rather than null.
        String value = input.getText().toString();

        promptResult.confirm(value);
    }
}
