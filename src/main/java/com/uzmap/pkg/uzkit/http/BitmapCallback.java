package com.uzmap.pkg.uzkit.http;

import android.graphics.Bitmap;

public interface BitmapCallback {

	/** code is 200 with a bitmap, -1 without one. */
	void onResult(int code, Bitmap bitmap);
}
