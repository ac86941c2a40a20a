/*
 * Filters the host's cached platforms by a keyword on whatever thread runs it. An entry matches
 * when its name, pyname or szmname contains the keyword, and matches are appended to
 * searchResults. It then sends message 1 to the host's handler if anything matched, and 2 if
 * nothing did.
 */
package com.lorvano.activity;

import android.os.Message;

import com.lorvano.bean.FindPlatformData;

class FindPlatformSearchRunnable implements Runnable {
    final FindPlatformActvity host;
    final String keyword;

    FindPlatformSearchRunnable(FindPlatformActvity activity, String s) {
        host = activity;
        keyword = s;
    }

    @Override
    public void run() {
        // contains is a case-sensitive substring test, and an empty keyword matches every entry.
        for (int index = 0; index < host.cachedPlatforms.size(); ++index) {
            if (((FindPlatformData) host.cachedPlatforms.get(index)).getName()
                                                             .contains(keyword)
                    || ((FindPlatformData) host.cachedPlatforms
                            .get(index)).getPyname().contains(keyword)
                    || ((FindPlatformData) host.cachedPlatforms
                            .get(index)).getSzmname().contains(keyword)) {
                // Results are appended to the existing list, so the caller must clear or replace
                // it first.
                host.searchResults.add(host.cachedPlatforms.get(index));
            }
        }
        Message message = Message.obtain();
        if (host.searchResults != null && host.searchResults.size() > 0) {
            message.what = 1;
            host.handler.sendMessage(message);
        } else {
            message.what = 2;
            host.handler.sendMessage(message);
        }
    }
}
