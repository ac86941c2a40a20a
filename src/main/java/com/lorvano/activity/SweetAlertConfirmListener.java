/*
 * Confirm handler for a sweet-alert dialog owned by an AccentWebChromeClient. It dismisses the
 * dialog before confirming the JsResult, letting the page's alert call return.
 */
package com.lorvano.activity;

import android.webkit.JsResult;

import cn.pedant.SweetAlert.widget.SweetAlertDialog;

class SweetAlertConfirmListener implements SweetAlertDialog.OnSweetClickListener {
    final AccentWebChromeClient owner;
    final JsResult result;

    SweetAlertConfirmListener(AccentWebChromeClient owner, JsResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onClick(SweetAlertDialog sweetalertdialog) {
        sweetalertdialog.dismiss();
        result.confirm();
    }
}
