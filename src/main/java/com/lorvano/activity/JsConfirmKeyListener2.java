/*
 * Key listener for the JavaScript confirm dialog: it lets only the back key through, and cancels
 * the JsResult first.
 */
package com.lorvano.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.JsResult;

class JsConfirmKeyListener2 implements DialogInterface.OnKeyListener {

	final HomechargeWebChromeClient owner;
	final JsResult result;

	JsConfirmKeyListener2(HomechargeWebChromeClient owner, JsResult result) {
		this.owner = owner;
		this.result = result;
	}

	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			result.cancel();
			// Returning false lets the dialog still handle back. Because the dialog is cancelable,
			// its own cancel listener then also runs.
			return false;
		} else {
			// True marks every other key as consumed, so the dialog does not react to it.
			return true;
		}
	}
}
