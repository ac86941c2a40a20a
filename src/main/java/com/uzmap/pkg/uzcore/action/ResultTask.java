/*
 * Runnable that passes window options to the owner's event dispatcher when run and does nothing if
 * the dispatcher is null.
 */
package com.uzmap.pkg.uzcore.action;

import com.uzmap.pkg.uzcore.EventDispatcher;
import com.uzmap.pkg.uzcore.component.event.WindowOptions;

class ResultTask implements Runnable {

    private final WindowOptions result;

    ResultTask(SecureJsInterface secure, WindowOptions result) {
        this.owner = secure;
        this.result = result;
    }

    @Override
    public void run() {
        final EventDispatcher dispatcher = owner.getEventDispatcher();
        if (dispatcher != null) {
            // The host is passed without a WebView cast, so any host type is accepted here.
            dispatcher.onWindowOptions(owner.host, result);
        }
    }

    final SecureJsInterface owner;

}
