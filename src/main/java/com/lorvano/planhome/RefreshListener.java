/*
 * Forwards the list's two refresh callbacks to TradeHistoryFragment2: d runs a new RefreshTask and
 * e a new LoadMoreTask, since each AsyncTask executes only once.
 */
package com.lorvano.planhome;

import com.handmark.pulltorefresh.librarys.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.d {
    final TradeHistoryFragment2 outerFragment;

    RefreshListener(TradeHistoryFragment2 tradehistoryFragment) {
        outerFragment=tradehistoryFragment;
    }

    @Override
    public void d(PullToRefreshBase refreshView) {
        outerFragment.new RefreshTask().execute();
    }

    @Override
    public void e(PullToRefreshBase refreshView) {
        outerFragment.new LoadMoreTask().execute();
    }
}
