/*
 * Registered by LedingSaveFragment through setOnRefreshListener; its callback starts a new
 * AssetsLoadTask, which reloads both the header totals and the list.
 */
package com.lorvano.planhome;

import android.widget.ListView;

import com.handmark.pulltorefresh.librarys.PullToRefreshBase;

class LedingRefreshListener implements PullToRefreshBase.c<ListView> {
    final LedingSaveFragment fragment;

    LedingRefreshListener(LedingSaveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void c(PullToRefreshBase<ListView> refreshView) {
        fragment.new AssetsLoadTask().execute();
    }
}
