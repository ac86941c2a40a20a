/*
 * Runnable that opens a page through the dispatcher's page controller, without checking whether
 * its owner is still valid.
 */
package com.uzmap.pkg.uzcore.component;

import com.uzmap.pkg.uzcore.EventDispatcher;

class PageLoadTask implements Runnable {
	
	final ComponentBase owner;
	private final EventDispatcher dispatcher;
	private final PageData page;

	PageLoadTask(ComponentBase owner, EventDispatcher dispatcher, PageData page) {
		this.owner = owner;
		this.dispatcher = dispatcher;
		this.page = page;
	}

	@Override
	public void run() {
		dispatcher.getPageController().openPage(page);
	}

}
