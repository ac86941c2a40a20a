/*
 * Keeps a raw JSON string and parses it once, at construction, into a JSONObject.
 */
package com.uzmap.pkg.uzcore.component;

import android.text.TextUtils;

import org.json.JSONObject;

public class JsonParams {

	private String raw;
	private JSONObject parsed;

	public JsonParams(String raw) {
		this.raw = raw;
		parse();
	}

	private void parse() {
		if (TextUtils.isEmpty(raw)) {
			return;
		}

		try {
			parsed = new JSONObject(raw);
		} catch (Exception e) {
			// invalid JSON leaves parsed unset
		}
	}

	public boolean isEmpty() {
		return TextUtils.isEmpty(raw);
	}

	public String toJsonString() {
		// Null or empty input serializes as an empty object, while invalid JSON is returned
		// unchanged.
		return TextUtils.isEmpty(raw) ? "{}" : raw;
	}
}
