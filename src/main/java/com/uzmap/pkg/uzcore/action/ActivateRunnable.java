/*
 * Wraps the host web view's activate call and its name options in a Runnable, so the call can be
 * posted and run later.
 */
package com.uzmap.pkg.uzcore.action;

import com.uzmap.pkg.uzcore.component.event.NameOptions;

class ActivateRunnable implements Runnable {
    private final NameOptions info;
    final SecureJsInterface host;

    ActivateRunnable(SecureJsInterface secureJsInterface, NameOptions nameOptions) {
        this.host = secureJsInterface;
        this.info = nameOptions;
    }

    @Override
    public void run() {
        this.host.webView.activate(this.info);
    }
}
