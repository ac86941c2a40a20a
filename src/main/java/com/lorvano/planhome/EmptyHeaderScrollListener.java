/*
 * Header-scroll listener tied to a LoanListFragment; its a(...) callback ignores all three
 * arguments, so header movement triggers nothing.
 */
package com.lorvano.planhome;

import com.handmark.pulltorefresh.librarys.PullToRefreshListView;

class EmptyHeaderScrollListener
  implements PullToRefreshListView.c
{
  final LoanListFragment owner;

  EmptyHeaderScrollListener(LoanListFragment paramLoanListFragment)
  {
    this.owner = paramLoanListFragment;
  }

  @Override
  public void a(boolean paramBoolean1, boolean paramBoolean2, int paramInt)
  {
  }
}
