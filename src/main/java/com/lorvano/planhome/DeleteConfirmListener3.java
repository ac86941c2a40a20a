/*
 * Starts a DeleteLoanTask for the stored row position when the dialog is confirmed, then dismisses
 * the dialog, even if starting the task threw.
 */
package com.lorvano.planhome;

import cn.pedant.SweetAlert.widget.SweetAlertDialog;

class DeleteConfirmListener3 implements SweetAlertDialog.OnSweetClickListener {
    final PlanHomeFragment3 fragment;
    final int position;

    DeleteConfirmListener3(PlanHomeFragment3 fragment, int i) {
        this.fragment = fragment;
        this.position =i;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        try {
            // AsyncTask.execute runs onPreExecute on the calling thread, so an out-of-range
            // position fails here, inside the try, and is only printed.
            fragment.new DeleteLoanTask(position).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        sweetAlertDialog.dismiss();
    }
}
