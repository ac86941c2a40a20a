/*
 * Confirm-button handler for the withdraw page's alert dialog: it dismisses the SweetAlertDialog
 * first and then confirms the JsResult, which lets the page's alert() call return.
 */
package com.lorvano.activity;

import android.webkit.JsResult;

import cn.pedant.SweetAlert.widget.SweetAlertDialog;

class AccentWithDrawConfirmListener implements SweetAlertDialog.OnSweetClickListener {
    final JsResult jsResult;

    final AccentWithDrawChromeClient chromeClient;

    AccentWithDrawConfirmListener(AccentWithDrawChromeClient accentWithDrawChromeClient, JsResult jsResult) {
        this.chromeClient = accentWithDrawChromeClient;
        this.jsResult = jsResult;
    }

    public void onClick(SweetAlertDialog dialog) {
        dialog.dismiss();
        jsResult.confirm();
    }
}
