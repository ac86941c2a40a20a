/*
 * Connects the pull-to-refresh list to PendingLoanFragment. d starts a RefreshExpiredTask that
 * reloads page one, and e starts a LoadMoreExpiredTask that appends the next page.
 */
package com.lorvano.planhome;

import com.handmark.pulltorefresh.librarys.PullToRefreshBase;

/**
 * 下拉监听器
 */
class PullRefreshListener implements PullToRefreshBase.d {
    private PendingLoanFragment fragment;

    PullRefreshListener(PendingLoanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void d(PullToRefreshBase pullToRefreshBase) {
        fragment.new RefreshExpiredTask().execute();
    }

    @Override
    public void e(PullToRefreshBase pullToRefreshBase) {
        fragment.new LoadMoreExpiredTask().execute();
    }
}
