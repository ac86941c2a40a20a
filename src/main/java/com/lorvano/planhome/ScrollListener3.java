/*
 * An empty subclass; scrolls are forwarded by ListScrollListener with the fragment id.
 */
package com.lorvano.planhome;

class ScrollListener3 extends ListScrollListener {
	ScrollListener3(BaseTabFragment fragment) {
		super(fragment);
	}
}
