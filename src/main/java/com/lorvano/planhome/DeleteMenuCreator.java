/*
 * Builds the swipe menu items for PlanHomeFragment2's loan list: one red delete item, added only
 * when the menu's sP() value is 1.
 */
package com.lorvano.planhome;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.lorvano.util.DensityUtil;

class DeleteMenuCreator implements com.handmark.pulltorefresh.a.c {
    final PlanHomeFragment2 fragment;

    DeleteMenuCreator(PlanHomeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b(com.handmark.pulltorefresh.a.a_2 menu) {
        // Any other sP() value falls through, and that menu gets no items.
        switch (menu.sP()) {
            case 1:
                // 创建一个DeleteMenu
                com.handmark.pulltorefresh.a.d deleteItem = new com.handmark.pulltorefresh.a.d(
                        fragment.activity);
                deleteItem.setBackground(new ColorDrawable(Color
                        .rgb(0xF9, 0x3F, 0x25)));
                // 90 dp is converted to pixels for the screen density, so the item keeps the same
                // physical width on every device.
                deleteItem.setWidth(DensityUtil.dp2px(fragment.activity, 90.0f));
                deleteItem.setTitle("删除");
                deleteItem.en(18);
                deleteItem.setTitleColor(Color.WHITE);
                menu.a(deleteItem);
                break;

        }
    }
}
