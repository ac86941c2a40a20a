/*
 * Dialog click handler used with DepositsHistoryActivity that closes the SweetAlertDialog it is
 * attached to and does nothing else.
 */
package com.lorvano.activity;

import cn.pedant.SweetAlert.widget.SweetAlertDialog;

class DepositsDismissListener implements SweetAlertDialog.OnSweetClickListener{
    final DepositsHistoryActivity activity;

    DepositsDismissListener(DepositsHistoryActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
    }
}
