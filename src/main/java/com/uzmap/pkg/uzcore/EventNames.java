package com.uzmap.pkg.uzcore;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

/**
 * Names of the events pages can listen to; the code of a name is its place in the list, from 1.
 */
public class EventNames {

	static final List<String> NAMES = Arrays.asList("pause", "resume", "keyback", "keymenu",
			"online", "offline", "tap");

	/** -1 for an empty or unknown name. */
	public static int codeOf(String name) {
		if (TextUtils.isEmpty(name)) {
			return -1;
		}
		int index = NAMES.indexOf(name.toLowerCase());
		return index < 0 ? -1 : index + 1;
	}
}
