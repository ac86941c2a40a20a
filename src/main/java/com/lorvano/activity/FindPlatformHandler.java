/*
 * Message handler for FindPlatformActvity that applies prepared results by message code. Code 0
 * shows the full sorted platform list, code 1 shows search results, and code 2 hides the search
 * list and shows the add layout. Each case hides the loading view first. Unknown codes are
 * ignored.
 */
package com.lorvano.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lorvano.adapter.SortAdapter;
import com.lorvano.app.CrashApplication;

import java.util.Collections;

 class FindPlatformHandler extends Handler {
    final FindPlatformActvity owner;

    FindPlatformHandler(FindPlatformActvity owner){
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                owner.loadingView.setVisibility(View.GONE);
                //为ListView填充数据
                owner.cachedPlatforms = owner.list;
                // Names are extracted from list and turned into sort models, which are then sorted
                // in place with sortHelper before a new SortAdapter gets them. The
                // CrashApplication field holds the same list object, so it ends up sorted too.
                owner.sortModels = owner.buildSortModels(owner.extractNames(owner.list));
                CrashApplication.getInstance().sortModels = owner.sortModels;
                CrashApplication.getInstance().platformDataList = owner.cachedPlatforms;
                Collections.sort(owner.sortModels, owner.sortHelper);
                owner.sideBar.setVisibility(View.VISIBLE);
                owner.sortAdapter = new SortAdapter(owner.activity, owner.sortModels);
                owner.refreshListView.setAdapter(owner.sortAdapter);
                break;
            case 1:
                owner.loadingView.setVisibility(View.GONE);
                owner.searchListView.setVisibility(View.VISIBLE);
                owner.addLayout.setVisibility(View.GONE);
                // Case 1 expects searchResults to be filled before the message is sent.
                owner.searchAdapter.updateListView(owner.searchResults);
                break;
            case 2:
                owner.loadingView.setVisibility(View.GONE);
                owner.searchListView.setVisibility(View.GONE);
                owner.addLayout.setVisibility(View.VISIBLE);
                break;
        }
    }
}
