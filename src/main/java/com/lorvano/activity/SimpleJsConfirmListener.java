/*
 * Button listener for AccentWebChromeClient's dialogs that confirms the held JsResult when
 * clicked.
 */
package com.lorvano.activity;

import android.content.DialogInterface;
import android.webkit.JsResult;

class SimpleJsConfirmListener implements DialogInterface.OnClickListener {

	final AccentWebChromeClient owner;
	final JsResult result;

	SimpleJsConfirmListener(AccentWebChromeClient owner, JsResult result) {
		this.owner = owner;
		this.result = result;
	}

	public void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}
}
