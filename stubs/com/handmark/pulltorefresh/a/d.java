// Stand-in for a swipe menu item of the app's bundled pull-to-refresh library; written from its callers.
package com.handmark.pulltorefresh.a;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class d {
	Drawable background;
	int width;
	String title;
	int titleSize;
	int titleColor;

	public d(Context context) {
	}

	public void setBackground(Drawable background) {
		this.background = background;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	// Title size in sp.
	public void en(int titleSize) {
		this.titleSize = titleSize;
	}

	public void setTitleColor(int titleColor) {
		this.titleColor = titleColor;
	}
}
