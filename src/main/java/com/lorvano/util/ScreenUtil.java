/*
 * Gives screen metrics in pixels and scales design values drawn for a 1080-pixel-wide layout to
 * the device width.
 */
package com.lorvano.util;

import android.content.Context;
import android.view.WindowManager;

public class ScreenUtil {

	static int screenWidth = 0;
	static int screenHeight = 0;
	
	public static int getScreenWidth(Context context) {
		
		// Zero means the width has not been read yet; after the first call, the cached width is
		// returned.
		if (screenWidth == 0) {
			// 取得窗口属性
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

			// 窗口的宽度
			screenWidth = wm.getDefaultDisplay().getWidth();
		}
		
		return screenWidth;
	}
	
	// 按1080px计，设计稿上的值 / 1080 * 当前设备宽度
    public static int scaleToScreen(Context context, int val) {
		// Multiplying before dividing keeps precision: on a 720-pixel screen, 100 becomes 72000 /
		// 1080 = 66.
		return ScreenUtil.getScreenWidth(context) * val / 1080;
	}

	public static int getStatusBarHeight(Context context) {
		int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// getIdentifier returns 0 when the resource is absent, which gives a height of 0.
		return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
	}
}
