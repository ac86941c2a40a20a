/*
 * Closes the SweetAlertDialog it is attached to when its button is clicked, with no other effect
 * on the account activity.
 */
package com.lorvano.activity;

import cn.pedant.SweetAlert.widget.SweetAlertDialog;

class AccountDialogDismissListener implements SweetAlertDialog.OnSweetClickListener {
// ------------------------------ FIELDS ------------------------------

    final WdAccountActivity accountActivity;

// --------------------------- CONSTRUCTORS ---------------------------

    AccountDialogDismissListener(WdAccountActivity accountActivity) {
        this.accountActivity = accountActivity;
    }

// ------------------------ INTERFACE METHODS ------------------------


// --------------------- Interface SweetAlertDialog.OnSweetClickListener ---------------------

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
    }
}
