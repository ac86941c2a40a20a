// Stand-in for the engine's page bridge (not in the first commit): only the members the action
// classes use, so they run.
package com.uzmap.pkg.uzcore.action;

import android.app.Dialog;

import com.uzmap.pkg.uzcore.PageController;
import com.uzmap.pkg.uzcore.ViewHost;
import com.uzmap.pkg.uzcore.component.ComponentBase;

public class PageBridge extends ComponentBase {

	final PageController pageControl;
	Dialog dialog;

	public PageBridge(ViewHost view) {
		super(view);
		pageControl = host.getEventDispatcher().getPageController();
	}
}
