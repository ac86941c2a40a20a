/*
 * Runnable that forwards info options, together with the host web view, to the host's event
 * dispatcher through onInfo.
 */
package com.uzmap.pkg.uzcore.action;

import com.uzmap.pkg.uzcore.EventDispatcher;
import com.uzmap.pkg.uzcore.component.event.InfoOptions;

class InfoCallbackRunnable implements Runnable {
    private final InfoOptions info;
    final SecureJsInterface host;

    InfoCallbackRunnable(SecureJsInterface secureJsInterface, InfoOptions infoOptions) {
        this.host = secureJsInterface;
        this.info = infoOptions;
    }

    @Override
    public void run() {
        EventDispatcher dispatcher = this.host.getDispatcher();
        // With no dispatcher, the info is dropped and nothing fails.
        if (dispatcher != null) {
            dispatcher.onInfo(this.host.webView, this.info);
        }
    }
}
