/*
 * Holds the per-widget data table plus the current app's id and name, and looks up one value by
 * widget id and key.
 */
package com.uzmap.pkg.uzcore.component;

import android.text.TextUtils;

import com.uzmap.pkg.uzkit.data.WidgetData;

import java.util.Hashtable;

/**
 * @description widget参数
 */
public class WidgetParams {
	private Hashtable<String, WidgetData> widgets;
	public String appId;
	public String appName;

	public WidgetParams(Hashtable<String, WidgetData> widgets) {
		this.widgets = widgets;
	}

	public String lookupValue(String widgetId, String key) {
		// An empty or null id or key returns null at once, as do a null table and an unknown
		// widget id; the check also keeps a null key away from Hashtable.get, which would throw.
		if (TextUtils.isEmpty(widgetId) || TextUtils.isEmpty(key)) {
			return null;
		}
		if (widgets != null) {
			WidgetData widget = widgets.get(widgetId);
			if (widget != null) {
				return widget.getValue(key);
			}
		}
		return null;
	}

	@Override
	public String toString() {
		return "appId: " + appId + "\nappName: " + appName;
	}
}
