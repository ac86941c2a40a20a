/*
 * Runnable that forwards param options, together with the host web view, to the host's event
 * dispatcher through onParam.
 */
package com.uzmap.pkg.uzcore.action;

import com.uzmap.pkg.uzcore.EventDispatcher;
import com.uzmap.pkg.uzcore.component.event.ParamOptions;

class ParamCallbackRunnable implements Runnable {
    private final ParamOptions data;
    final SecureJsInterface host;

    ParamCallbackRunnable(SecureJsInterface secureJsInterface, ParamOptions paramOptions) {
        this.host = secureJsInterface;
        this.data = paramOptions;
    }

    @Override
    public void run() {
        EventDispatcher dispatcher = this.host.getDispatcher();
        // With no dispatcher, the params are dropped and nothing fails.
        if (dispatcher != null) {
            dispatcher.onParam(this.host.webView, this.data);
        }
    }
}
