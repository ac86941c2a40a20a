/*
 * Comparator that sorts RedData entries by up_amount in ascending order. Each up_amount string is
 * parsed as a double.
 */
package com.lorvano.activity;

import com.lorvano.bean.RedData;

import java.util.Comparator;

class RedDataAmountComparator implements Comparator<RedData> {
	final LdcInfoActivity activity;
	
	RedDataAmountComparator(LdcInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public int compare(RedData object1, RedData object2) {

		return compareAmount(object1, object2);
	}

	/**
	 * 按照从小到大排序
	 */
	public int compareAmount(RedData object1, RedData object2) {

		// Example: "50" against "100" gives a negative result, so 50 sorts first. A null or
		// non-numeric amount makes parsing throw, and the sort then fails.
		return Double.compare(Double.parseDouble(object1.getUp_amount()), Double.parseDouble(object2.getUp_amount()));
	}
}
