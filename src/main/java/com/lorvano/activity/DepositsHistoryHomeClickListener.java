/*
 * Click handler run from a DeleteLoanTask's dialog. It uses the task's owning
 * DepositsHistoryActivity to open PlatformHomeActivity with that screen's id and name, and sets
 * the same three AppGlobals flags as the other deposit listeners. It then finishes the registered
 * platform-finder screen, if any.
 */
package com.lorvano.activity;

import android.os.Bundle;

import cn.pedant.SweetAlert.widget.SweetAlertDialog;

import com.lorvano.config.AppGlobals;
import com.lorvano.util.NavigationUtil;

class DepositsHistoryHomeClickListener implements SweetAlertDialog.OnSweetClickListener{
    /**
     * The task's owner field supplies the id, the name, the activity that starts navigation and
     * the screen finished at the end.
     */
    final DepositsHistoryActivity.DeleteLoanTask task;

    DepositsHistoryHomeClickListener(DepositsHistoryActivity.DeleteLoanTask task){
        this.task = task;
    }

    /**
     * The dialog is dismissed before the owning screen is finished at the end.
     */
    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        //跳转到平台主页
        Bundle bundle = new Bundle();
        bundle.putString("id",task.owner.id);
        bundle.putString("name", task.owner.name);
        NavigationUtil.startActivityWithBundle(task.owner.activity, PlatformHomeActivity.class, bundle);
        AppGlobals.reloadReceivables = true;
        AppGlobals.hasGesturePassword = true;
        AppGlobals.isRealNameVerified = true;
        if (AppGlobals.findPlatformActivity != null) {
            AppGlobals.findPlatformActivity.finish();
        }
        sweetAlertDialog.dismiss();
        task.owner.finish();
    }
}
