/*
 * Builds swipe-menu items for a row, choosing which to add from the value of menu.sP(). Case 1
 * adds one red item titled 删除 with white text. Case 2 adds one grey item titled 坏账 with red text.
 * Case 3 adds the grey item, then the red one. Other values add nothing.
 */
package com.lorvano.planhome;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.handmark.pulltorefresh.a.a_2;
import com.handmark.pulltorefresh.a.c;
import com.handmark.pulltorefresh.a.d;
import com.lorvano.util.DensityUtil;

class SwipeMenuCreator implements c {
	final PlanFragment planFragment;

	SwipeMenuCreator(PlanFragment planFragment) {
		this.planFragment = planFragment;
	}

	@Override
	public void b(a_2 menu) {
		d openItem;
		switch (menu.sP()) {
		case 1:

			openItem = new d(planFragment.activity);
			openItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
			// Each item is 90 dp wide, converted through DensityUtil.dpToPx so the width scales
			// with screen density.
			openItem.setWidth(DensityUtil.dpToPx(planFragment.activity, 90));
			openItem.setTitle("删除");
			openItem.en(18);
			openItem.setTitleColor(Color.WHITE);
			menu.a(openItem);
			break;
		case 2:
			d badAccountItem = new d(planFragment.activity);
			badAccountItem.setBackground(new ColorDrawable(Color.rgb(201, 201,
					206)));
			badAccountItem.setWidth(DensityUtil.dpToPx(planFragment.activity, 90));
			badAccountItem.setTitle("坏账");
			badAccountItem.en(18);
			badAccountItem.setTitleColor(Color.RED);
			menu.a(badAccountItem);

			break;
		// Repeats the case 2 and case 1 items in that order, so a single menu gets both entries.
		case 3:

			d badAccountItem2 = new d(planFragment.activity);
			badAccountItem2.setBackground(new ColorDrawable(Color.rgb(201, 201,
					206)));
			badAccountItem2.setWidth(DensityUtil.dpToPx(planFragment.activity, 90));
			badAccountItem2.setTitle("坏账");
			badAccountItem2.en(18);
			badAccountItem2.setTitleColor(Color.RED);
			menu.a(badAccountItem2);

			d openItem1 = new d(planFragment.activity);
			openItem1.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
			openItem1.setWidth(DensityUtil.dpToPx(planFragment.activity, 90));
			openItem1.setTitle("删除");
			openItem1.en(18);
			openItem1.setTitleColor(Color.WHITE);
			menu.a(openItem1);
			break;
		}
	}
}
