package com.uzmap.pkg.uzcore.component;

class CloseActivityTask implements Runnable {
	
	final ComponentBase owner;

	CloseActivityTask(ComponentBase owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Runs on the UI thread and reads owner.activity at run time.
		owner.activity.closeActivity();
	}
}
