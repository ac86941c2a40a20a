package com.uzmap.pkg.uzkit.data;

import java.util.Hashtable;

/**
 * The values a widget carries, by key.
 */
public class WidgetData {

	public final Hashtable<String, String> values = new Hashtable<String, String>();

	public String getValue(String key) {
		return key != null ? values.get(key) : null;
	}
}
