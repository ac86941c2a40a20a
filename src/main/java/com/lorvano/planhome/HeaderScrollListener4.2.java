package com.lorvano.planhome;

import com.handmark.pulltorefresh.librarys.PullToRefreshListView;

class HeaderScrollListener4 implements PullToRefreshListView.c {
	final LoanListFragment3 fragment;

	HeaderScrollListener4(LoanListFragment3 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a(boolean scroll, boolean full, int lastY) {
	}
}
