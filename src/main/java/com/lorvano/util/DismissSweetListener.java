/*
 * Sweet alert click listener that only dismisses the dialog it is attached to;
 * ValidationUtils.showAlert uses it for its confirm button.
 */
package com.lorvano.util;

import cn.pedant.SweetAlert.widget.SweetAlertDialog;

final class DismissSweetListener implements SweetAlertDialog.OnSweetClickListener {
    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
    }
}
