/*
 * Adds nothing to ListScrollListener, which forwards each scroll with the fragment id.
 */
package com.lorvano.planhome;

class LoanListScrollListener extends ListScrollListener {
	LoanListScrollListener(BaseTabFragment fragment) {
		super(fragment);
	}
}
