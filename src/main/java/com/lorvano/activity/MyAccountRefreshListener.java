/*
 * Pull-to-refresh listener for the account screen. When the scroll view is pulled, it reloads the
 * account data through MyAccountActivity.loadAccountData.
 */
package com.lorvano.activity;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.librarys.PullToRefreshBase;

/**
 * 我的帐户
 * 事件监听
 */
 class MyAccountRefreshListener implements com.handmark.pulltorefresh.librarys.PullToRefreshBase.OnRefreshListener<ScrollView> {

    final MyAccountActivity activity;

    MyAccountRefreshListener(MyAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        activity.loadAccountData();

        activity.loadAccountData();
    }

}
