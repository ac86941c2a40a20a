/*
 * Dismisses the SweetAlertDialog when its button is clicked; the stored PlanFragment is kept but
 * not read here.
 */
package com.lorvano.planhome;

import cn.pedant.SweetAlert.widget.SweetAlertDialog;

class CancelDialogListener implements SweetAlertDialog.OnSweetClickListener {
	final PlanFragment planFragment;

	CancelDialogListener(PlanFragment planFragment) {
		this.planFragment = planFragment;
	}

	@Override
	public void onClick(SweetAlertDialog sweetAlertDialog) {
		sweetAlertDialog.dismiss();
	}
}
