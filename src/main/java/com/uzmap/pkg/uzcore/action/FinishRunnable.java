/*
 * Runnable that finishes the host web view, but only while the host reports itself valid.
 */
package com.uzmap.pkg.uzcore.action;

class FinishRunnable implements Runnable {
    final SecureJsInterface host;

    FinishRunnable(SecureJsInterface secureJsInterface) {
        this.host = secureJsInterface;
    }

    @Override
    public void run() {
        if (this.host.valid()) {
            this.host.webView.finish();
        }
    }
}
