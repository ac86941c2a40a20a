/*
 * Waits until the activity's head view has been laid out, then adds a list header of the same
 * height and only after that creates and attaches the list adapter.
 */
package com.lorvano.planhome;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lorvano.adapter.PlanhomeAdapter;

class HeaderLayoutListener3 implements ViewTreeObserver.OnGlobalLayoutListener {
    final PlanHomeFragment2 fragment;
    final View investHeadView;

    HeaderLayoutListener3(PlanHomeFragment2 fragment, View investHeadView) {
        this.fragment = fragment;
        this.investHeadView = investHeadView;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
        // Global layout fires on every layout pass, so removing the listener first makes the
        // spacer and adapter get created once.
        investHeadView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

        fragment.headerSpacerView = new LinearLayout(fragment.getActivity());
        final AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, investHeadView.getHeight());
        fragment.headerSpacerView.setLayoutParams(layoutParams);
        ((ListView) fragment.refreshListView.getRefreshableView())
                .addHeaderView(fragment.headerSpacerView);
        // The adapter is set after addHeaderView because older Android versions reject a header
        // added once an adapter is set; until this runs, planAdapter stays null.
        fragment.planAdapter = new PlanhomeAdapter(fragment.activity, fragment.dataList, 0);
        fragment.refreshListView.setAdapter(fragment.planAdapter);
    }
}
