/*
 * Click handler for one image page that reports the page's position to the adapter's listener,
 * read from the adapter when the click happens.
 */
package com.lorvano.adapter;

import android.view.View;

class ImagePageClickListener implements View.OnClickListener {
    final ImagePagerAdapter adapter;
    final int position;

    ImagePageClickListener(ImagePagerAdapter imagePagerAdapter, int position) {
        this.adapter = imagePagerAdapter;
        this.position = position;
    }

    public void onClick(View v) {
        this.adapter.listener.onPageClick(this.position);
    }
}
