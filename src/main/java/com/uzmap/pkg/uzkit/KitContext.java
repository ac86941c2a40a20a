package com.uzmap.pkg.uzkit;

import android.content.Context;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.InputStream;

/**
 * The application context the kit works in, set once by the host.
 */
public class KitContext {

	private static final String ASSET_PREFIX = "file:///android_asset/";

	private static Context baseContext;

	public static void init(Context context) {
		baseContext = context.getApplicationContext();
	}

	public static Context getBaseContext() {
		return baseContext;
	}

	/** Opens an asset, a file path, or any uri the content resolver knows (file://, content://). */
	public static InputStream openInputStream(String source) throws Exception {
		if (source.startsWith(ASSET_PREFIX)) {
			return baseContext.getAssets().open(source.substring(ASSET_PREFIX.length()));
		}
		if (source.startsWith("/")) {
			return new FileInputStream(source);
		}
		return baseContext.getContentResolver().openInputStream(Uri.parse(source));
	}
}
