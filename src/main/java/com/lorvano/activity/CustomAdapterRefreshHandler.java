/*
 * Handler that redraws CustomActivity's reply list for any message, ignoring what and any payload,
 * so callers only need to post one after the adapter's data changes.
 */
package com.lorvano.activity;

import android.os.Handler;
import android.os.Message;

class CustomAdapterRefreshHandler extends Handler
{
    final CustomActivity activity;

    CustomAdapterRefreshHandler(CustomActivity customactivity)
    {
        activity = customactivity;
    }

    @Override
    public void handleMessage(Message message)
    {
        activity.replyAdapter.notifyDataSetChanged();
    }
}
