/*
 * Cancel-button handler for the delete confirmation shown by PlanHomeFragment2; it only dismisses
 * the dialog, so the list stays unchanged.
 */
package com.lorvano.planhome;

import cn.pedant.SweetAlert.widget.SweetAlertDialog;

class DeleteCancelListener implements SweetAlertDialog.OnSweetClickListener {
    final PlanHomeFragment2 fragment;

    DeleteCancelListener(PlanHomeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
    }
}
