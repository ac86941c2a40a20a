package com.lorvano.planhome;

import com.handmark.pulltorefresh.librarys.PullToRefreshListView;

/**
 * Registered by setScrollListeners; it holds the fragment but never uses it.
 */
class HeaderScrollListener implements PullToRefreshListView.c {
    final PlanHomeFragment owner;

    HeaderScrollListener(PlanHomeFragment owner) {
        this.owner = owner;
    }

    // Header scrolling needs no handling on this tab
    @Override
    public void a(boolean isScrollDown, boolean goTop, int y) {
    }
}
