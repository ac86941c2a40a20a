/*
 * Runnable that cancels, on the host web view, whatever is registered under the name code held in
 * the given name options.
 */
package com.uzmap.pkg.uzcore.action;

import com.uzmap.pkg.uzcore.component.event.NameOptions;

class CancelRunnable implements Runnable {
    private final NameOptions info;
    final SecureJsInterface host;

    CancelRunnable(SecureJsInterface secureJsInterface, NameOptions nameOptions) {
        this.host = secureJsInterface;
        this.info = nameOptions;
    }

    @Override
    public void run() {
        this.host.webView.cancel(this.info.nameCode);
    }
}
