/*
 * Waits for a layout pass so the header anchor has a measured height. It then inserts an empty
 * placeholder header of that height into the pull-to-refresh list and attaches a new
 * PlanhomeAdapter over the fragment's items. It writes the fragment's placeholderView and adapter
 * fields.
 */
package com.lorvano.planhome;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lorvano.adapter.PlanhomeAdapter;

class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final PlanFragment planFragment;
    final View headerAnchor ;

    HeaderLayoutListener(final PlanFragment planFragment,
                         final View headerViewAnchor) {
        this.planFragment = planFragment;
        this.headerAnchor = headerViewAnchor;
    }

    @Override
    public void onGlobalLayout() {
        // Unregistered first so the header is added only once, even though later layout passes
        // would fire this callback again.
        this.headerAnchor.getViewTreeObserver().removeGlobalOnLayoutListener(
                this);

        planFragment.placeholderView = new LinearLayout(planFragment.getActivity());
        // The height is read here because before layout getHeight() returns 0.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, this.headerAnchor.getHeight());
        planFragment.placeholderView.setLayoutParams(params);
        ((ListView) planFragment.pullListView.getRefreshableView()).addHeaderView(planFragment.placeholderView);
        // The adapter is set after addHeaderView, because older ListView versions require headers
        // to be added before the adapter.
        planFragment.adapter = new PlanhomeAdapter(planFragment.activity, planFragment.items, planFragment.index,
                true);
        planFragment.pullListView.setAdapter(planFragment.adapter);
    }
}
