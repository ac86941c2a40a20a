/*
 * Runnable that calls reset on the page bridge's page control.
 */
package com.uzmap.pkg.uzcore.action;

class ResetRunnable implements Runnable {
    final PageBridge owner;

    ResetRunnable(PageBridge pageBridge) {
        this.owner = pageBridge;
    }

    @Override
    public void run() {
        this.owner.pageControl.reset();
    }
}
