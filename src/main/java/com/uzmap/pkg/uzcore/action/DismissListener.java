/*
 * Dismiss listener that empties the page bridge's dialog field, so the bridge no longer refers to
 * a closed dialog.
 */
package com.uzmap.pkg.uzcore.action;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {
    final PageBridge owner;

    DismissListener(PageBridge pageBridge) {
        this.owner = pageBridge;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.owner.dialog = null;
    }
}
