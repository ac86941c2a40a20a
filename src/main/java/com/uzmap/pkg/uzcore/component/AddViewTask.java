/*
 * Runnable posted by ComponentBase.addViewInternal that attaches a view to the owner's host with
 * the given params, tag and animation flag.
 */
package com.uzmap.pkg.uzcore.component;

import android.view.View;
import android.view.ViewGroup;

class AddViewTask implements Runnable {
	
	final ComponentBase owner;
	private final View view;
	private final ViewGroup.LayoutParams params;
	private final String tag;
	private final boolean anim;

	AddViewTask(ComponentBase owner, View view, ViewGroup.LayoutParams params, String tag, boolean anim) {
		this.owner = owner;
		this.view = view;
		this.params = params;
		this.tag = tag;
		this.anim = anim;
	}

	@Override
	public void run() {
		// Only host is checked when the task runs, so a destroy() between posting and running
		// turns it into a no-op.
		if (owner.host == null) {
			return;
		}
		owner.host.attachView(view, params, tag, anim);
	}

}
