/*
 * Confirm action of a dialog on CurrentHistoryActivity: it opens PlatformHomeActivity for the
 * activity's company, sets three global flags, finishes the recorded find-platform activity if
 * there is one, and finishes the current screen.
 */
package com.lorvano.activity;

import android.app.Activity;
import android.os.Bundle;

import com.lorvano.config.AppGlobals;
import com.lorvano.util.NavigationUtil;

import cn.pedant.SweetAlert.widget.SweetAlertDialog;

class PayResultClickListener implements SweetAlertDialog.OnSweetClickListener
{
    final CurrentHistoryActivity activity;
    final Activity hostActivity;

    PayResultClickListener(CurrentHistoryActivity currenthistoryactivity, Activity activity1)
    {
        activity = currenthistoryactivity;
        hostActivity = activity1;
    }

    @Override
    public void onClick(SweetAlertDialog sweetalertdialog)
    {
        Bundle bundle = new Bundle();
        sweetalertdialog.dismiss();
        // The company_id value is passed under the key "id", not "company_id".
        bundle.putString("id", activity.company_id);
        NavigationUtil.startActivityWithBundle(hostActivity, PlatformHomeActivity.class, bundle);
        // All three AppGlobals flags are set to true here, for other screens that read them.
        AppGlobals.reloadReceivables = true;
        AppGlobals.hasGesturePassword = true;
        AppGlobals.isRealNameVerified = true;
        // Skipped when no find-platform activity is recorded.
        if(AppGlobals.findPlatformActivity != null)
            AppGlobals.findPlatformActivity.finish();
        activity.finish();
    }
}
