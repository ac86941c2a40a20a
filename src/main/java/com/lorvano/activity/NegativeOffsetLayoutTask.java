/*
 * Runnable that lays the header view out again, moved up by scrollOffset. With a scrollOffset of
 * 120, its top goes to -120 and its bottom to -120 plus its height.
 */
package com.lorvano.activity;

import android.util.Log;

/** PlatformHomeActivity 模块 按负偏移重新布局**/

 class NegativeOffsetLayoutTask implements Runnable  {

        final PlatformHomeActivity activity;

        NegativeOffsetLayoutTask(PlatformHomeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            Log.e("Main", "scorry=" + -activity.scrollOffset);
            activity.headerView.layout(0, -activity.scrollOffset,activity.headerView.getWidth(),  -activity.scrollOffset + activity.headerView.getHeight());
        }
    }
