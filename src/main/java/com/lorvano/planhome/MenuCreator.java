/*
 * Set on the list by the fragment as its menu creator. When menu.sP() returns 1, it builds one d
 * with the fragment's activity, a red background, a width of 90 dp converted to pixels, a title
 * and white title text, and passes it to menu.a. Any other value adds nothing.
 */
package com.lorvano.planhome;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.handmark.pulltorefresh.a.a_2;
import com.handmark.pulltorefresh.a.c;
import com.handmark.pulltorefresh.a.d;
import com.lorvano.util.DensityUtil;

class MenuCreator implements c {
    final PlanHomeFragment3 fragment;

    MenuCreator( PlanHomeFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b(a_2 menu) {
        switch (menu.sP()) {
            case 1:
                d deleteItem = new d(fragment.activity);
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                deleteItem.setWidth(DensityUtil.dp2px(fragment.activity, 90.0F));
                deleteItem.setTitle("删除");
                deleteItem.en(18);
                deleteItem.setTitleColor(Color.WHITE);
                menu.a(deleteItem);
                break;
        }
    }
}
