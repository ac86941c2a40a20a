/*
 * Dialog button listener that stores an activity and a target class, dismisses the dialog on
 * click, and then hands both to NavigationUtil.startActivity.
 */
package com.lorvano.util;

import android.app.Activity;
import android.content.DialogInterface;

final class StartActivityClickListener implements DialogInterface.OnClickListener {

    final Activity activity;

    final Class clazz;

    StartActivityClickListener(Activity activity, Class clazz) {
        this.activity = activity;
        this.clazz = clazz;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        NavigationUtil.startActivity(activity, clazz);
    }
}
