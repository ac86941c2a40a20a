/*
 * Pages through a caller-supplied list of views, returning each view as its own page key and
 * treating a null list as zero pages.
 */
package com.lorvano.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

public class ViewListPagerAdapter extends PagerAdapter {
    private ArrayList<View> mListViews;

    public ViewListPagerAdapter(ArrayList<View> listViews) {
        this.mListViews = listViews;
    }

    public int getCount() {
        if (this.mListViews != null) {
            return this.mListViews.size();
        }
        return 0;
    }

    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) this.mListViews.get(position), 0);
        return this.mListViews.get(position);
    }

    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    public void destroyItem(View arg0, int arg1, Object arg2) {
        ((ViewPager) arg0).removeView((View) this.mListViews.get(arg1));
    }
}
