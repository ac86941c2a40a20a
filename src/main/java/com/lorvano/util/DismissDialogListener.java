/*
 * Dialog button listener that only dismisses its dialog, whichever button index it receives.
 */
package com.lorvano.util;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
