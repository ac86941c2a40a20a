/*
 * Negative-button listener for the JavaScript prompt dialog: it cancels the JsPromptResult, so the
 * page's prompt() returns null.
 */
package com.lorvano.activity;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

class JsPromptCancelListener2 implements DialogInterface.OnClickListener {

	final HomechargeWebChromeClient owner;
	final JsPromptResult promptResult;

	JsPromptCancelListener2(HomechargeWebChromeClient owner, JsPromptResult promptResult) {
		this.owner = owner;
		this.promptResult = promptResult;
	}

	public void onClick(DialogInterface dialog, int which) {
		promptResult.cancel();
	}
}
