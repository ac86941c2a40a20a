/*
 * Confirm handler for the SweetAlertDialog that HomechargeWebChromeClient shows for JavaScript
 * alerts. It dismisses the dialog and then confirms the JsResult, which ends the page's wait.
 */
package com.lorvano.activity;

import android.webkit.JsResult;

import cn.pedant.SweetAlert.widget.SweetAlertDialog;

class SweetConfirmClickListener implements SweetAlertDialog.OnSweetClickListener {
	final HomechargeWebChromeClient owner;
	final JsResult result;

	SweetConfirmClickListener(HomechargeWebChromeClient owner, JsResult result) {
		this.owner = owner;
		this.result = result;
	}

	public void onClick(SweetAlertDialog sDialog) {
		sDialog.dismiss();
		result.confirm();
	}
}
