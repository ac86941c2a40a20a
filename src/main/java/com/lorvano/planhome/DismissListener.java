/*
 * Closes the clicked SweetAlertDialog and nothing more; PlanFragment uses it as the cancel
 * listener of its second confirmation dialog.
 */
package com.lorvano.planhome;

import cn.pedant.SweetAlert.widget.SweetAlertDialog;

class DismissListener implements SweetAlertDialog.OnSweetClickListener {
    final PlanFragment planFragment;

    DismissListener(PlanFragment planFragment) {
        this.planFragment = planFragment;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
    }
}
