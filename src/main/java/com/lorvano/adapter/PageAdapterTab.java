/*
 * Maps each tab of the combination screen to its position, fragment class and title string.
 * fromIndex does a linear lookup by position and returns null for any index outside 0 to 3.
 */
package com.lorvano.adapter;

import com.brisalia.lorvano.R;
import com.lorvano.planhome.LoanListFragment;
import com.lorvano.planhome.LoanListFragment2;
import com.lorvano.planhome.LoanListFragment3;
import com.lorvano.planhome.LoanSummaryFragment;

/**
 * The tabs of CombinationInfoActivity: page index, fragment class and title.
 */
public enum PageAdapterTab {
	PAGE_TAB1(0, LoanSummaryFragment.class, R.string.combin_tab1),
	PAGE_TAB2(1, LoanListFragment.class, R.string.combin_tab2),
	/**
	 * Tab 3 uses LoanListFragment3 and tab 4 uses LoanListFragment2, so the class suffixes do not
	 * follow the tab order.
	 */
	PAGE_TAB3(2, LoanListFragment3.class, R.string.combin_tab3),
	PAGE_TAB4(3, LoanListFragment2.class, R.string.combin_tab4);

	public final int tabIndex;
	public final int fragmentId;
	public final Class<?> clazz;
	public final int resId;

	PageAdapterTab(int index, Class<?> clazz, int resId) {
		this.tabIndex = index;
		// fragmentId is always equal to tabIndex.
		this.fragmentId = index;
		this.clazz = clazz;
		this.resId = resId;
	}

	public static PageAdapterTab fromIndex(int index) {
		for (PageAdapterTab tab : values()) {
			if (tab.tabIndex == index) {
				return tab;
			}
		}
		return null;
	}
}
