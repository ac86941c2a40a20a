package com.uzmap.pkg.uzkit.data;

/**
 * A widget: its id and the folder its pages are in (ending with a slash).
 */
public class UZWidgetInfo {

	public String id;
	public String path;
}
