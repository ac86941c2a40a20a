/*
 * Runnable that passes a result listener to the owner's event dispatcher, casting the owner's host
 * to WebView, and does nothing when the dispatcher is null.
 */
package com.uzmap.pkg.uzcore.action;

import android.webkit.WebView;

import com.uzmap.pkg.uzcore.EventDispatcher;
import com.uzmap.pkg.uzcore.component.event.ResultListener;

class ResultListenerTask implements Runnable {

	ResultListenerTask(SecureJsInterface secure, ResultListener callback) {
		this.owner = secure;
		this.callback = callback;
	}

	@Override
	public void run() {
		// The dispatcher is read at run time, so its current state decides.
		final EventDispatcher dispatcher = owner.getEventDispatcher();
		if (dispatcher != null) {
			dispatcher.onResultListener((WebView) owner.host, callback);
		}
	}

	final SecureJsInterface owner;

	private final ResultListener callback;

}
