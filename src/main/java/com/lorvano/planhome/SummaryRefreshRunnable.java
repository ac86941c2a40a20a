/*
 * Posted by postLoad after 300 ms; it ends any pull-to-refresh in progress, then executes a new
 * SummaryFetchTask for the owner.
 */
package com.lorvano.planhome;

class SummaryRefreshRunnable
  implements Runnable
{
  final LoanSummaryFragment owner;

  SummaryRefreshRunnable(LoanSummaryFragment paramLoanSummaryFragment)
  {
    this.owner = paramLoanSummaryFragment;
  }

  @Override
  public void run()
  {
    this.owner.onRefreshDone();
    this.owner.new SummaryFetchTask().execute(new Void[0]);
  }
}
