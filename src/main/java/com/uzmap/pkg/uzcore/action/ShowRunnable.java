/*
 * Runnable that calls showContent with true on the host context.
 */
package com.uzmap.pkg.uzcore.action;

class ShowRunnable implements Runnable {
    final SecureJsInterface host;

    ShowRunnable(SecureJsInterface secureJsInterface) {
        this.host = secureJsInterface;
    }

    @Override
    public void run() {
        this.host.context.showContent(true);
    }
}
