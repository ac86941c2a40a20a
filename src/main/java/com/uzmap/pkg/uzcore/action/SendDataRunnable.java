/*
 * Runnable that forwards frame data, together with the host web view, to the host's event
 * dispatcher through onFrameData.
 */
package com.uzmap.pkg.uzcore.action;

import com.uzmap.pkg.uzcore.EventDispatcher;
import com.uzmap.pkg.uzcore.component.event.FrameOptions;

class SendDataRunnable implements Runnable {
    private final FrameOptions data;
    final SecureJsInterface host;

    SendDataRunnable(SecureJsInterface secureJsInterface, FrameOptions frameOptions) {
        this.host = secureJsInterface;
        this.data = frameOptions;
    }

    @Override
    public void run() {
        EventDispatcher dispatcher = this.host.getDispatcher();
        // With no dispatcher, the data is dropped and nothing fails.
        if (dispatcher != null) {
            dispatcher.onFrameData(this.host.webView, this.data);
        }
    }
}
