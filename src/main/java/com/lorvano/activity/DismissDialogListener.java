/*
 * Confirm handler that only dismisses the SweetAlertDialog it is clicked in and leaves
 * MoreActivity as it is.
 */
package com.lorvano.activity;

import cn.pedant.SweetAlert.widget.SweetAlertDialog;

/**
 * 关闭操作提示框
 */

class DismissDialogListener implements SweetAlertDialog.OnSweetClickListener {
    final MoreActivity activity;

    DismissDialogListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
    }
}
