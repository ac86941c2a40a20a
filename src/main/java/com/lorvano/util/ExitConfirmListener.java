/*
 * Handles the relogin dialog's exit button by finishing every activity tracked by the
 * ActivityStack singleton and then closing the dialog.
 */
package com.lorvano.util;

import cn.pedant.SweetAlert.widget.SweetAlertDialog;

class ExitConfirmListener implements SweetAlertDialog.OnSweetClickListener {

	final ActivityStack activityStack;
	
	ExitConfirmListener(ActivityStack activityStack) {
		this.activityStack = activityStack;
	}
	
	@Override
	public void onClick(SweetAlertDialog sweetAlertDialog) {
		ActivityStack.getInstance().exit();
		sweetAlertDialog.dismiss();
	}

}
