/*
 * Confirm handler for the sweet-alert dialog that RegularChromeClient shows for a JavaScript
 * alert. It dismisses the dialog and then confirms the JsResult, so the page's alert call returns.
 */
package com.lorvano.activity;

import android.webkit.JsResult;

import cn.pedant.SweetAlert.widget.SweetAlertDialog;

class JsAlertConfirmListener implements SweetAlertDialog.OnSweetClickListener {
    final RegularChromeClient owner;
    final JsResult result;

    JsAlertConfirmListener(RegularChromeClient owner, JsResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onClick(SweetAlertDialog sweetalertdialog) {
        sweetalertdialog.dismiss();
        result.confirm();
    }
}
