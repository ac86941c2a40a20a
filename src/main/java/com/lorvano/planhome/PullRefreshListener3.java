package com.lorvano.planhome;

import com.handmark.pulltorefresh.librarys.PullToRefreshBase;

/**
 * Each pull builds a new task instance, since an AsyncTask can be executed only once.
 */
class PullRefreshListener3 implements PullToRefreshBase.d {
    final PlanHomeFragment owner;

    PullRefreshListener3(PlanHomeFragment owner) {
        this.owner = owner;
    }

    // Pull down: reload the first page
    @Override
    public void d(PullToRefreshBase refreshView) {
        owner.new LoadLoansTask().execute();
    }

    // Pull up: load the next page
    @Override
    public void e(PullToRefreshBase refreshView) {
        owner.new LoadMoreLoansTask().execute();
    }
}
