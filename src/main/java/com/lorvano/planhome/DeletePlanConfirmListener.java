/*
 * On confirm, starts the fragment's DeleteLoanTask for the stored position, then dismisses the
 * dialog.
 */
package com.lorvano.planhome;

import cn.pedant.SweetAlert.widget.SweetAlertDialog;

class DeletePlanConfirmListener implements SweetAlertDialog.OnSweetClickListener {
	final PlanFragment planFragment;
	final int position;

	DeletePlanConfirmListener(PlanFragment planFragment, int position) {
		this.planFragment = planFragment;
		this.position = position;
	}

	@Override
	public void onClick(SweetAlertDialog sweetAlertDialog) {

		try {
			planFragment.new DeleteLoanTask(position).execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached even if starting the task throws, since the exception is only printed.
		sweetAlertDialog.dismiss();
	}
}
