package com.uzmap.pkg.uzapp;

import com.uzmap.pkg.uzcore.FileUtils;
import com.uzmap.pkg.uzkit.KitContext;

import java.io.File;

/**
 * Each widget's cache is a folder named by its id in the app's cache directory.
 */
public class AppCacheManager {

	private static final AppCacheManager INSTANCE = new AppCacheManager();

	public static AppCacheManager getInstance() {
		return INSTANCE;
	}

	public void clear(String widgetId) {
		FileUtils.delete(new File(KitContext.getBaseContext().getCacheDir(), widgetId));
	}
}
