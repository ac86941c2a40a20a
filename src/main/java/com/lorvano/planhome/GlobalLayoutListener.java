/*
 * Runs once, after the first layout pass of the view passed in, which the fragment takes from
 * R.id.Invest_head. It adds a blank LinearLayout as a list header whose height matches that view,
 * then creates the fragment's adapter over loanList and attaches it.
 */
package com.lorvano.planhome;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lorvano.adapter.PlanhomeAdapter;

class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PlanHomeFragment3 fragment;
    final View headerView;

    GlobalLayoutListener(PlanHomeFragment3 fragment, View headerView) {
        this.fragment = fragment;
        this.headerView = headerView;
    }

    @Override
    public void onGlobalLayout() {
        // Removing itself first makes this body run once, even though global layout events keep
        // firing.
        headerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        fragment.headerView = new LinearLayout(fragment.getActivity());
        // The height is read here because it is only known after layout; before that it would be
        // zero.
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, headerView.getHeight());
        fragment.headerView.setLayoutParams(lp);
        ((ListView) fragment.pullListView.getRefreshableView()).addHeaderView(fragment.headerView);

        // The header is added before the adapter is set, the order older ListView versions
        // require, and until this line runs the fragment's adapter stays null.
        fragment.adapter = new PlanhomeAdapter(fragment.activity, fragment.loanList, 0);
        fragment.pullListView.setAdapter(fragment.adapter);
    }

}
