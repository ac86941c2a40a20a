package com.uzmap.pkg.uzkit;

import java.net.URI;

import com.uzmap.pkg.uzkit.data.UZWidgetInfo;

public class ResourceUtil {

	public static final String WIDGET_SCHEME = "widget://";

	/** A src with a scheme is kept; any other is taken relative to base. */
	public static String resolvePath(String base, String src) {
		if (src == null || src.contains("://") || base == null) {
			return src;
		}
		return URI.create(base).resolve(src).toString();
	}

	/** Puts the widget's folder in place of the widget scheme. */
	public static String replaceWidgetValues(String str, UZWidgetInfo info) {
		if (str == null || info == null || info.path == null) {
			return str;
		}
		return str.replace(WIDGET_SCHEME, info.path);
	}
}
