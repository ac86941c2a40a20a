/*
 * Dialog button handler for MoreActivity that closes the dialog and does nothing else.
 */
package com.lorvano.activity;

import cn.pedant.SweetAlert.widget.SweetAlertDialog;

class MoreDismissListener implements SweetAlertDialog.OnSweetClickListener {
	final MoreActivity activity;
	MoreDismissListener(MoreActivity activity)
	{
		this.activity = activity;
	}
	
	public void onClick(SweetAlertDialog sweetAlertDialog) {
		sweetAlertDialog.dismiss();
	}
}
