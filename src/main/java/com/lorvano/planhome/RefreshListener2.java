/*
 * Connects the list's pull gestures to the fragment's tasks. Pulling down starts FirstPageTask to
 * reload page 1; pulling up starts NextPageTask to append the following page. Each gesture creates
 * a new task.
 */
package com.lorvano.planhome;

import android.widget.ListView;

import com.handmark.pulltorefresh.librarys.PullToRefreshBase;

/**
 * Pull-To-Refresh Listener
 */
class RefreshListener2
    implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final PendingLoanFragment2 fragment;
    RefreshListener2(PendingLoanFragment2 fragment) { this.fragment = fragment; }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {//刷新
        fragment.new FirstPageTask().execute();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {//上拉加载更多
        fragment.new NextPageTask().execute();
    }
}
