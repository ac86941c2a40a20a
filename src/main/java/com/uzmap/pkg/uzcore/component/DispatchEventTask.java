/*
 * Runnable that hands a page event to the dispatcher's page controller; it keeps the owner but
 * never checks it before delivering.
 */
package com.uzmap.pkg.uzcore.component;

import com.uzmap.pkg.uzcore.EventDispatcher;
import com.uzmap.pkg.uzcore.component.event.PageEvent;

class DispatchEventTask implements Runnable {
	
	final ComponentBase owner;
	private final EventDispatcher dispatcher;
	private final PageEvent pe;

	DispatchEventTask(ComponentBase owner, EventDispatcher dispatcher, PageEvent pe) {
		this.owner = owner;
		this.dispatcher = dispatcher;
		this.pe = pe;
	}

	@Override
	public void run() {
		dispatcher.getPageController().dispatchEvent(pe);
	}

}
