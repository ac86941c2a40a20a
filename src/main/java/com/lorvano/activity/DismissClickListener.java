/*
 * Dialog button action that only closes the dialog and leaves the checkout screen open.
 */
package com.lorvano.activity;

import cn.pedant.SweetAlert.widget.SweetAlertDialog;

class DismissClickListener implements SweetAlertDialog.OnSweetClickListener
{
    final CheckoutGestureLockActivity activity;

    DismissClickListener(CheckoutGestureLockActivity checkoutgesturelockactivity)
    {
        activity = checkoutgesturelockactivity;
    }

    @Override
    public void onClick(SweetAlertDialog sweetalertdialog)
    {
        sweetalertdialog.dismiss();
    }
}
