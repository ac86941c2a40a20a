/*
 * Handler that clears the deposits form in place instead of leaving the screen. It then sets the
 * three AppGlobals flags, finishes the registered platform-finder screen if there is one, and
 * dismisses the dialog last.
 */
package com.lorvano.activity;

import cn.pedant.SweetAlert.widget.SweetAlertDialog;

import com.lorvano.config.AppGlobals;

class DepositsResetClickListener implements SweetAlertDialog.OnSweetClickListener{
    final DepositsHistoryActivity activity;

    DepositsResetClickListener(DepositsHistoryActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        activity.clearForm();
        AppGlobals.reloadReceivables = true;
        AppGlobals.hasGesturePassword = true;
        AppGlobals.isRealNameVerified = true;
        if (AppGlobals.findPlatformActivity != null) {
            AppGlobals.findPlatformActivity.finish();
        }
        sweetAlertDialog.dismiss();
    }
}
