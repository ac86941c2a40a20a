/*
 * Runnable that forwards result options, together with the host web view, to the host's event
 * dispatcher through onResult.
 */
package com.uzmap.pkg.uzcore.action;

import com.uzmap.pkg.uzcore.EventDispatcher;
import com.uzmap.pkg.uzcore.component.event.ResultOptions;

class ResultCallbackRunnable implements Runnable {
    private final ResultOptions result;
    final SecureJsInterface host;

    ResultCallbackRunnable(SecureJsInterface secureJsInterface, ResultOptions resultOptions) {
        this.host = secureJsInterface;
        this.result = resultOptions;
    }

    @Override
    public void run() {
        EventDispatcher dispatcher = this.host.getDispatcher();
        // With no dispatcher, the result is dropped and nothing fails.
        if (dispatcher != null) {
            dispatcher.onResult(this.host.webView, this.result);
        }
    }
}
