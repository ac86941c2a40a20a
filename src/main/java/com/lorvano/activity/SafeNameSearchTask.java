/*
 * Runs the same name search as NameSearchTask, built directly from the activity and a keyword,
 * with the query and the message send inside a catch.
 */
package com.lorvano.activity;

import android.os.Message;

import com.lorvano.bean.CurrentPlatformData;

class SafeNameSearchTask
    implements Runnable
{
    final CurrentPlatformActvity outer;
    final String keyword;

    SafeNameSearchTask(CurrentPlatformActvity currentplatformactvty, String s)
    {
        outer = currentplatformactvty;
        keyword = s;
    }

    @Override
    public void run()
    {
        // If anything here throws, the error is only logged and this search sends neither what 1
        // nor what 2.
        try
        {
            // Quotes are doubled so the keyword stays inside the SQL string literal
            outer.searchResults = outer.database.findAllByWhere(CurrentPlatformData.class, (new StringBuilder("name like '%")).append(String.valueOf(keyword).replace("'", "''")).append("%'  ").toString());
            Message message = Message.obtain();
            // The results remain in outer.searchResults, which PlatformDataItemClickListener
            // indexes by click position.
            if(outer.searchResults != null && outer.searchResults.size() > 0)
            {
                message.what = 1;
                outer.handler.sendMessage(message);
            } else
            {
                message.what = 2;
                outer.handler.sendMessage(message);
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
