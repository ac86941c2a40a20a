/*
 * Pages through a list of ImageViews, using each view itself as the page key, so isViewFromObject
 * is an identity check. Creating a page adds the view to the pager and attaches a click listener
 * carrying its position. Destroying a page removes the view and clears its bitmap.
 */
package com.lorvano.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {
    List<ImageView> images;
    OnPageClickListener listener;

    public static interface OnPageClickListener {
        public void onPageClick(int i);
    }

    public ImagePagerAdapter(List<ImageView> images, OnPageClickListener listener) {
        this.images = images;
        this.listener = listener;
    }

    public void destroyItem(View container, int position, Object object) {
        // Positions stay below getCount, so the modulo leaves them unchanged: position 2 of 5
        // images gives index 2.
        ImageView iv = (ImageView) this.images.get(position % this.images.size());
        ((ViewPager) container).removeView(iv);
        // After this the view has no bitmap, so a page created again later shows no image unless
        // one is set elsewhere.
        iv.setImageBitmap(null);
    }

    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) this.images.get(position));
        ((View) this.images.get(position)).setOnClickListener(new ImagePageClickListener(this, position));
        return this.images.get(position);
    }

    public int getCount() {
        return this.images.size();
    }

    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }
}
