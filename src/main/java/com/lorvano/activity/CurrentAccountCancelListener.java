/*
 * Cancel-button handler of the record-type dialog built by PlatformItemClickListener2. It
 * dismisses the dialog and then starts the owning FindPlatformActvity's AliveProductsTask for the
 * chosen platform data, so this button leads on to the current-account path instead of only
 * closing.
 */
package com.lorvano.activity;

import cn.pedant.SweetAlert.widget.SweetAlertDialog;

import com.lorvano.bean.FindPlatformData;

class CurrentAccountCancelListener implements SweetAlertDialog.OnSweetClickListener{
    final PlatformItemClickListener2 itemListener;
    final FindPlatformData data;

    CurrentAccountCancelListener(PlatformItemClickListener2 itemListener,FindPlatformData data){
        this.itemListener = itemListener;
        this.data = data;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
        itemListener.owner.new AliveProductsTask(data).execute();
    }
}
