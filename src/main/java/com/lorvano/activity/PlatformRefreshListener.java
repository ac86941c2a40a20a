/*
 * Pull-to-refresh handler that allows at most one reload of the platform list per minute, using a
 * timestamp stored in owner.prefs.
 */
package com.lorvano.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.librarys.PullToRefreshBase;
import com.lorvano.util.ToastUtils;

 class PlatformRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final FindPlatformActvity owner;

    PlatformRefreshListener(FindPlatformActvity owner){
        this.owner = owner;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        //下拉刷新的时候调用的方法
        long curTime = System.currentTimeMillis();
        // With no stored time, the default 0 lets the first pull through. A pull 30000 ms after
        // the last reload fails 30000 > 60000 and gets a toast and a RefreshDelayTask. The
        // timestamp is saved only when a reload starts, so refused pulls do not push back the next
        // allowed one.
        if (curTime - owner.prefs.getLong("plan_curtime", 0) > 60*1000){//每隔一分钟可以刷新一次
            owner.new CompanyListTask().execute();
            owner.prefs.edit().putLong("plan_curtime", curTime).commit();
        }else{
            ToastUtils.showToast(owner.getApplicationContext(), "不能频繁刷新哦~");
            owner.new RefreshDelayTask().execute();
        }

    }
}
