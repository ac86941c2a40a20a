/*
 * AsyncTask that reads every stored CurrentPlatformData row on a background thread and hands the
 * list to the activity on the main thread. A non-empty list is kept in outer.list and drawn
 * through handler message 0; a null or empty result starts another LoadPlatformsTask of the
 * activity.
 */
package com.lorvano.activity;

import android.os.AsyncTask;
import android.os.Message;

import com.lorvano.bean.CurrentPlatformData;

import java.util.List;

class LoadPlatformsTask extends AsyncTask
{
    final CurrentPlatformActvity outer;

    LoadPlatformsTask(CurrentPlatformActvity currentplatformactvty)
    {
        outer = currentplatformactvty;
    }

    @Override
    protected Object doInBackground(Object aobj[])
    {
        // This bridges the untyped doInBackground to the typed query, which takes no argument.
        return queryAllPlatforms();
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        onPlatformsLoaded((List)obj);
    }

    /**
     * The varargs are ignored; the result may be null or empty, and onPlatformsLoaded handles
     * both.
     */
    protected List<CurrentPlatformData> queryAllPlatforms(Void... avoid)
    {
        return outer.database.findAll(CurrentPlatformData.class);
    }

    protected void onPlatformsLoaded(List<CurrentPlatformData> list)
    {
        // Stored before the checks so that the handler's case 0 reads this same list.
        outer.list = list;
        if(outer.list != null)
        {
            if(outer.list.size() > 0)
            {
                Message message = Message.obtain();
                message.what = 0;
                outer.handler.sendMessage(message);
            } else
            {
                // Nothing stored locally: refresh the platform list
                outer.new LoadPlatformsTask().execute(new Void[0]);
            }
        } else
        {
            outer.new LoadPlatformsTask().execute(new Void[0]);
        }
    }
}
