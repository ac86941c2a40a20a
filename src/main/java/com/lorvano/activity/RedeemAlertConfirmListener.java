/*
 * Ends a JavaScript alert from the SweetAlertDialog's confirm button. It dismisses the dialog and
 * then confirms the JsResult, so the page's alert call returns.
 */
package com.lorvano.activity;

import android.webkit.JsResult;

import cn.pedant.SweetAlert.widget.SweetAlertDialog;

class RedeemAlertConfirmListener implements SweetAlertDialog.OnSweetClickListener {
// ------------------------------ FIELDS ------------------------------

    final RedeemChromeClient chromeClient;

    final JsResult result;

// --------------------------- CONSTRUCTORS ---------------------------

    RedeemAlertConfirmListener(RedeemChromeClient chromeClient, JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

// ------------------------ INTERFACE METHODS ------------------------


// --------------------- Interface SweetAlertDialog.OnSweetClickListener ---------------------

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        // Cancelling the dialog goes to RedeemCancelListener instead, which cancels the result
        // rather than confirming it.
        sweetAlertDialog.dismiss();
        result.confirm();
    }
}
