/*
 * Runnable that hands callback options, together with the host web view, to the host's event
 * dispatcher through onCallback.
 */
package com.uzmap.pkg.uzcore.action;

import com.uzmap.pkg.uzcore.EventDispatcher;
import com.uzmap.pkg.uzcore.component.event.DefaultOptions;

class JsCallbackRunnable implements Runnable {
    private final DefaultOptions callback;
    final SecureJsInterface host;

    JsCallbackRunnable(SecureJsInterface secureJsInterface, DefaultOptions defaultOptions) {
        this.host = secureJsInterface;
        this.callback = defaultOptions;
    }

    @Override
    public void run() {
        EventDispatcher dispatcher = this.host.getDispatcher();
        // With no dispatcher, the callback is never delivered and nothing fails.
        if (dispatcher != null) {
            dispatcher.onCallback(this.host.webView, this.callback);
        }
    }
}
