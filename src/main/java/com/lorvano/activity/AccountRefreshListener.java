/*
 * Implements PullToRefreshBase.c for the account ListView. Each call to c starts a new
 * LoadAccountsTask and a new LoadSummaryTask on the activity.
 */
package com.lorvano.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.librarys.PullToRefreshBase;

class AccountRefreshListener implements PullToRefreshBase.c<ListView> {
// ------------------------------ FIELDS ------------------------------

    final WdAccountActivity accountActivity;

// --------------------------- CONSTRUCTORS ---------------------------

    AccountRefreshListener(WdAccountActivity accountActivity) {
        this.accountActivity = accountActivity;
    }

// ------------------------ INTERFACE METHODS ------------------------


// --------------------- Interface PullToRefreshBase.c ---------------------

    @Override
    public void c(PullToRefreshBase<ListView> refreshView) {
        // Fresh inner task instances are created on every call, one after the other, with no check
        // for tasks still running from an earlier call.
        accountActivity.new LoadAccountsTask().execute();
        accountActivity.new LoadSummaryTask().execute();
    }
}
