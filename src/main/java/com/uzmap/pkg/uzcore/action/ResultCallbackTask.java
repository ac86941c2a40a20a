/*
 * Runnable that delivers a result callback to the owner's event dispatcher, casting the owner's
 * host to WebView, and does nothing if the dispatcher is null.
 */
package com.uzmap.pkg.uzcore.action;

import android.webkit.WebView;

import com.uzmap.pkg.uzcore.EventDispatcher;
import com.uzmap.pkg.uzcore.component.event.ResultCallback;

class ResultCallbackTask implements Runnable {

    ResultCallbackTask(SecureJsInterface secure, ResultCallback callback) {
        this.owner = secure;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The dispatcher is looked up on each run rather than cached at construction.
        final EventDispatcher dispatcher = owner.getEventDispatcher();
        if (dispatcher != null) {
            // The cast throws ClassCastException if the host is not a WebView.
            dispatcher.onResultCallback((WebView) owner.host, callback);
        }
    }

    final SecureJsInterface owner;

    private final ResultCallback callback;

}
