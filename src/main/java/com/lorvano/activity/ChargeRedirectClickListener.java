/*
 * Confirm handler for a dialog on DcjxDetailActivity: it opens HomechargeWebActivity on a fixed
 * charge page through NavigationUtil, passing an empty second string, and then dismisses the
 * dialog.
 */
package com.lorvano.activity;

import cn.pedant.SweetAlert.widget.SweetAlertDialog;

import com.lorvano.util.NavigationUtil;

class ChargeRedirectClickListener implements SweetAlertDialog.OnSweetClickListener{
    final DcjxDetailActivity activity;

    ChargeRedirectClickListener(DcjxDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        NavigationUtil.startWebActivity(activity, HomechargeWebActivity.class, "https://www.lending-app.example/p2petf/charge", "");
        sweetAlertDialog.dismiss();
    }
}
