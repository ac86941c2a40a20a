/*
 * Adds nothing to JsCallArgs; each of its three constructors forwards its arguments to the
 * matching superclass constructor.
 */
package com.uzmap.pkg.uzcore.component;

import com.uzmap.pkg.uzcore.ViewHost;

public class SimpleWidget extends JsCallArgs {
	public SimpleWidget() {
	}

	public SimpleWidget(ViewHost host) {
		super(host);
	}
	
	public SimpleWidget(String ns, ViewHost host) {
		super(ns, host);
	}
}
