/*
 * Handles a pick in an action sheet for one current-deposit product. The index of the picked item
 * is ignored. It opens CurrentHistoryActivity with the product's id, name, last rate and alive id,
 * together with the id and name of the task's company.
 */
package com.lorvano.activity;

import android.os.Bundle;

import com.lorvano.bean.CurrentPlatformData;
import com.lorvano.util.NavigationUtil;
import com.lorvano.views.ActionSheetDialog;

class CurrentPlatformSheetListener implements ActionSheetDialog.OnItemClickListener {
    final FindPlatformActvity.AliveProductsTask task;
    final CurrentPlatformData data;

    CurrentPlatformSheetListener(FindPlatformActvity.AliveProductsTask task, CurrentPlatformData currentplatformdata) {
        this.task = task;
        data = currentplatformdata;
    }

    @Override
    public void onClick(int which) {
        Bundle bundle1 = new Bundle();
        bundle1.putString("id", data.getId());
        bundle1.putString("company_id", task.company.getId());
        bundle1.putString("company_name", task.company.getName());
        bundle1.putString("name", data.getName());
        bundle1.putString("last_rate", data.getLast_rate());
        // alive_id is the only int extra and the rest are strings, so the receiver has to read it
        // with getInt.
        bundle1.putInt("alive_id", data.getAlive_id());
        NavigationUtil.startActivityWithBundle(
                task.host.activity, CurrentHistoryActivity.class,
                bundle1);
    }
}
