/*
 * Builds the swipe menu for each list row: the value of menu.sP() picks the layout, and kind 1
 * gets one red delete item whose click reaches PlanHomeFragment.a.
 */
package com.lorvano.planhome;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.handmark.pulltorefresh.a.a_2;
import com.handmark.pulltorefresh.a.c;
import com.handmark.pulltorefresh.a.d;
import com.lorvano.util.DensityUtil;

class MenuCreatorImpl implements c {
    final PlanHomeFragment owner;

    MenuCreatorImpl(PlanHomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void b( a_2 menu)  {

        switch (menu.sP()) {
            case 1:
                d openItem = new d(owner.activity);
                openItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // The width is given as 90 dp and converted to pixels, so the item keeps its size
                // across screen densities.
                openItem.setWidth(DensityUtil.dpToPx(owner.activity, 90));
                openItem.setTitle("删除");
                openItem.en(18);
                openItem.setTitleColor(Color.WHITE);
                menu.a(openItem);
                break;
            // Kind 0, and any value without a case, adds no item.
            case 0:

                break;
        }
    }
}
