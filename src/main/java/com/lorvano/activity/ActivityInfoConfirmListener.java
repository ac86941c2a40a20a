/*
 * Confirm-button handler for the activity info page's alert dialog: it dismisses the
 * SweetAlertDialog and then confirms the JsResult, which lets the page's alert() call return.
 */
package com.lorvano.activity;

import android.webkit.JsResult;

import cn.pedant.SweetAlert.widget.SweetAlertDialog;

class ActivityInfoConfirmListener implements SweetAlertDialog.OnSweetClickListener {
    final JsResult jsResult;

    final ActivityInfoChromeClient chromeClient;

    ActivityInfoConfirmListener(ActivityInfoChromeClient activityInfoChromeClient, JsResult jsResult) {
        this.chromeClient = activityInfoChromeClient;
        this.jsResult = jsResult;
    }

    public void onClick(SweetAlertDialog dialog) {
        dialog.dismiss();
        jsResult.confirm();
    }
}
