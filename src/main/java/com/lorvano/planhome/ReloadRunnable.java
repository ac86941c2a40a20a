/*
 * When run, calls the owner's onRefreshDone first, then starts a new LoanListFetchTask on that
 * same owner.
 */
package com.lorvano.planhome;

class ReloadRunnable implements Runnable {
    final LoanListFragment2 owner;

    ReloadRunnable(LoanListFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.onRefreshDone();
        owner.new LoanListFetchTask().execute();
    }
}
