/*
 * Refresh listener for LedingSaveActivity: each callback to c starts a new LdcAssetsLoadTask to
 * reload the list data.
 */
package com.lorvano.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.librarys.PullToRefreshBase;

class LedingSaveRefreshListener implements PullToRefreshBase.c<ListView> {
	final LedingSaveActivity activity;
	LedingSaveRefreshListener(LedingSaveActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void c(PullToRefreshBase<ListView> refreshView) {

		// 下拉刷新
		activity.new LdcAssetsLoadTask().execute();
	}
}
