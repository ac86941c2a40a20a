/*
 * Main-thread handler for CurrentPlatformActvity that applies the results of the loader and search
 * tasks. Message 0 builds the sorted, lettered platform list from outer.list, 1 shows search
 * matches, and 2 shows the add layout when a search finds nothing; other values are ignored.
 */
package com.lorvano.activity;

import android.os.Handler;
import android.os.Message;

import android.view.View;
import com.lorvano.adapter.SortAdapter;
import com.lorvano.app.CrashApplication;

import java.util.Collections;

class PlatformHandler extends Handler
{
    final CurrentPlatformActvity outer;

    PlatformHandler(CurrentPlatformActvity currentplatformactvty)
    {
        outer = currentplatformactvty;
    }

    @Override
    public void handleMessage(Message message)
    {
        switch(message.what)
        {
        default:
            break;

        case 1:
            outer.loadingView.setVisibility(View.GONE);
            outer.searchListView.setVisibility(View.VISIBLE);
            outer.addLayout.setVisibility(View.GONE);
            // The adapter gets the whole searchResults list that the search task set before
            // sending this message.
            outer.searchAdapter.updateListView(outer.searchResults);
            break;

        case 2:
            outer.loadingView.setVisibility(View.GONE);
            outer.searchListView.setVisibility(View.GONE);
            outer.addLayout.setVisibility(View.VISIBLE);
            break;

        // Case 0 rebuilds everything from outer.list: the list becomes platformList, its names
        // become SortModels, these are sorted with platformStore and bound to a new SortAdapter,
        // and the side bar is shown.
        case 0:
            outer.loadingView.setVisibility(View.GONE);
            outer.platformList = outer.list;
            outer.sortModels = outer.buildSortModels(outer.namesOf(outer.list));
            // The application now holds the same list object as sortModels, so the in-place sort
            // below also reorders what it sees.
            CrashApplication.getInstance().extraSortModels = outer.sortModels;
            Collections.sort(outer.sortModels, outer.platformStore);
            outer.sideBar.setVisibility(View.VISIBLE);
            outer.sortAdapter = new SortAdapter(outer.activity, outer.sortModels);
            outer.platformListView.setAdapter(outer.sortAdapter);
            break;
        }
    }
}
