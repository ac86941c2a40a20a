/*
 * Runnable that calls clearCache with true on the host web view when it runs.
 */
package com.uzmap.pkg.uzcore.action;

class ClearCacheRunnable implements Runnable {
    final SecureJsInterface host;

    ClearCacheRunnable(SecureJsInterface secureJsInterface) {
        this.host = secureJsInterface;
    }

    @Override
    public void run() {
        this.host.webView.clearCache(true);
    }
}
