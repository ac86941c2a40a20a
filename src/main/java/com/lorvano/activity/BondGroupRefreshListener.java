/*
 * Implements the pull-to-refresh callback c for BondGroupActivity's list; each call reloads the
 * rights data by calling loadRights on the activity.
 */
package com.lorvano.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.librarys.PullToRefreshBase;

/**
 * 下拉刷新监听器
 */
class BondGroupRefreshListener implements PullToRefreshBase.c<ListView> {
    final BondGroupActivity bondGroupActivity;

    BondGroupRefreshListener(BondGroupActivity bondGroupActivity) {
        this.bondGroupActivity = bondGroupActivity;
    }

    @Override
    public void c(PullToRefreshBase<ListView> refreshView) {
        bondGroupActivity.loadRights();
    }
}
