/*
 * Confirm-button handler for a SweetAlert dialog that starts a phone call to a fixed number, using
 * the held activity to launch the call intent.
 */
package com.lorvano.activity;

import android.content.Intent;
import android.net.Uri;

import cn.pedant.SweetAlert.widget.SweetAlertDialog;

class CallClickListener implements SweetAlertDialog.OnSweetClickListener {
    final AbouttouyouquanActivity activity;

    CallClickListener(AbouttouyouquanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(SweetAlertDialog kAlertDialog) {
        // ACTION_CALL places the call directly instead of opening the dialer, so the app must hold
        // the CALL_PHONE permission.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4005550100"));
        activity.startActivity(intent);
    }
}
