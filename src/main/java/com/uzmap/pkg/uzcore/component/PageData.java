package com.uzmap.pkg.uzcore.component;

import com.uzmap.pkg.uzkit.data.UZWidgetInfo;
import com.uzmap.pkg.uzkit.data.WidgetData;

import java.util.Hashtable;

/**
 * A page to open: its url, whether the url still needs resolving, and the widget it belongs to.
 */
public class PageData {

	public String url;
	public boolean needResolve;
	public UZWidgetInfo widgetInfo;
	public final Hashtable<String, WidgetData> widgets = new Hashtable<String, WidgetData>();

	public UZWidgetInfo getWidgetInfo() {
		return widgetInfo;
	}

	public WidgetData findWidgetData(String appId) {
		return appId != null ? widgets.get(appId) : null;
	}
}
