/*
 * Confirm handler that starts a new DeleteLoanTask on the DepositsHistoryActivity. The dialog is
 * not dismissed here; it is passed to the task instead.
 */
package com.lorvano.activity;

import cn.pedant.SweetAlert.widget.SweetAlertDialog;

class DepositsQueryClickListener implements SweetAlertDialog.OnSweetClickListener{
    final DepositsHistoryActivity activity;

    DepositsQueryClickListener(DepositsHistoryActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        activity.new DeleteLoanTask(sweetAlertDialog).execute();
    }
}
