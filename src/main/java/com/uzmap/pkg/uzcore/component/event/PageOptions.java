package com.uzmap.pkg.uzcore.component.event;

import com.uzmap.pkg.uzcore.ViewHost;
import com.uzmap.pkg.uzcore.component.JsCallArgs;

/**
 * Options of a page or frame call; bounces starts as the given default.
 */
public class PageOptions extends JsCallArgs {

	public boolean bounces;

	public PageOptions(String callbackId, ViewHost from, boolean bounces) {
		super(callbackId, from);
		this.bounces = bounces;
	}
}
