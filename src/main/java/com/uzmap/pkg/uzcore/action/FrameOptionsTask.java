/*
 * Runnable that hands a frame-options callback to the owner's event dispatcher, passing the
 * owner's host as a WebView, and does nothing when no dispatcher exists.
 */
package com.uzmap.pkg.uzcore.action;

import android.webkit.WebView;

import com.uzmap.pkg.uzcore.EventDispatcher;
import com.uzmap.pkg.uzcore.component.event.FrameOptions;

class FrameOptionsTask implements Runnable {

    private final FrameOptions callback;

    FrameOptionsTask(SecureJsInterface secure, FrameOptions callback) {
        this.owner = secure;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The dispatcher is read at run time, so a dispatcher cleared after construction makes
        // this a no-op.
        final EventDispatcher dispatcher = owner.getEventDispatcher();
        if (dispatcher != null) {
            dispatcher.onFrameOptions((WebView) owner.host, callback);
        }
    }

    final SecureJsInterface owner;

}
