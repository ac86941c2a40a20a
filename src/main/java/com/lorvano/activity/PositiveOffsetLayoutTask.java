/*
 * Runnable that lays the header view out again with its top at pendingHeaderOffset. An offset of
 * 40 puts the top at 40 and the bottom at 40 plus the header height; the width stays the same.
 */
package com.lorvano.activity;

import android.util.Log;

/**** PlatformHomeActivity 模块 按正偏移重新布局 */
 class PositiveOffsetLayoutTask implements Runnable  {

        final PlatformHomeActivity activity;

        PositiveOffsetLayoutTask(PlatformHomeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            Log.e("Main", "scorry1=" + activity.pendingHeaderOffset);
            activity.headerView.layout(0, activity.pendingHeaderOffset, activity.headerView.getWidth(), activity.pendingHeaderOffset + activity.headerView.getHeight());
        }
    }
