// Stand-in for the swipe-menu creator interface of the app's bundled pull-to-refresh library; written
// from its callers. b fills the menu for the row view type menu.sP().
package com.handmark.pulltorefresh.a;

public interface c {
	void b(a_2 menu);
}
