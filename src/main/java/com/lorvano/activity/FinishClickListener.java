/*
 * Click handler that finishes CustomActivity and does nothing else.
 */
package com.lorvano.activity;

import android.view.View;

class FinishClickListener
    implements android.view.View.OnClickListener
{
    final CustomActivity activity;

    FinishClickListener(CustomActivity customactivity)
    {
        activity = customactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}
