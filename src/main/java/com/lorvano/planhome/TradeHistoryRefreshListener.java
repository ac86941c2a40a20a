/*
 * Registered by TradeHistoryFragment3 through setOnRefreshListener. Its callback starts a new
 * InvesLoadTask on every call, regardless of needsLoad, which gates only the lazy first load.
 */
package com.lorvano.planhome;

import android.widget.ListView;

import com.handmark.pulltorefresh.librarys.PullToRefreshBase;

class TradeHistoryRefreshListener implements PullToRefreshBase.c<ListView> {
    final TradeHistoryFragment3 fragment;

    TradeHistoryRefreshListener(TradeHistoryFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void c(PullToRefreshBase<ListView> refreshView) {
        fragment.new InvesLoadTask().execute();
    }
}
