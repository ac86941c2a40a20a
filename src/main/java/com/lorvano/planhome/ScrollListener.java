/*
 * Adds nothing of its own; ListScrollListener forwards every scroll with the fragment id.
 */
package com.lorvano.planhome;

class ScrollListener extends ListScrollListener {
	ScrollListener(BaseTabFragment fragment) {
		super(fragment);
	}
}
