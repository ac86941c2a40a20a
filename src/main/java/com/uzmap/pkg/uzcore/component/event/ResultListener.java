package com.uzmap.pkg.uzcore.component.event;

import com.uzmap.pkg.uzcore.ViewHost;
import com.uzmap.pkg.uzcore.component.JsCallArgs;

/**
 * A call handed as is to the event dispatcher, which reads the options it needs.
 */
public class ResultListener extends JsCallArgs {

	public ResultListener(String callbackId, ViewHost from) {
		super(callbackId, from);
	}
}
