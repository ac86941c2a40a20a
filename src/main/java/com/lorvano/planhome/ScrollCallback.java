/*
 * Scroll contract: header-scroll and list-scroll notifications plus setScrollOffset, which
 * BaseTabFragment leaves for its subclasses to implement.
 */
package com.lorvano.planhome;

import android.widget.AbsListView;

public abstract interface ScrollCallback
{
  public abstract void onHeaderScroll(boolean paramBoolean, int paramInt1, int paramInt2);

  public abstract void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3, int paramInt4);

  public abstract void setScrollOffset(int paramInt);
}
