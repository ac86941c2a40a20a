/*
 * Routes the pull list's two refresh callbacks to PlanFragment: d starts a RefreshTask for page 1
 * and e a LoadMoreTask for the next page, both as inner instances.
 */
package com.lorvano.planhome;

import com.handmark.pulltorefresh.librarys.PullToRefreshBase;

class PullRefreshListener2 implements PullToRefreshBase.d {


    final PlanFragment owner;

    PullRefreshListener2(PlanFragment owner) {
        this.owner = owner;
    }

    // 下拉刷新
    @Override
    public void d(
            PullToRefreshBase refreshView) {
        owner.new RefreshTask().execute();
    }

    // 加载更多
    @Override
    public void e(
            PullToRefreshBase refreshView) {
        owner.new LoadMoreTask().execute();

    }

}
