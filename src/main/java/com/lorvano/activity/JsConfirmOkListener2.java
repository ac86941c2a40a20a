/*
 * Positive-button listener that confirms the JsResult, so the page's confirm() returns true.
 */
package com.lorvano.activity;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmOkListener2 implements DialogInterface.OnClickListener {

	final HomechargeWebChromeClient owner;
	final JsResult result;

	JsConfirmOkListener2(HomechargeWebChromeClient owner, JsResult result) {
		this.owner = owner;
		this.result = result;
	}

	public void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}
}
