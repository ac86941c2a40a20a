/*
 * Cancel-button handler for the record-type dialog opened from the sorted list. After dismissing
 * the dialog, it runs the owner's AliveProductsTask for the chosen platform, as
 * CurrentAccountCancelListener does for the history list.
 */
package com.lorvano.activity;

import cn.pedant.SweetAlert.widget.SweetAlertDialog;

import com.lorvano.bean.FindPlatformData;

class SortedCurrentAccountCancelListener implements SweetAlertDialog.OnSweetClickListener{
    final SortedPlatformItemClickListener itemListener;
    final FindPlatformData data;

    SortedCurrentAccountCancelListener(SortedPlatformItemClickListener itemListener,FindPlatformData data){
        this.itemListener = itemListener;
        this.data = data;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
        itemListener.owner.new AliveProductsTask(data).execute();
    }
}
