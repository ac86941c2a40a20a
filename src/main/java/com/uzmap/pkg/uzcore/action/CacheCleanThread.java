/*
 * Thread that deletes the app's internal and external cache directories through FileUtils, then
 * clears the AppCacheManager entries keyed by the host widget's id.
 */
package com.uzmap.pkg.uzcore.action;

import com.uzmap.pkg.uzapp.AppCacheManager;
import com.uzmap.pkg.uzcore.FileUtils;

import java.io.File;

class CacheCleanThread extends Thread {
    final SecureJsInterface host;

    CacheCleanThread(SecureJsInterface secureJsInterface) {
        this.host = secureJsInterface;
    }

    @Override
    public void run() {
        File cacheDir = this.host.context.getCacheDir();
        // getCacheDir or getExternalCacheDir can return null, for example when external storage is
        // unavailable; that directory is then skipped.
        if (cacheDir != null) {
            FileUtils.delete(cacheDir);
        }
        cacheDir = this.host.context.getExternalCacheDir();
        if (cacheDir != null) {
            FileUtils.delete(cacheDir);
        }
        AppCacheManager.getInstance().clear(this.host.getWidgetInfo().id);
    }
}
