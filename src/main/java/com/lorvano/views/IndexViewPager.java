/*
 * ViewPager whose swiping is off unless setScanScroll(true) is called. When it is off, both
 * onTouchEvent and onInterceptTouchEvent return false, so pages change only through setCurrentItem
 * and touches reach the child views. The other overrides only call through to super.
 */
package com.lorvano.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class IndexViewPager extends ViewPager {
	
	/**
	 * false by default, so swiping is disabled until enabled.
	 */
	private boolean scanScroll = false;

	public IndexViewPager(Context context) {
		super(context);

	}

	public IndexViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public void setScanScroll(boolean scanScroll) {
		this.scanScroll = scanScroll;
	}

	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (scanScroll) {
			return super.onTouchEvent(event);
		} else {
			return false;
		}
	}
	
	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		
		super.setCurrentItem(item, smoothScroll);
	}

	@Override  
	public void setCurrentItem(int item) {  
		super.setCurrentItem(item);
	}  
	
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (scanScroll) {
			return super.onInterceptTouchEvent(ev);
		} else {
			return false;
		}
	}
}
