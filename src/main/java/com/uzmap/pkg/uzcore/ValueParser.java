package com.uzmap.pkg.uzcore;

import android.text.TextUtils;
import android.view.ViewGroup;

/**
 * Reads numbers and sizes given as text by pages.
 */
public class ValueParser {

	/** Invalid or empty text gives 0. */
	public static double parseNumber(String text) {
		try {
			return Double.parseDouble(text.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** "auto" fills the parent; "12px" and "12" give 12; empty text gives 0. */
	public static int parseDimension(String text) {
		if (TextUtils.isEmpty(text)) {
			return 0;
		}
		if ("auto".equalsIgnoreCase(text)) {
			return ViewGroup.LayoutParams.MATCH_PARENT;
		}
		if (text.endsWith("px")) {
			text = text.substring(0, text.length() - 2);
		}
		return (int) parseNumber(text);
	}
}
