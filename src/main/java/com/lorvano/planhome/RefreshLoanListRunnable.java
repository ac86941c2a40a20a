/*
 * Runnable that calls finishRefresh on its LoanListFragment and then executes a new LoanListTask
 * from that fragment.
 */
package com.lorvano.planhome;

class RefreshLoanListRunnable
  implements Runnable
{
  final LoanListFragment owner;

  RefreshLoanListRunnable(LoanListFragment paramLoanListFragment)
  {
    this.owner = paramLoanListFragment;
  }

  @Override
  public void run()
  {
    this.owner.finishRefresh();
    this.owner.new LoanListTask().execute(new Void[0]);
  }
}
