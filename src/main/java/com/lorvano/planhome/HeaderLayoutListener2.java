/*
 * Once the page header has been laid out, adds an empty spacer row of the same height to the top
 * of the list and creates the list adapter over the fragment's loanList.
 */
package com.lorvano.planhome;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lorvano.adapter.PlanhomeAdapter;

class HeaderLayoutListener2 implements ViewTreeObserver.OnGlobalLayoutListener {
    final PlanHomeFragment owner;
    final View headerView;

    HeaderLayoutListener2(PlanHomeFragment owner, View headerView) {
        this.owner = owner;
        this.headerView = headerView;
    }

    @Override
    public void onGlobalLayout() {
        // Removing itself first makes this run once; otherwise every later layout pass would add
        // another spacer.
        headerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

        owner.headerView = new LinearLayout(owner.getActivity());

        AbsListView.LayoutParams p = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, headerView.getHeight());
        owner.headerView.setLayoutParams(p);

        ListView listView = owner.pullRefreshList.getRefreshableView();
        listView.addHeaderView(owner.headerView);
        // Until this runs owner.adapter is null, so refreshAdapter does nothing; rows loaded
        // earlier are already in loanList when the adapter is built over it.
        owner.adapter = new PlanhomeAdapter(owner.activity, owner.loanList,0);
        owner.pullRefreshList.setAdapter(owner.adapter);
    }
}
