/*
 * Closes the delete confirmation dialog when its cancel button is pressed, leaving the list and
 * the server untouched.
 */
package com.lorvano.planhome;

import cn.pedant.SweetAlert.widget.SweetAlertDialog;

class CancelClickListener implements SweetAlertDialog.OnSweetClickListener {
    final PlanHomeFragment owner;

    CancelClickListener(PlanHomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(SweetAlertDialog sDialog) {
        sDialog.dismiss();
    }
}
