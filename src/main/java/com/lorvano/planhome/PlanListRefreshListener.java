package com.lorvano.planhome;

import com.handmark.pulltorefresh.librarys.PullToRefreshBase;

class PlanListRefreshListener implements PullToRefreshBase.d {
    final TradeHistoryFragment fragment;

    PlanListRefreshListener(TradeHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void d(PullToRefreshBase refreshView) {
        TradeHistoryFragment.FirstPageTask task = fragment.new FirstPageTask();
        task.execute();
    }

    @Override
    public void e(PullToRefreshBase refreshView) {
        TradeHistoryFragment.LoadMoreTask task = fragment.new LoadMoreTask();
        task.execute();
    }
}
