package com.uzmap.pkg.uzcore.component.event;

import org.json.JSONObject;

/**
 * An event sent to the pages: its name and what it carries.
 */
public class PageEvent {

	public final String name;
	public final JSONObject extra;

	public PageEvent(String name, JSONObject extra) {
		this.name = name;
		this.extra = extra;
	}
}
