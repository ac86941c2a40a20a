// Stand-in for the swipe menu of the app's bundled pull-to-refresh library; written from its callers.
package com.handmark.pulltorefresh.a;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
	private final int viewType;
	final List<d> items = new ArrayList<d>();

	a_2(int viewType) {
		this.viewType = viewType;
	}

	// The view type of the row the menu is for.
	public int sP() {
		return viewType;
	}

	public void a(d item) {
		items.add(item);
	}

	public d el(int index) {
		return items.get(index);
	}
}
