/*
 * Confirm handler for a dialog from PlatformHomeActivity.AddPayTask. It dismisses the dialog, then
 * opens DepositsHistoryActivity with the platform's repay_day, id and companyName in a bundle.
 */
package com.lorvano.activity;

import android.os.Bundle;

import cn.pedant.SweetAlert.widget.SweetAlertDialog;

import com.lorvano.util.NavigationUtil;

/**
 *
 * PlatformHomeActivity 提示框确认后跳转 DepositsHistoryActivity
 */

class DepositsHistoryClickListener implements SweetAlertDialog.OnSweetClickListener {

    final PlatformHomeActivity.AddPayTask holder;

    DepositsHistoryClickListener(PlatformHomeActivity.AddPayTask holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(SweetAlertDialog sDialog) {
        sDialog.dismiss();

        Bundle bundle = new Bundle();
        bundle.putString("repay_day", holder.platformActivity.repay_day);
        bundle.putString("id", holder.platformActivity.id);
        // companyName goes under the key "name" here, while CurrentHistoryClickListener uses
        // "company_name".
        bundle.putString("name", holder.platformActivity.companyName);
        NavigationUtil.startActivityWithBundle(holder.platformActivity.activity, DepositsHistoryActivity.class, bundle);
    }
}
