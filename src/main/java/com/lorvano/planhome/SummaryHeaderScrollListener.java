/*
 * Header-scroll listener for LoanSummaryFragment; a(...) tests the owner's scrollCallback for null
 * and the second flag, but calls nothing in either case.
 */
package com.lorvano.planhome;

import com.handmark.pulltorefresh.librarys.PullToRefreshListView;

class SummaryHeaderScrollListener
  implements PullToRefreshListView.c
{
  final LoanSummaryFragment owner;

  SummaryHeaderScrollListener(LoanSummaryFragment paramLoanSummaryFragment)
  {
    this.owner = paramLoanSummaryFragment;
  }

  @Override
  public void a(boolean paramBoolean1, boolean paramBoolean2, int paramInt)
  {
    if ((this.owner.scrollCallback != null) && (paramBoolean2));
  }
}
