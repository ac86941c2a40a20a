package com.uzmap.pkg.uzcore;

import android.webkit.CookieManager;

import com.uzmap.pkg.uzkit.HashUtil;

/**
 * Cookies shared with the web views, and cache keys.
 */
public class CoreUtils {

	public static String getCookie(String url) {
		return CookieManager.getInstance().getCookie(url);
	}

	public static void setCookie(String url, String cookie) {
		CookieManager.getInstance().setCookie(url, cookie);
	}

	public static String hashKey(String text) {
		return HashUtil.hash(text);
	}
}
