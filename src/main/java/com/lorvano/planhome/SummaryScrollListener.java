/*
 * Adds no behaviour; ListScrollListener passes each scroll on, tagged with the fragment id.
 */
package com.lorvano.planhome;

class SummaryScrollListener extends ListScrollListener {
	SummaryScrollListener(BaseTabFragment fragment) {
		super(fragment);
	}
}
