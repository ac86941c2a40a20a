/*
 * Click handler that keeps a PengdingAdapter reference and does nothing when clicked.
 */
package com.lorvano.adapter;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final PengdingAdapter adapter;

    NoOpClickListener(PengdingAdapter pengdingAdapter) {
        this.adapter = pengdingAdapter;
    }

    public void onClick(View v) {
    }
}
