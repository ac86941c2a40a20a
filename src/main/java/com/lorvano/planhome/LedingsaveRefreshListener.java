/*
 * Starts a new LedingsaveLoadTask each time the user pulls the list down, which reloads both the
 * rows and the header totals.
 */
package com.lorvano.planhome;

import android.widget.ListView;

import com.handmark.pulltorefresh.librarys.PullToRefreshBase;

class LedingsaveRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final LedingRepaidFragment fragment;

	LedingsaveRefreshListener(LedingRepaidFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.new LedingsaveLoadTask().execute();
	}
}
