/*
 * Reads a view's height once layout has run. It stores that height in PlatformHomeActivity,
 * negated as minHeaderOffset and as it is as listPaddingTop.
 */
package com.lorvano.activity;

import android.view.View;
import android.view.ViewTreeObserver;

/** PlatformHomeActivity 模块 获取视图高度*/
 class GlobalLayoutHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {

        final PlatformHomeActivity activity;
        final View view;

        GlobalLayoutHeightListener(PlatformHomeActivity activity, View view) {
            this.activity = activity;
            this.view = view;
        }

        @Override
        public void onGlobalLayout() {
            activity.minHeaderOffset = -view.getHeight();
            // Removing itself after the first layout pass stops later layouts from overwriting the
            // two values.
            view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            activity.listPaddingTop = view.getHeight();
        }
    }
