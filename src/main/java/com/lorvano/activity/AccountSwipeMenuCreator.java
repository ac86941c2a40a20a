/*
 * Implements com.handmark.pulltorefresh.a.c. When menu.sP() returns 1, b builds a single item of
 * type d with a red-orange background, a 90 dp width, a fixed title and white title color, and
 * passes it to menu.a.
 */
package com.lorvano.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.lorvano.util.DensityUtil;

class AccountSwipeMenuCreator implements com.handmark.pulltorefresh.a.c {
// ------------------------------ FIELDS ------------------------------

    final WdAccountActivity accountActivity;

// --------------------------- CONSTRUCTORS ---------------------------

    AccountSwipeMenuCreator(WdAccountActivity accountActivity) {
        this.accountActivity = accountActivity;
    }

// ------------------------ INTERFACE METHODS ------------------------


// --------------------- Interface com.handmark.pulltorefresh.a.c ---------------------

    @Override
    public void b(com.handmark.pulltorefresh.a.a_2 menu) {
        // Any other sP() value leaves the menu untouched.
        if (menu.sP() == 1) {
            // The item is built on the application context, while the width conversion below uses
            // the activity.
            com.handmark.pulltorefresh.a.d deleteItem =
                    new com.handmark.pulltorefresh.a.d(
                            accountActivity.getApplicationContext());
            deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                                                                 0x3F, 0x25)));
            // The width is 90 dp converted to pixels for the activity's screen density through
            // DensityUtil.dpToPx.
            deleteItem.setWidth(DensityUtil.dpToPx(accountActivity.activity, 90.0F));
            deleteItem.setTitle("删除");
            deleteItem.en(18);
            deleteItem.setTitleColor(Color.WHITE);
            menu.a(deleteItem);
        }
    }
}
