// Stands in for com.cjj.http.g, the cookie jar the app hands to its client's builder: keeps the cookies each host
// sets, in memory, and sends them back to that host.
package com.cjj.http;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class g implements CookieJar {
	private final Map<String, List<Cookie>> cookies = new HashMap<String, List<Cookie>>();

	public g(Context context) {
	}

	@Override
	public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
		List<Cookie> kept = new ArrayList<Cookie>();
		for (Cookie old : loadForRequest(url)) {
			boolean replaced = false;
			for (Cookie cookie : list) {
				replaced |= cookie.name().equals(old.name());
			}
			if (!replaced) {
				kept.add(old);
			}
		}
		kept.addAll(list);
		cookies.put(url.host(), kept);
	}

	@Override
	public synchronized List<Cookie> loadForRequest(HttpUrl url) {
		List<Cookie> list = cookies.get(url.host());
		return list != null ? list : new ArrayList<Cookie>();
	}
}
