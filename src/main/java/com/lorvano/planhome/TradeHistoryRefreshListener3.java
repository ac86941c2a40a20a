/*
 * Routes the list's two pull callbacks to TradeHistoryFragment5: d reloads from page one, and e
 * starts a LoadMoreTask for the next page.
 */
package com.lorvano.planhome;

import com.handmark.pulltorefresh.librarys.PullToRefreshBase;

class TradeHistoryRefreshListener3 implements PullToRefreshBase.d {
	final TradeHistoryFragment5 fragment;

	TradeHistoryRefreshListener3(TradeHistoryFragment5 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void d(PullToRefreshBase stPullToRefreshListView) {
		this.fragment.refresh();
	}

	@Override
	public void e(PullToRefreshBase stPullToRefreshListView) {
		this.fragment.new LoadMoreTask().execute();
	}
}
