/*
 * Holds a PlanFragment reference and implements the callback with an empty body, so calls to it
 * have no effect.
 */
package com.lorvano.planhome;

import com.handmark.pulltorefresh.librarys.PullToRefreshListView;

class RefreshStateListener implements PullToRefreshListView.c {
	final PlanFragment planFragment;

	RefreshStateListener(PlanFragment planFragment) {
		this.planFragment = planFragment;
	}

	@Override
	public void a(boolean first, boolean second, int value) {
		// nothing to do
	}
}
