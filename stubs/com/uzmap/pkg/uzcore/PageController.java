// Stand-in for the engine's page controller (not in the first commit): opens pages in the web
// view and keeps the events and callbacks it is handed.
package com.uzmap.pkg.uzcore;

import com.uzmap.pkg.uzcore.component.PageData;
import com.uzmap.pkg.uzcore.component.event.DefaultOptions;
import com.uzmap.pkg.uzcore.component.event.PageEvent;

import java.util.ArrayList;
import java.util.List;

public class PageController {

	public final List<Object> handed = new ArrayList<Object>();
	private final UZCoreWebView view;

	PageController(UZCoreWebView view) {
		this.view = view;
	}

	public void openPage(PageData page) {
		view.page = page;
		view.loadUrl(page.url);
	}

	public void load(DefaultOptions options) {
		view.loadUrl(options.optString("url"));
	}

	public void dispatchEvent(PageEvent event) {
		handed.add(event);
	}

	public void notifyCallback(DefaultOptions callback) {
		handed.add(callback);
	}

	public void reset() {
		handed.clear();
	}
}
