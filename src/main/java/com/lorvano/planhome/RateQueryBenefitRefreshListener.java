/*
 * Forwards each pull-to-refresh gesture to RateQueryBenefitFragment by executing a new
 * LoadRateQueryBenefitTask on it, whatever needsLoad holds.
 */
package com.lorvano.planhome;

import android.widget.ListView;

import com.handmark.pulltorefresh.librarys.PullToRefreshBase;

class RateQueryBenefitRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final RateQueryBenefitFragment fragment;

    RateQueryBenefitRefreshListener(RateQueryBenefitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.new LoadRateQueryBenefitTask().execute();
    }

}
