/*
 * Starts deletion of the loan at the stored position when the confirm button is pressed, then
 * closes the dialog.
 */
package com.lorvano.planhome;

import cn.pedant.SweetAlert.widget.SweetAlertDialog;

class DeleteConfirmListener implements SweetAlertDialog.OnSweetClickListener {
    final PlanHomeFragment owner;
    final int position;

    DeleteConfirmListener(PlanHomeFragment owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(SweetAlertDialog sDialog) {
        try {
            owner.new DeleteLoanTask(position).execute();
        } catch (Exception e) {
            // An exception thrown while starting the task, including one from its onPreExecute, is
            // printed and the dialog still closes.
            e.printStackTrace();
        }
        sDialog.dismiss();
    }
}
