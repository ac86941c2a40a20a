/*
 * Runnable that only writes CombinationInfoActivity's pendingTranslation to the error log under
 * tag "Main" and changes no state.
 */
package com.lorvano.activity;

import android.util.Log;

class HeaderHeightLogTask
    implements Runnable
{
    final CombinationInfoActivity activity;

    HeaderHeightLogTask(CombinationInfoActivity combinationinfoactivity)
    {
        activity = combinationinfoactivity;
    }

    @Override
    public void run()
    {
        Log.e("Main", (new StringBuilder("scorry1=")).append(activity.pendingTranslation).toString());
    }
}
