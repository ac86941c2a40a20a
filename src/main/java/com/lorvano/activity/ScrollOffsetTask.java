/*
 * Runnable that logs the offset, then moves CombinationInfoActivity's header up by scrollPadding
 * pixels while keeping its width and height.
 */
package com.lorvano.activity;

import android.util.Log;

class ScrollOffsetTask
    implements Runnable
{
    final CombinationInfoActivity activity;

    ScrollOffsetTask(CombinationInfoActivity combinationinfoactivity)
    {
        activity = combinationinfoactivity;
    }

    @Override
    public void run()
    {
        Log.e("Main", (new StringBuilder("scorry=")).append(-activity.scrollPadding).toString());
        // With scrollPadding 120 and a 300px header, the header is laid out from top -120 to
        // bottom 180.
        activity.headerLayout.layout(0, -activity.scrollPadding, activity.headerLayout.getWidth(), -activity.scrollPadding + activity.headerLayout.getHeight());
    }
}
