/*
 * Runnable that calls release on the host's event dispatcher, doing nothing when the host has
 * none.
 */
package com.uzmap.pkg.uzcore.action;

import com.uzmap.pkg.uzcore.EventDispatcher;

class ReleaseRunnable implements Runnable {
    final SecureJsInterface host;

    ReleaseRunnable(SecureJsInterface secureJsInterface) {
        this.host = secureJsInterface;
    }

    @Override
    public void run() {
        EventDispatcher dispatcher = this.host.getDispatcher();
        if (dispatcher != null) {
            dispatcher.release();
        }
    }
}
