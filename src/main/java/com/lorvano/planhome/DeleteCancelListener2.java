/*
 * Dismisses the delete confirmation dialog when its cancel button is pressed; nothing else
 * happens, and the stored fragment is never read.
 */
package com.lorvano.planhome;

import cn.pedant.SweetAlert.widget.SweetAlertDialog;

class DeleteCancelListener2 implements SweetAlertDialog.OnSweetClickListener {
    final PlanHomeFragment3 fragment;

    DeleteCancelListener2(PlanHomeFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
    }
}
