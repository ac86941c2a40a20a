package com.lorvano.planhome;

import android.widget.AbsListView;

/**
 * Hands a tab list's scrolling to the fragment's scrollCallback, tagged with the fragment id.
 */
class ListScrollListener implements AbsListView.OnScrollListener {
	final BaseTabFragment fragment;

	ListScrollListener(BaseTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (fragment.scrollCallback != null) {
			fragment.scrollCallback.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, fragment.getFragmentId());
		}
	}
}
