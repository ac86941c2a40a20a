/*
 * Refresh handler for PlanHomeFragment2: d starts a FirstPageTask, which reloads page one, and e
 * starts a LoadMoreTask, which appends the next page; each call makes a new task.
 */
package com.lorvano.planhome;

import com.handmark.pulltorefresh.librarys.PullToRefreshBase;

class PlanHomeRefreshListener implements PullToRefreshBase.d {
    final PlanHomeFragment2 fragment;

    PlanHomeRefreshListener(PlanHomeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void d(PullToRefreshBase refreshView) {
        PlanHomeFragment2.FirstPageTask task = fragment.new FirstPageTask();
        task.execute();
    }

    @Override
    public void e(PullToRefreshBase refreshView) {
        PlanHomeFragment2.LoadMoreTask task = fragment.new LoadMoreTask();
        task.execute();
    }
}
