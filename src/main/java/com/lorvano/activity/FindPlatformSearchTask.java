/*
 * Same keyword filter as FindPlatformSearchRunnable, reached through the listener's host. It
 * appends each cached platform whose name, pyname or szmname contains the keyword, then sends what
 * 1 when results exist and what 2 when none do. The whole search sits in a try block.
 */
package com.lorvano.activity;

import android.os.Message;

import com.lorvano.bean.FindPlatformData;

class FindPlatformSearchTask implements Runnable {
    final FindPlatformSearchListener owner;
    final String keyword;

    FindPlatformSearchTask(FindPlatformSearchListener findplatformsearchlistener, String s) {
        owner = findplatformsearchlistener;
        keyword = s;
    }

    @Override
    public void run() {
        try {
            int index = 0;
            // The do/while with an explicit break visits indices 0 to size-1, like a plain for
            // loop, and re-reads the size on each pass.
            do {
                if (index >= owner.host.cachedPlatforms.size())
                    break;
                if (((FindPlatformData) owner.host.cachedPlatforms.get(index)).getName()
                                                                 .contains(keyword)
                        || ((FindPlatformData) owner.host.cachedPlatforms
                                .get(index)).getPyname().contains(keyword)
                        || ((FindPlatformData) owner.host.cachedPlatforms
                                .get(index)).getSzmname().contains(keyword))
                    owner.host.searchResults.add(owner.host.cachedPlatforms.get(index));
                index++;
            } while (true);
            // Message.obtain takes a message from the system pool, so no new object is allocated
            // for each search.
            Message message1 = Message.obtain();
            if (owner.host.searchResults != null
                    && owner.host.searchResults.size() > 0) {
                message1.what = 1;
                owner.host.handler.sendMessage(message1);
            } else {
                message1.what = 2;
                owner.host.handler.sendMessage(message1);
            }
        } catch (Exception exception) {
            // If anything throws, such as a cached entry with a null name, the handler receives
            // neither 1 nor 2.
            exception.printStackTrace();
        }
    }
}
