/*
 * Confirm-button handler for that delete dialog: it starts a DeleteLoanTask for the stored list
 * position, then closes the dialog.
 */
package com.lorvano.planhome;

import cn.pedant.SweetAlert.widget.SweetAlertDialog;

class DeleteConfirmListener2 implements SweetAlertDialog.OnSweetClickListener {
    final PlanHomeFragment2 fragment;
    final int position;

    DeleteConfirmListener2(PlanHomeFragment2 fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        // execute() runs onPreExecute on this thread, so a position outside dataList throws here
        // and is caught; the dialog still closes below.
        try {
            PlanHomeFragment2.DeleteLoanTask task = fragment.new DeleteLoanTask(position);

            task.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        sweetAlertDialog.dismiss();
    }
}
