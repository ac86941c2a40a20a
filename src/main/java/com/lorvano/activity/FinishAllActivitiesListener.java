/*
 * On confirm, dismisses the dialog and finishes the two login-password activities held in
 * AppGlobals when they are non-null. It then finishes the activity passed in as context.
 */
package com.lorvano.activity;

import android.app.Activity;
import android.content.Context;

import cn.pedant.SweetAlert.widget.SweetAlertDialog;

import com.lorvano.config.AppGlobals;

/** 视图结束*SetLoginPwdFirstActivity*/

final class FinishAllActivitiesListener implements SweetAlertDialog.OnSweetClickListener {

    final Context context;

    FinishAllActivitiesListener(Context context) {
        // context must be an Activity, because onClick casts it; any other Context throws
        // ClassCastException.
        this.context = context;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();

        if (AppGlobals.setLoginPwdFirstActivity != null) {
            AppGlobals.setLoginPwdFirstActivity.finish();
        }

        if (AppGlobals.setLoginPwdSecondActivity != null) {
            AppGlobals.setLoginPwdSecondActivity.finish();
        }

        ((Activity)context).finish();
    }
}
