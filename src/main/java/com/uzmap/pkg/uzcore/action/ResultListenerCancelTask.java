/*
 * Runnable that tells the owner's event dispatcher that a result listener was cancelled, skipping
 * the call when the dispatcher is null.
 */
package com.uzmap.pkg.uzcore.action;

import com.uzmap.pkg.uzcore.EventDispatcher;
import com.uzmap.pkg.uzcore.component.event.ResultListener;

class ResultListenerCancelTask implements Runnable {

	ResultListenerCancelTask(SecureJsInterface secure, ResultListener callback) {
		this.owner = secure;
		this.callback = callback;
	}

	@Override
	public void run() {
		final EventDispatcher dispatcher = owner.getEventDispatcher();
		if (dispatcher != null) {
			// The host is passed uncast here, so this task does not need the host to be a WebView.
			dispatcher.onResultListenerCancelled(owner.host, callback);
		}
	}

	final SecureJsInterface owner;

	private final ResultListener callback;

}
