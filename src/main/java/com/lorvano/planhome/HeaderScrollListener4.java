package com.lorvano.planhome;

import com.handmark.pulltorefresh.librarys.PullToRefreshListView;

class HeaderScrollListener4 implements PullToRefreshListView.c {
    final PlanHomeFragment2 fragment;

    HeaderScrollListener4(PlanHomeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(boolean headerVisible, boolean animate, int topHeaderHeight) {
        // header scrolling needs no handling here
    }
}
