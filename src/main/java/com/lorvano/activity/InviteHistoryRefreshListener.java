/*
 * Refresh listener for InviteHistroyActivity: method d starts a new FirstPageTask and method e
 * starts a new NextPageTask.
 */
package com.lorvano.activity;

import com.handmark.pulltorefresh.librarys.PullToRefreshBase;

class InviteHistoryRefreshListener implements PullToRefreshBase.d {
	final InviteHistroyActivity activity;

	InviteHistoryRefreshListener(InviteHistroyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void d(PullToRefreshBase refreshView) {

		activity.new FirstPageTask().execute();
	}

	@Override
	public void e(PullToRefreshBase refreshView) {

		activity.new NextPageTask().execute();
	}
}
