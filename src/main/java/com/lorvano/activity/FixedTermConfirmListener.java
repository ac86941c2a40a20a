/*
 * Confirm-button handler of the record-type dialog from PlatformItemClickListener2. After
 * dismissing the dialog, it opens DepositsHistoryActivity for the chosen platform with repay_day,
 * id and name in a bundle. These are the same keys the item listener uses when isIsExistAlive is
 * false.
 */
package com.lorvano.activity;

import android.os.Bundle;

import cn.pedant.SweetAlert.widget.SweetAlertDialog;

import com.lorvano.bean.FindPlatformData;
import com.lorvano.util.NavigationUtil;

class FixedTermConfirmListener implements SweetAlertDialog.OnSweetClickListener{
    final PlatformItemClickListener2 itemListener;
    final FindPlatformData data;

    FixedTermConfirmListener(PlatformItemClickListener2 itemListener, FindPlatformData data){
        this.itemListener = itemListener;
        this.data = data;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
        Bundle bundle = new Bundle();
        bundle.putString("repay_day", data.getRepay_day());
        bundle.putString("id", data.getId());
        bundle.putString("name", data.getName());
        NavigationUtil.startActivityWithBundle(itemListener.owner.activity, DepositsHistoryActivity.class, bundle);
    }
}
