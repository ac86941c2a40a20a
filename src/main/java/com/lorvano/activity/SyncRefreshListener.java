/*
 * Swipe-to-refresh handler for CustomActivity that calls its sync method each time the user pulls
 * the layout down.
 */
package com.lorvano.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class SyncRefreshListener implements SwipeRefreshLayout.OnRefreshListener{
    final CustomActivity activity;

    SyncRefreshListener(CustomActivity activity){
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.sync();
    }
}
