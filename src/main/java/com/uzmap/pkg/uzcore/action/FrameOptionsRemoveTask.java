/*
 * Runnable that reports a removed frame-options callback to the owner's event dispatcher and is a
 * no-op when the dispatcher is null.
 */
package com.uzmap.pkg.uzcore.action;

import android.webkit.WebView;

import com.uzmap.pkg.uzcore.EventDispatcher;
import com.uzmap.pkg.uzcore.component.event.FrameOptions;

class FrameOptionsRemoveTask implements Runnable {

	private final FrameOptions callback;

	FrameOptionsRemoveTask(SecureJsInterface secure, FrameOptions callback) {
		this.owner = secure;
		this.callback = callback;
	}

	@Override
	public void run() {
		// The dispatcher is fetched when run, not when built, so its state at that moment decides.
		final EventDispatcher dispatcher = owner.getEventDispatcher();
		if (dispatcher != null) {
			// The cast throws ClassCastException unless the owner's host is a WebView.
			dispatcher.onFrameOptionsRemoved((WebView) owner.host, callback);
		}
	}

	final SecureJsInterface owner;

}
