/*
 * Runnable that applies the given data options to the host web view through applyData when it
 * runs.
 */
package com.uzmap.pkg.uzcore.action;

import com.uzmap.pkg.uzcore.component.event.DataOptions;

class DataRunnable implements Runnable {
    private final DataOptions data;
    final SecureJsInterface host;

    DataRunnable(SecureJsInterface secureJsInterface, DataOptions dataOptions) {
        this.host = secureJsInterface;
        this.data = dataOptions;
    }

    @Override
    public void run() {
        this.host.webView.applyData(this.data);
    }
}
