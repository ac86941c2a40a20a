/*
 * Confirms the pending JsPromptResult with the EditText's text when the positive button is
 * pressed. RedEnvelopeChromeClient binds it to the OK button of its prompt dialog.
 */
package com.lorvano.activity;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

class JsPromptPositiveListener implements DialogInterface.OnClickListener {
// ------------------------------ FIELDS ------------------------------

    final RedEnvelopeChromeClient chromeClient;

    final EditText input;

    final JsPromptResult promptResult;

// --------------------------- CONSTRUCTORS ---------------------------

    JsPromptPositiveListener(RedEnvelopeChromeClient chromeClient, EditText input, JsPromptResult promptResult) {
        this.chromeClient = chromeClient;
        this.input = input;
        this.promptResult = promptResult;
    }

// ------------------------ INTERFACE METHODS ------------------------


// --------------------- Interface DialogInterface.OnClickListener ---------------------

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The field starts with the page's defaultValue and keeps any edits. For example, a
        // default of "5" changed to "12" confirms with "12".
        String value = input.getText().toString();

        promptResult.confirm(value);
    }
}
