/*
 * Dialog button handler for LetbpropertyActivity that closes the dialog and does nothing else.
 */
package com.lorvano.activity;

import cn.pedant.SweetAlert.widget.SweetAlertDialog;

class LetbpropertyDismissListener implements SweetAlertDialog.OnSweetClickListener {

	final LetbpropertyActivity activity;

	LetbpropertyDismissListener(LetbpropertyActivity activity) {
		this.activity = activity;
	}

	public void onClick(SweetAlertDialog sweetAlertDialog) {
		sweetAlertDialog.dismiss();
	}
}
