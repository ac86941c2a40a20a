/*
 * Keeps PendingActivity's tabs in step with its ViewPager by passing each newly selected page
 * index to selectTab. Scroll position and scroll state events are ignored.
 */
package com.lorvano.activity;

import android.support.v4.view.ViewPager;

/** PendingActivity 切换页面监听 */
 class PendingPageChangeListener implements ViewPager.OnPageChangeListener{
        final PendingActivity activity;

        PendingPageChangeListener(PendingActivity activity){
            this.activity=activity;
        }

        @Override
        public void onPageSelected(int i) {
                activity.selectTab(i);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

        @Override
        public void onPageScrollStateChanged(int state) {}
    }
