/*
 * Handles header scroll events from the list, but the callback a has an empty body, so it changes
 * no state.
 */
package com.lorvano.planhome;

import com.handmark.pulltorefresh.librarys.PullToRefreshListView;

class HeaderScrollListener3 implements PullToRefreshListView.c {
    final PlanHomeFragment3 fragment;

    HeaderScrollListener3(PlanHomeFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(boolean hideHeader, boolean animate, int scrollValue) {
    }
}
