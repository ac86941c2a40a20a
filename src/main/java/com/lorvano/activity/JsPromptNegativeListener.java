/*
 * Cancels the pending JsPromptResult when the dialog's negative button is pressed, so the page's
 * prompt call returns null. RedEnvelopeChromeClient binds it to the Cancel button of its prompt
 * dialog.
 */
package com.lorvano.activity;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

class JsPromptNegativeListener implements DialogInterface.OnClickListener {
// ------------------------------ FIELDS ------------------------------

    final RedEnvelopeChromeClient chromeClient;

    /**
     * The result shared with JsPromptPositiveListener on the same dialog.
     */
    final JsPromptResult promptResult;

// --------------------------- CONSTRUCTORS ---------------------------

    JsPromptNegativeListener(RedEnvelopeChromeClient chromeClient, JsPromptResult promptResult) {
        this.chromeClient = chromeClient;
        this.promptResult = promptResult;
    }

// ------------------------ INTERFACE METHODS ------------------------


// --------------------- Interface DialogInterface.OnClickListener ---------------------

    @Override
    public void onClick(DialogInterface dialog, int which) {
        promptResult.cancel();
    }
}
