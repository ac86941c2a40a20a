/*
 * Rebuilds the local platform cache from the list held by the activity: it clears the stored
 * CurrentPlatformData rows, sends handler message 0 to redraw from that list, saves the list back
 * to the database and writes an int flag to preferences under a key encoded by Md5Utils.
 */
package com.lorvano.activity;

import android.os.Message;

import com.lorvano.bean.CurrentPlatformData;
import com.lorvano.util.Md5Utils;

class CachePersistTask
    implements Runnable
{
    final CurrentPlatformActvity.LoadPlatformsTask task;

    CachePersistTask(CurrentPlatformActvity.LoadPlatformsTask refreshplatformstask)
    {
        task = refreshplatformstask;
    }

    @Override
    public void run()
    {
        try
        {
            task.outer.database.deleteAll(CurrentPlatformData.class);
        }
        catch(Exception exception)
        {
            // A failed delete is only logged; the redraw, save and flag still run.
            exception.printStackTrace();
        }
        Message message = Message.obtain();
        message.what = 0;
        task.outer.handler.sendMessage(message);
        task.outer.saveToLocalDb(task.outer.list);
        task.outer.prefs.edit().putInt(Md5Utils.encode("downtime"), 1).commit();
    }
}
