/*
 * Runnable that detaches a view from the owner's host, but only if the owner is still valid when
 * it runs.
 */
package com.uzmap.pkg.uzcore.component;

import android.view.View;

class RemoveViewTask implements Runnable {
	
	final ComponentBase owner;
	private final View v;

	RemoveViewTask(ComponentBase owner, View v) {
		this.owner = owner;
		this.v = v;
	}

	@Override
	public void run() {
		if (owner.valid()) {
			owner.host.detachView(v);
		}
	}

}
