/*
 * Opens PlatformHomeActivity for a tapped account row. It copies that row's id, name and
 * AmountValue from the activity's platforms list into a Bundle and starts the activity through
 * NavigationUtil.
 */
package com.lorvano.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lorvano.util.NavigationUtil;

class AccountItemClickListener implements AdapterView.OnItemClickListener {
// ------------------------------ FIELDS ------------------------------

    final WdAccountActivity accountActivity;

// --------------------------- CONSTRUCTORS ---------------------------

    AccountItemClickListener(WdAccountActivity accountActivity) {
        this.accountActivity = accountActivity;
    }

// ------------------------ INTERFACE METHODS ------------------------


// --------------------- Interface AdapterView.OnItemClickListener ---------------------

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int p, long id) {
        // The first two list positions are ignored and p - 2 indexes platforms. For example, a tap
        // at p = 2 opens platforms.get(0), while p = 0 or p = 1 does nothing.
        if (p > 1) {
            Bundle b = new Bundle();
            // Each value goes through putSerializable, so whatever getId, getName and
            // getAmountValue return must be Serializable.
            b.putSerializable("id", accountActivity.platforms.get(p - 2).getId());
            b.putSerializable("name", accountActivity.platforms.get(p - 2).getName());
            b.putSerializable("AmountValue",
                    accountActivity.platforms.get(p - 2).getAmountValue());

            NavigationUtil.startActivityWithBundle(accountActivity.activity,
                                                   PlatformHomeActivity.class, b);
        }
    }
}
