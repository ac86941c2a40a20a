// Stands in for com.astuetz.PagerSlidingXTabStrip: the served PagerSlidingTabStrip 1.0.1 plus a text colour for the
// selected tab, and page callbacks for an owner that keeps the pager's listener for itself (set before
// setViewPager) and hands the pager's events on to the strip.
package com.astuetz;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;

public class PagerSlidingXTabStrip extends PagerSlidingTabStrip {
	private ViewPager.OnPageChangeListener delegate;
	private Integer selectedTextColor;
	private int selected;

	public PagerSlidingXTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageScrolled(int position, float offset, int offsetPixels) {
				if (delegate != null) delegate.onPageScrolled(position, offset, offsetPixels);
			}

			public void onPageSelected(int position) {
				selected = position;
				colorTabs();
				if (delegate != null) delegate.onPageSelected(position);
			}

			public void onPageScrollStateChanged(int state) {
				if (delegate != null) delegate.onPageScrollStateChanged(state);
			}
		});
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		delegate = listener;
	}

	@Override
	public void setViewPager(ViewPager pager) {
		ViewPager.OnPageChangeListener owner = (ViewPager.OnPageChangeListener) field(ViewPager.class, pager, "mOnPageChangeListener");
		super.setViewPager(pager);
		if (owner != null) {
			pager.setOnPageChangeListener(owner);
		}
		selected = pager.getCurrentItem();
		colorTabs();
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		colorTabs();
	}

	public void setSelectedTextColor(int color) {
		selectedTextColor = color;
		colorTabs();
	}

	public void onPageScrolled(int position, float offset, int offsetPixels) {
		pageListener().onPageScrolled(position, offset, offsetPixels);
	}

	public void onPageSelected(int position) {
		pageListener().onPageSelected(position);
	}

	public void onPageScrollStateChanged(int state) {
		pageListener().onPageScrollStateChanged(state);
	}

	private void colorTabs() {
		if (selectedTextColor == null) {
			return;
		}
		ViewGroup tabs = (ViewGroup) getChildAt(0);
		for (int i = 0; i < tabs.getChildCount(); i++) {
			if (tabs.getChildAt(i) instanceof TextView) {
				((TextView) tabs.getChildAt(i)).setTextColor(i == selected ? selectedTextColor : getTextColor());
			}
		}
	}

	private ViewPager.OnPageChangeListener pageListener() {
		return (ViewPager.OnPageChangeListener) field(PagerSlidingTabStrip.class, this, "pageListener");
	}

	private static Object field(Class<?> type, Object owner, String name) {
		try {
			Field f = type.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
