/*
 * Runs a name search on a worker thread: stored platforms whose name contains the keyword go into
 * outer.searchResults, and the handler gets what 1 for matches or what 2 for none, which switches
 * the screen between the result list and the add layout.
 */
package com.lorvano.activity;

import android.os.Message;

import com.lorvano.bean.CurrentPlatformData;

class NameSearchTask
    implements Runnable
{
    final SearchEditorActionListener parent;
    final String keyword;

    NameSearchTask(SearchEditorActionListener searcheditoractionlistener, String s)
    {
        parent = searcheditoractionlistener;
        keyword = s;
    }

    /**
     * For keyword ab'c the where clause becomes name like '%ab''c%', which matches names
     * containing ab'c anywhere.
     */
    @Override
    public void run()
    {
        // Quotes are doubled so the keyword stays inside the SQL string literal
        parent.outer.searchResults = parent.outer.database.findAllByWhere(CurrentPlatformData.class, (new StringBuilder("name like '%")).append(String.valueOf(keyword).replace("'", "''")).append("%'  ").toString());
        Message message = Message.obtain();
        // A null result and an empty one both send what 2.
        if(parent.outer.searchResults != null && parent.outer.searchResults.size() > 0)
        {
            message.what = 1;
            parent.outer.handler.sendMessage(message);
        } else
        {
            message.what = 2;
            parent.outer.handler.sendMessage(message);
        }
    }
}
