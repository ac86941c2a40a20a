/*
 * Connects the list's refresh callbacks to the fragment: d starts a RefreshTask that reloads page
 * 1, and e starts a LoadMoreTask that appends the next page.
 */
package com.lorvano.planhome;

import com.handmark.pulltorefresh.librarys.PullToRefreshBase;

class PullRefreshListener4 implements PullToRefreshBase.d {
    final PlanHomeFragment3 fragment;

    PullRefreshListener4( PlanHomeFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void d(PullToRefreshBase view) {
        fragment.new RefreshTask().execute();
    }

    @Override
    public void e(PullToRefreshBase refreshView) {
        fragment.new LoadMoreTask().execute();
    }
}
