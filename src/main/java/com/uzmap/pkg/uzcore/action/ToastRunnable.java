/*
 * Runnable that shows its message as a long-duration Toast, using the context of the page bridge's
 * host.
 */
package com.uzmap.pkg.uzcore.action;

import android.widget.Toast;

class ToastRunnable implements Runnable {
    private final String message;
    final PageBridge owner;

    ToastRunnable(PageBridge pageBridge, String message) {
        this.owner = pageBridge;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(this.owner.host.getContext(), this.message, Toast.LENGTH_LONG).show();
    }
}
