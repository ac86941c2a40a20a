/*
 * Confirm-button handler for a SweetAlertDialog: onClick only dismisses the dialog passed to it,
 * and it sends no result back to any page script.
 */
package com.lorvano.activity;

import cn.pedant.SweetAlert.widget.SweetAlertDialog;

class AboutDismissListener implements SweetAlertDialog.OnSweetClickListener {
    final AbouttouyouquanActivity aboutActivity;

    AboutDismissListener(AbouttouyouquanActivity abouttouyouquanActivity) {
        this.aboutActivity = abouttouyouquanActivity;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
    }
}
