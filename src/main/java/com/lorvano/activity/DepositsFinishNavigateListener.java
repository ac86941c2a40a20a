/*
 * Dialog click handler that leaves the deposits screen for the platform home. It dismisses the
 * dialog and opens PlatformHomeActivity from hostActivity with only the activity's id in the
 * bundle. It then raises three AppGlobals flags, finishes the platform-finder screen if one is
 * registered, and finally finishes the deposits activity.
 */
package com.lorvano.activity;

import android.app.Activity;
import android.os.Bundle;

import cn.pedant.SweetAlert.widget.SweetAlertDialog;

import com.lorvano.config.AppGlobals;
import com.lorvano.util.NavigationUtil;

class DepositsFinishNavigateListener implements SweetAlertDialog.OnSweetClickListener{
    final DepositsHistoryActivity activity;
    final Activity hostActivity;

    DepositsFinishNavigateListener(DepositsHistoryActivity activity, Activity hostActivity) {
        this.activity = activity;
        this.hostActivity = hostActivity;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
        //跳转到平台主页
        Bundle bundle = new Bundle();
        bundle.putString("id",activity.id);
        NavigationUtil.startActivityWithBundle(hostActivity, PlatformHomeActivity.class, bundle);
        AppGlobals.reloadReceivables = true;
        AppGlobals.hasGesturePassword = true;
        AppGlobals.isRealNameVerified = true;
        // The global reference may be null when no finder screen is registered, so it is checked
        // before finish is called.
        if (AppGlobals.findPlatformActivity != null) {
            AppGlobals.findPlatformActivity.finish();
        }
        activity.finish();
    }
}
