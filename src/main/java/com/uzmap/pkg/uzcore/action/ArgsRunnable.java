/*
 * Runnable that forwards frame arguments, together with the host web view, to the host's event
 * dispatcher through onFrameArgs.
 */
package com.uzmap.pkg.uzcore.action;

import com.uzmap.pkg.uzcore.EventDispatcher;
import com.uzmap.pkg.uzcore.component.event.FrameOptions;

class ArgsRunnable implements Runnable {
    private final FrameOptions data;
    final SecureJsInterface host;

    ArgsRunnable(SecureJsInterface secureJsInterface, FrameOptions frameOptions) {
        this.host = secureJsInterface;
        this.data = frameOptions;
    }

    @Override
    public void run() {
        EventDispatcher dispatcher = this.host.getDispatcher();
        // With no dispatcher, the arguments are dropped and nothing fails.
        if (dispatcher != null) {
            dispatcher.onFrameArgs(this.host.webView, this.data);
        }
    }
}
