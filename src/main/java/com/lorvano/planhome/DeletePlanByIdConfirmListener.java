/*
 * On confirm, reads the "id" of the item at the stored position in the fragment's items, starts an
 * AliveUpdateTask with it, then dismisses the dialog.
 */
package com.lorvano.planhome;

import cn.pedant.SweetAlert.widget.SweetAlertDialog;

class DeletePlanByIdConfirmListener implements SweetAlertDialog.OnSweetClickListener {
	final PlanFragment planFragment;
	final int position;

	DeletePlanByIdConfirmListener(PlanFragment planFragment, int position) {
		this.planFragment = planFragment;
		this.position = position;
	}

	@Override
	public void onClick(SweetAlertDialog sweetAlertDialog) {
		try {
			String id = planFragment.items.get(position).get("id");
			planFragment.new AliveUpdateTask(id).execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs even when the lookup throws, for example on an out-of-range position, because the
		// exception is only printed.
		sweetAlertDialog.dismiss();
	}
}
