/*
 * On confirm, dismisses the dialog and finishes the two trade-password setup activities held in
 * AppGlobals, skipping either one that is null.
 */
package com.lorvano.activity;

import cn.pedant.SweetAlert.widget.SweetAlertDialog;

import com.lorvano.config.AppGlobals;

/**
 *
 设置交易密码弹出框**/

final class FinishActivitiesListener implements SweetAlertDialog.OnSweetClickListener {

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();  //关闭
        // Neither AppGlobals field is set back to null here.
        if (AppGlobals.setMarketPwdFirstActivity != null) {
            AppGlobals.setMarketPwdFirstActivity.finish();
        }

        if (AppGlobals.setMarketPwdSecondActivity != null) {
            AppGlobals.setMarketPwdSecondActivity.finish();
        }
    }
}
