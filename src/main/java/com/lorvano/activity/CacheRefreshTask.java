/*
 * Runs the same rebuild as CachePersistTask but writes no preference flag and has no catch around
 * the delete, so an exception in deleteAll ends run before the handler is told anything.
 */
package com.lorvano.activity;

import android.os.Message;

import com.lorvano.bean.CurrentPlatformData;

class CacheRefreshTask
    implements Runnable
{
    final CurrentPlatformActvity.LoadPlatformsTask task;

    CacheRefreshTask(CurrentPlatformActvity.LoadPlatformsTask refreshplatformstask)
    {
        task = refreshplatformstask;
    }

    @Override
    public void run()
    {
        task.outer.database.deleteAll(CurrentPlatformData.class);
        Message message = Message.obtain();
        message.what = 0;
        task.outer.handler.sendMessage(message);
        task.outer.saveToLocalDb(task.outer.list);
    }
}
