/*
 * Same wiring for TradeHistoryFragment: d starts a LoadRecordsTask and e a LoadMoreRecordsTask, a
 * fresh task per callback, since an AsyncTask instance can run only once.
 */
package com.lorvano.planhome;

import com.handmark.pulltorefresh.librarys.PullToRefreshBase;

class PlanListRefreshListener implements PullToRefreshBase.d {
    final TradeHistoryFragment fragment;

    PlanListRefreshListener(TradeHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void d(PullToRefreshBase refreshView) {
        TradeHistoryFragment.LoadRecordsTask task = fragment.new LoadRecordsTask();
        task.execute();
    }

    @Override
    public void e(PullToRefreshBase refreshView) {
        TradeHistoryFragment.LoadMoreRecordsTask task = fragment.new LoadMoreRecordsTask();
        task.execute();
    }
}
