/*
 * Runnable that passes the loading options to the host's event dispatcher through onLoading,
 * without the web view.
 */
package com.uzmap.pkg.uzcore.action;

import com.uzmap.pkg.uzcore.EventDispatcher;
import com.uzmap.pkg.uzcore.component.event.LoadingOptions;

class DataCallbackRunnable implements Runnable {
    private final LoadingOptions data;
    final SecureJsInterface host;

    DataCallbackRunnable(SecureJsInterface secureJsInterface, LoadingOptions loadingOptions) {
        this.host = secureJsInterface;
        this.data = loadingOptions;
    }

    @Override
    public void run() {
        EventDispatcher dispatcher = this.host.getDispatcher();
        // With no dispatcher, the loading options are dropped and nothing fails.
        if (dispatcher != null) {
            dispatcher.onLoading(this.data);
        }
    }
}
