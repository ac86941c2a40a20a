package com.uzmap.pkg.uzcore.component;

class CloseActivityTask implements Runnable {
	
	final ComponentBase owner;

	CloseActivityTask(ComponentBase owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Runs on the UI thread and checks owner at run time, so closing after destroy() does nothing.
		if (owner.valid()) {
			owner.activity.closeActivity();
		}
	}
}
