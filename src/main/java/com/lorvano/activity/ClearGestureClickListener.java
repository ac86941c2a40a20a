/*
 * Dialog button action that removes the stored gesture lock: it clears the key through PrefsUtil,
 * also writes null under "gesture_key", then finishes the checkout screen and dismisses the
 * dialog.
 */
package com.lorvano.activity;

import com.lorvano.util.PrefsUtil;

import cn.pedant.SweetAlert.widget.SweetAlertDialog;

class ClearGestureClickListener
    implements SweetAlertDialog.OnSweetClickListener
{
    final CheckoutGestureLockActivity.VerifyTask task;

    ClearGestureClickListener(CheckoutGestureLockActivity.VerifyTask verifytask)
    {
        task = verifytask;
    }

    @Override
    public void onClick(SweetAlertDialog sweetalertdialog)
    {
        PrefsUtil.clearGestureKey(task.outer.activity);
        PrefsUtil.saveString(task.outer.getApplicationContext(), "gesture_key", null);
        task.outer.finish();
        sweetalertdialog.dismiss();
    }
}
