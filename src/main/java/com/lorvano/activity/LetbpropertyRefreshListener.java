/*
 * Refresh listener for LetbpropertyActivity's scroll view: each callback to c starts a new
 * LoadPropertyTask to reload the data.
 */
package com.lorvano.activity;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.librarys.PullToRefreshBase;

class LetbpropertyRefreshListener implements PullToRefreshBase.c<ScrollView> {
	final LetbpropertyActivity activity;
	
	LetbpropertyRefreshListener(LetbpropertyActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void c(PullToRefreshBase<ScrollView> scrollView) {

		// 加载数据
		activity.new LoadPropertyTask().execute();
	}
}
