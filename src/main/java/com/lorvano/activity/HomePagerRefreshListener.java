/*
 * Reloads the home page when the library's c callback reports a pull. Ads are fetched only while
 * none are loaded. Coupons and the home list, with false passed to HomeListTask, are fetched on
 * every pull.
 */
package com.lorvano.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.librarys.PullToRefreshBase;

class HomePagerRefreshListener implements PullToRefreshBase.c<ListView> {
    final HomePagerActivity activity;

    HomePagerRefreshListener(HomePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c(PullToRefreshBase<ListView> refreshView) {
        if (activity.ads.size() == 0) {
            activity.new HomeAdsTask().execute(new Void[0]);
        }
        activity.new CouponsTask().execute(new Void[0]);
        activity.new HomeListTask(false).execute(new Void[0]);
    }
}
