/*
 * Dialog click handler for DcjxDetailActivity whose only action is closing the dialog that was
 * clicked.
 */
package com.lorvano.activity;

import cn.pedant.SweetAlert.widget.SweetAlertDialog;

class DismissClickListener2 implements SweetAlertDialog.OnSweetClickListener{
    final DcjxDetailActivity activity;

    DismissClickListener2(DcjxDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(SweetAlertDialog sDialog) {
        sDialog.dismiss();
    }
}
