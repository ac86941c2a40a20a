/*
 * Dialog cancel listener that cancels the shared JsResult when the dialog is cancelled rather than
 * answered.
 */
package com.lorvano.activity;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmDismissListener2 implements DialogInterface.OnCancelListener {

	final HomechargeWebChromeClient owner;
	final JsResult result;

	JsConfirmDismissListener2(HomechargeWebChromeClient owner, JsResult result) {
		this.owner = owner;
		this.result = result;
	}

	public void onCancel(DialogInterface dialog) {
		result.cancel();
	}
}
