/*
 * Supplies a pager with one fragment per constant of the PageAdapterTab enum, all built once in
 * the constructor and then handed out by index. The constructor fills a fixed array, preferring
 * fragments the FragmentManager already holds over new instances; getItem and getFragment both
 * read from that array. Each time a fragment is handed out it is recorded in a sparse map keyed by
 * tab index and, if a scroll callback has been set, given that callback. Page titles come from
 * each tab's string resource.
 */
package com.lorvano.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewPager;

import com.lorvano.planhome.BaseTabFragment;
import com.lorvano.planhome.ScrollCallback;

import java.util.List;

public class FragmentTabAdapter extends FragmentPagerAdapter {
    protected final Context context;
    /**
     * Sized to the enum's constant count and indexed by each tab's tabIndex, so every tabIndex
     * must lie between zero and that count minus one.
     */
    protected final BaseTabFragment[] fragments = new BaseTabFragment[PageAdapterTab.values().length];
    /**
     * Filled by getFragment, so it holds only tabs requested so far; storing a BaseTabFragment
     * here means that type is a ScrollCallback.
     */
    private SparseArrayCompat<ScrollCallback> callbackMap;
    /**
     * Applied only to fragments handed out after it is set; fragments returned earlier keep
     * whatever callback they had.
     */
    private ScrollCallback scrollCallback;

    public Fragment getItem(int arg0) {
        return getFragment(arg0);
    }

    public int getTabCount() {
        return PageAdapterTab.values().length;
    }

    public FragmentTabAdapter(FragmentManager fm, Context context, ViewPager viewPager) {
        super(fm);
        this.context = context;
        this.callbackMap = new SparseArrayCompat<>();
        loadFragments(fm);
    }

    // Reuses fragments the manager already holds, otherwise creates new ones
    private void loadFragments(FragmentManager fm) {
        for (PageAdapterTab tab : PageAdapterTab.values()) {
            try {
                // Re-read for every tab; when it is null every tab gets a fresh instance.
                List<Fragment> list = fm.getFragments();
                BaseTabFragment fragment = null;
                if (list != null) {
                    for (Fragment f : list) {
                        // Exact class comparison, so an instance of a subclass of the tab's class
                        // is not reused.
                        if (f.getClass() == tab.clazz) {
                            fragment = (BaseTabFragment) f;
                            break;
                        }
                    }
                }
                if (fragment == null) {
                    // Needs an accessible no-argument constructor; if instantiation throws, the
                    // exception is printed and that array slot stays null.
                    fragment = (BaseTabFragment) tab.clazz.newInstance();
                }
                this.fragments[tab.tabIndex] = fragment;
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e2) {
                e2.printStackTrace();
            }
        }
    }

    public void setScrollCallback(ScrollCallback tabListener) {
        this.scrollCallback = tabListener;
    }

    public BaseTabFragment getFragment(int tabIndex) {
        BaseTabFragment tab = this.fragments[tabIndex];
        // Putting the same index again replaces the entry, so the map holds at most one fragment
        // per tab.
        this.callbackMap.put(tabIndex, tab);
        if (this.scrollCallback != null) {
            tab.setScrollCallback(this.scrollCallback);
        }
        return tab;
    }

    public SparseArrayCompat<ScrollCallback> getCallbackMap() {
        return this.callbackMap;
    }

    public int getCount() {
        return PageAdapterTab.values().length;
    }

    public CharSequence getPageTitle(int arg0) {
        PageAdapterTab tabInfo = PageAdapterTab.fromIndex(arg0);
        int resId = 0;
        if (tabInfo != null) {
            resId = tabInfo.resId;
        }
        // A tab that fromIndex does not find, or whose resId is 0, gets an empty title instead of
        // a resource lookup.
        return resId != 0 ? this.context.getText(resId) : "";
    }
}
