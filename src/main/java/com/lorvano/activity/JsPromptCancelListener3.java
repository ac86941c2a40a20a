/*
 * Cancels a JsPromptResult when the dialog button it is bound to is clicked. The page's prompt
 * call then gets null instead of text.
 */
package com.lorvano.activity;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

class JsPromptCancelListener3 implements DialogInterface.OnClickListener {
// ------------------------------ FIELDS ------------------------------

    final AccentWebChromeClient host;

    /**
     * The pending prompt result that this listener finishes.
     */
    final JsPromptResult promptResult;

// --------------------------- CONSTRUCTORS ---------------------------

    JsPromptCancelListener3(AccentWebChromeClient host, JsPromptResult promptResult) {
        this.host = host;
        this.promptResult = promptResult;
    }

// ------------------------ INTERFACE METHODS ------------------------


// --------------------- Interface DialogInterface.OnClickListener ---------------------

    @Override
    public void onClick(DialogInterface dialog, int which) {
        promptResult.cancel();
    }
}
