/*
 * Holds a LoanListFragment2 reference; its single interface method has an empty body, so calls to
 * it change nothing.
 */
package com.lorvano.planhome;

import com.handmark.pulltorefresh.librarys.PullToRefreshListView;

class NoOpPullListener implements PullToRefreshListView.c {
    final LoanListFragment2 owner;

    NoOpPullListener(LoanListFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void a(boolean first, boolean second, int value) {
    }
}
