/*
 * Routes the two pull gestures of the trade history list to their tasks: pulling down starts a
 * reload from page one, and pulling up fetches the next page.
 */
package com.lorvano.planhome;

import com.handmark.pulltorefresh.librarys.PullToRefreshBase;

class TradeHistoryRefreshListener2 implements PullToRefreshBase.OnRefreshListener2 {

	final TradeHistoryFragment4 fragment;

	TradeHistoryRefreshListener2(TradeHistoryFragment4 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		fragment.new TradeHistoryRefreshTask().execute();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		fragment.new TradeHistoryLoadMoreTask().execute();

	}
}
