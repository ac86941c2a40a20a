/*
 * Forwards each pull-to-refresh gesture to QueryBenefitFragment by executing a new
 * LoadQueryBenefitTask on it, with no check for a task already running.
 */
package com.lorvano.planhome;

import android.widget.ListView;

import com.handmark.pulltorefresh.librarys.PullToRefreshBase;

class QueryBenefitRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final QueryBenefitFragment fragment;

    QueryBenefitRefreshListener(QueryBenefitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.new LoadQueryBenefitTask().execute();
    }

}
