/*
 * Positive-button listener for the JavaScript prompt dialog. It returns the EditText's current
 * text to the page as the prompt's value.
 */
package com.lorvano.activity;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

class JsPromptOkListener2 implements DialogInterface.OnClickListener {

	final HomechargeWebChromeClient owner;
	final EditText editText;
	final JsPromptResult promptResult;

	JsPromptOkListener2(HomechargeWebChromeClient owner, EditText editText, JsPromptResult promptResult) {
		this.owner = owner;
		this.editText = editText;
		this.promptResult = promptResult;
	}

	public void onClick(DialogInterface dialog, int which) {
		// The text is read at click time, not when the dialog was built, so edits made by the user
		// are included.
		String value = editText.getText().toString();
		promptResult.confirm(value);
	}
}
