/*
 * Confirm-button handler for the record-type dialog of SortedPlatformItemClickListener. It
 * dismisses the dialog and opens DepositsHistoryActivity from the owner activity with repay_day,
 * id and name in a bundle. These are the same keys the item listener's direct path uses when a
 * platform reports no alive products.
 */
package com.lorvano.activity;

import android.os.Bundle;

import cn.pedant.SweetAlert.widget.SweetAlertDialog;

import com.lorvano.bean.FindPlatformData;
import com.lorvano.util.NavigationUtil;

class SortedFixedTermConfirmListener implements SweetAlertDialog.OnSweetClickListener{

    final SortedPlatformItemClickListener itemListener;
    final FindPlatformData data;

    SortedFixedTermConfirmListener( SortedPlatformItemClickListener itemListener, FindPlatformData data){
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
