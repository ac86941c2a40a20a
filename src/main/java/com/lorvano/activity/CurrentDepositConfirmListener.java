/*
 * Cancel-button handler of the account-type dialog, which carries the 活期 label. It dismisses the
 * dialog and runs the host's AliveProductsTask for the chosen platform.
 */
package com.lorvano.activity;

import cn.pedant.SweetAlert.widget.SweetAlertDialog;

import com.lorvano.bean.FindPlatformData;

class CurrentDepositConfirmListener implements SweetAlertDialog.OnSweetClickListener {
    final FindPlatformItemClickListener owner;
    final FindPlatformData data;

    CurrentDepositConfirmListener(FindPlatformItemClickListener finditemclicklistener, FindPlatformData finddata) {
        owner = finditemclicklistener;
        data = finddata;
    }

    @Override
    public void onClick(SweetAlertDialog sweetalertdialog) {
        sweetalertdialog.dismiss();
        (owner.host.new AliveProductsTask(data)).execute(new Void[0]);
    }
}
