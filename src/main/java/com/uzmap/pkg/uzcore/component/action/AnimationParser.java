/*
 * Maps animation type names (none 0 to flip 4) and subtype names (from_right 0 to from_bottom 3)
 * to codes in one table, filled once when the class loads.
 */
package com.uzmap.pkg.uzcore.component.action;

import android.text.TextUtils;

import java.util.Hashtable;

/**
 * Turns an animation type or subtype name into its code; unknown names give the fallback.
 */
public class AnimationParser {

	private static final Hashtable<String, Integer> TYPES = new Hashtable<String, Integer>();

	static {
		String[] types = { "none", "push", "fade", "movein", "flip" };
		for (int i = 0; i < types.length; i++) {
			TYPES.put(types[i], i);
		}
		String[] subTypes = { "from_right", "from_left", "from_top", "from_bottom" };
		for (int i = 0; i < subTypes.length; i++) {
			TYPES.put(subTypes[i], i);
		}
	}

	public static int parseType(String name, int fallback) {
		if (TextUtils.isEmpty(name)) {
			return fallback;
		}
		// The name is lower-cased first, so "FADE" gives 2. A type and a subtype can share a code:
		// "push" and "from_left" both give 1.
		Integer code = TYPES.get(name.toLowerCase());
		return code != null ? code : fallback;
	}
}
