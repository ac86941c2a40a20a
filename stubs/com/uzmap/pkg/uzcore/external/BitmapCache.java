// Stand-in for the engine's bitmap cache (not in the first commit): keeps the last 64 bitmaps
// by source.
package com.uzmap.pkg.uzcore.external;

import android.graphics.Bitmap;
import android.util.LruCache;

public class BitmapCache {

	private static final BitmapCache INSTANCE = new BitmapCache();
	private final LruCache<String, Bitmap> bitmaps = new LruCache<String, Bitmap>(64);

	public static BitmapCache getInstance() {
		return INSTANCE;
	}

	public Bitmap get(String source) {
		return bitmaps.get(source);
	}

	public void put(String source, Bitmap bitmap) {
		bitmaps.put(source, bitmap);
	}
}
