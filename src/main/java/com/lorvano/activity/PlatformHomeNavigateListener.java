/*
 * Dialog handler that dismisses the dialog and opens PlatformHomeActivity from hostActivity with
 * the deposits screen's id and name. It then sets the three AppGlobals flags and finishes the
 * deposits screen. Unlike DepositsFinishNavigateListener, it leaves any registered platform-finder
 * screen open.
 */
package com.lorvano.activity;

import android.app.Activity;
import android.os.Bundle;

import cn.pedant.SweetAlert.widget.SweetAlertDialog;

import com.lorvano.config.AppGlobals;
import com.lorvano.util.NavigationUtil;

class PlatformHomeNavigateListener implements SweetAlertDialog.OnSweetClickListener{
    final DepositsHistoryActivity activity;
    final Activity hostActivity;

    PlatformHomeNavigateListener(DepositsHistoryActivity activity,Activity hostActivity){
        this.activity = activity;
        this.hostActivity = hostActivity;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
        Bundle bundle = new Bundle();
        bundle.putString("id",activity.id);
        bundle.putString("name", activity.name);
        NavigationUtil.startActivityWithBundle(hostActivity, PlatformHomeActivity.class, bundle);
        AppGlobals.reloadReceivables = true;
        AppGlobals.hasGesturePassword = true;
        AppGlobals.isRealNameVerified = true;
        activity.finish();
    }
}
