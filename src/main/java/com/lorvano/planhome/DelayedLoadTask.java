/*
 * Runnable posted by LoanListFragment3 after a delay: it ends the list's refresh animation, then
 * starts a new LoanListTask.
 */
package com.lorvano.planhome;

class DelayedLoadTask implements Runnable {
	final LoanListFragment3 fragment;

	DelayedLoadTask(LoanListFragment3 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.completeRefresh();
		fragment.new LoanListTask().execute();
	}
}
