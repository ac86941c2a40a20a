/*
 * Shows a confirm dialog that the back key and outside taps cannot close; the confirm button
 * dismisses it and opens the given activity class, and the cancel button only dismisses it.
 */
package com.lorvano.util;

import android.app.Activity;
import android.app.AlertDialog;

public class DialogUtils {

    public static void showConfirmDialog(final Activity activity, String content, final Class clazz){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("提示")
                .setMessage(content)
                .setPositiveButton("确定", new StartActivityClickListener(activity, clazz))
                .setNegativeButton("取消", new DismissDialogListener())
                .setCancelable(false).create();
        builder.show();
    }

}
