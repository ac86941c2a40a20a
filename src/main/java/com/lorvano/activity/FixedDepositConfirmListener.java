/*
 * Confirm-button handler of the account-type dialog, which carries the 定期 label. It dismisses the
 * dialog, then opens DepositsHistoryActivity with the platform's repay day, id and name, the same
 * screen used for platforms without a current product.
 */
package com.lorvano.activity;

import android.os.Bundle;

import cn.pedant.SweetAlert.widget.SweetAlertDialog;

import com.lorvano.bean.FindPlatformData;
import com.lorvano.util.NavigationUtil;

class FixedDepositConfirmListener implements SweetAlertDialog.OnSweetClickListener {
    final FindPlatformItemClickListener owner;
    final FindPlatformData data;

    FixedDepositConfirmListener(FindPlatformItemClickListener finditemclicklistener, FindPlatformData finddata) {
        owner = finditemclicklistener;
        data = finddata;
    }

    @Override
    public void onClick(SweetAlertDialog sweetalertdialog) {
        sweetalertdialog.dismiss();
        Bundle bundle1 = new Bundle();
        bundle1.putString("repay_day", data.getRepay_day());
        bundle1.putString("id", data.getId());
        bundle1.putString("name", data.getName());
        NavigationUtil.startActivityWithBundle(owner.host.activity, DepositsHistoryActivity.class,
            bundle1);
    }
}
