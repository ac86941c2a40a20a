/*
 * Builds a PageData from a path, leaving widgetInfo unset and widgets empty; an empty or null path
 * gives null, which callers must check.
 */
package com.uzmap.pkg.uzkit.data;

import android.content.Context;
import android.text.TextUtils;

import com.uzmap.pkg.uzcore.component.PageData;

public class PageDataFactory {

	/** Null when there is no path. */
	public static PageData create(Context context, String path, boolean needResolve) {
		if (TextUtils.isEmpty(path)) {
			return null;
		}
		PageData page = new PageData();
		page.url = path;
		page.needResolve = needResolve;
		return page;
	}
}
