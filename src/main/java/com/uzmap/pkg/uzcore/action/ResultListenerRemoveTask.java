/*
 * Runnable that reports a removed result listener to the owner's event dispatcher, with the
 * owner's host cast to WebView, and is a no-op without a dispatcher.
 */
package com.uzmap.pkg.uzcore.action;

import android.webkit.WebView;

import com.uzmap.pkg.uzcore.EventDispatcher;
import com.uzmap.pkg.uzcore.component.event.ResultListener;

class ResultListenerRemoveTask implements Runnable {

	ResultListenerRemoveTask(SecureJsInterface secure, ResultListener callback) {
		this.owner = secure;
		this.callback = callback;
	}

	@Override
	public void run() {
		final EventDispatcher dispatcher = owner.getEventDispatcher();
		if (dispatcher != null) {
			// The cast throws ClassCastException unless the host is a WebView.
			dispatcher.onResultListenerRemoved((WebView) owner.host, callback);
		}
	}

	final SecureJsInterface owner;

	private final ResultListener callback;

}
