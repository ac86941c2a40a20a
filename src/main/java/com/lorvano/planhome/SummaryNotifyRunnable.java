/*
 * Posted by postNotifyAdapter onto the main-looper handler; it ends the list's refresh state, then
 * notifies the owner's adapter.
 */
package com.lorvano.planhome;

class SummaryNotifyRunnable
  implements Runnable
{
  final LoanSummaryFragment owner;

  SummaryNotifyRunnable(LoanSummaryFragment paramLoanSummaryFragment)
  {
    this.owner = paramLoanSummaryFragment;
  }

  @Override
  public void run()
  {
    this.owner.onRefreshDone();
    this.owner.notifyAdapter();
  }
}
