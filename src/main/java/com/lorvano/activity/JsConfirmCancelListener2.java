/*
 * Button listener for a JavaScript confirm dialog that cancels the JsResult, so the page's
 * confirm() returns false.
 */
package com.lorvano.activity;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmCancelListener2 implements DialogInterface.OnClickListener {

	final HomechargeWebChromeClient owner;
	final JsResult result;

	JsConfirmCancelListener2(HomechargeWebChromeClient owner, JsResult result) {
		this.owner = owner;
		this.result = result;
	}

	public void onClick(DialogInterface dialog, int which) {
		result.cancel();
	}
}
