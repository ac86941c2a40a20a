/*
 * Runnable that sets the visibility of the host context's content to the flag fixed at
 * construction.
 */
package com.uzmap.pkg.uzcore.action;

class SetVisibleRunnable implements Runnable {
    private final boolean visible;
    final SecureJsInterface host;

    SetVisibleRunnable(SecureJsInterface secureJsInterface, boolean visible) {
        this.host = secureJsInterface;
        this.visible = visible;
    }

    @Override
    public void run() {
        this.host.context.setContentVisible(this.visible);
    }
}
