/*
 * Positive-button handler for the ads page's prompt dialog: it reads the input box and returns
 * that text to the page.
 */
package com.lorvano.activity;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

class AdsPromptOkListener implements DialogInterface.OnClickListener {

    final AdsChromeClient chromeClient;
    
    final EditText promptInput;

    final JsPromptResult promptResult;

    AdsPromptOkListener(AdsChromeClient adsChromeClient, EditText editText, JsPromptResult jsPromptResult) {
        this.chromeClient = adsChromeClient;
        this.promptInput = editText;
        this.promptResult = jsPromptResult;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Read at click time, so all edits count, and an empty box gives the page an empty string
        // rather than null.
        String value = promptInput.getText().toString();
        promptResult.confirm(value);
    }
}
