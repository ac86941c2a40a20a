/*
 * Runnable that passes its callback options to the page bridge's page control through
 * notifyCallback when it runs.
 */
package com.uzmap.pkg.uzcore.action;

import com.uzmap.pkg.uzcore.component.event.DefaultOptions;

class NotifyCallbackRunnable implements Runnable {
    private final DefaultOptions callback;
    final PageBridge owner;

    NotifyCallbackRunnable(PageBridge pageBridge, DefaultOptions defaultOptions) {
        this.owner = pageBridge;
        this.callback = defaultOptions;
    }

    @Override
    public void run() {
        this.owner.pageControl.notifyCallback(this.callback);
    }
}
