/*
 * Dialog button action that opens SetGestureLockActivity, then dismisses the dialog and finishes
 * the checkout screen, so that screen is gone from the back stack.
 */
package com.lorvano.activity;

import com.lorvano.util.NavigationUtil;

import cn.pedant.SweetAlert.widget.SweetAlertDialog;

class GoSetGestureClickListener
    implements SweetAlertDialog.OnSweetClickListener
{
    final CheckoutGestureLockActivity.VerifyTask task;

    GoSetGestureClickListener(CheckoutGestureLockActivity.VerifyTask verifytask)
    {
        task = verifytask;
    }

    @Override
    public void onClick(SweetAlertDialog sweetalertdialog)
    {
        NavigationUtil.startActivity(task.outer.activity, SetGestureLockActivity.class);
        sweetalertdialog.dismiss();
        task.outer.finish();
    }
}
