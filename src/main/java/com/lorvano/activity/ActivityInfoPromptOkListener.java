/*
 * Positive-button handler for the activity info page's prompt dialog: it reads the input box and
 * returns that text to the page.
 */
package com.lorvano.activity;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

class ActivityInfoPromptOkListener implements DialogInterface.OnClickListener {
    final ActivityInfoChromeClient chromeClient;

    final EditText promptInput;

    final JsPromptResult promptResult;

    ActivityInfoPromptOkListener(ActivityInfoChromeClient activityInfoChromeClient, EditText editText, JsPromptResult jsPromptResult) {
        this.chromeClient = activityInfoChromeClient;
        this.promptInput = editText;
        this.promptResult = jsPromptResult;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Read at click time, so all edits count; an empty box gives the page an empty string, not
        // null.
        String value = promptInput.getText().toString();
        promptResult.confirm(value);
    }
}
