/*
 * Runnable that hands its callback options to the host's page loader, which starts the load when
 * this runs.
 */
package com.uzmap.pkg.uzcore.action;

import com.uzmap.pkg.uzcore.component.event.DefaultOptions;

class LoadRunnable implements Runnable {
    private final DefaultOptions callback;
    final SecureJsInterface host;

    LoadRunnable(SecureJsInterface secureJsInterface, DefaultOptions defaultOptions) {
        this.host = secureJsInterface;
        this.callback = defaultOptions;
    }

    @Override
    public void run() {
        this.host.pageLoader.load(this.callback);
    }
}
