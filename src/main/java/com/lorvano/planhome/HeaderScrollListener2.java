/*
 * Adds nothing to ListScrollListener; it only passes the fragment on to the parent constructor.
 */
package com.lorvano.planhome;

class HeaderScrollListener2 extends ListScrollListener {
	HeaderScrollListener2(BaseTabFragment fragment) {
		super(fragment);
	}
}
