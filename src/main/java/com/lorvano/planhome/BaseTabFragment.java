/*
 * Abstract fragment base that holds an int id, a FragmentCallback and a ScrollCallback, all set by
 * callers. It answers onHeaderScroll and onScroll with empty bodies, so a concrete subclass must
 * still supply setScrollOffset.
 */
package com.lorvano.planhome;

import android.support.v4.app.Fragment;
import android.widget.AbsListView;

public abstract class BaseTabFragment extends Fragment
  implements ScrollCallback
{
  /**
   * Protected so subclasses and same-package listeners can check it for null before use.
   */
  protected ScrollCallback scrollCallback;
  FragmentCallback callback;
  private int fragmentId;

  public int getFragmentId()
  {
    return this.fragmentId;
  }

  @Override
  public void onHeaderScroll(boolean paramBoolean, int paramInt1, int paramInt2)
  {
  }

  @Override
  public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
  }

  public void setCallback(FragmentCallback paramFragmentCallback)
  {
    this.callback = paramFragmentCallback;
  }

  public void setFragmentId(int paramInt)
  {
    this.fragmentId = paramInt;
  }

  public void setScrollCallback(ScrollCallback paramScrollCallback)
  {
    this.scrollCallback = paramScrollCallback;
  }

  public static abstract interface FragmentCallback
  {
    public abstract void onFragmentChanged(int paramInt);
  }
}
