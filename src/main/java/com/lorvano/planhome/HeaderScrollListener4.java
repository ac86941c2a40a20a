/*
 * Header-scroll callback usable from PlanHomeFragment2 or LoanListFragment3: each constructor
 * stores one fragment and sets the other field to null, and neither field is read by the callback.
 */
package com.lorvano.planhome;

import com.handmark.pulltorefresh.librarys.PullToRefreshListView;

class HeaderScrollListener4 implements PullToRefreshListView.c {
    final PlanHomeFragment2 fragment;
	final LoanListFragment3 listFragment;

    HeaderScrollListener4(PlanHomeFragment2 fragment) {
        this.fragment = fragment;
        this.listFragment = null;
    }

	HeaderScrollListener4(LoanListFragment3 fragment) {
		this.fragment = null;
		this.listFragment = fragment;
	}

    @Override
    public void a(boolean headerVisible, boolean animate, int topHeaderHeight) {
        // header scrolling needs no handling here
    }
}
