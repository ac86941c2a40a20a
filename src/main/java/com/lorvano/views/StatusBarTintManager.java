/*
 * Adds a full-width view, as tall as the status bar, to the top of the activity's decor view. A
 * second view, as tall as navigation_bar_height, goes at the bottom only if the window has
 * FLAG_TRANSLUCENT_NAVIGATION when the constructor runs. Both start GONE; the enable methods show
 * or hide them, and setTintColor sets the background of each. The navigation-bar calls do nothing
 * when no bottom view was made.
 */
package com.lorvano.views;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.lorvano.util.ScreenUtil;

/**
 * Colours the area behind a translucent status bar (and a translucent navigation bar, when the
 * window has one) with a view laid over the top (bottom) of the window's decor view.
 */
public class StatusBarTintManager {

	private View statusBarView;
	private View navigationBarView;

	public StatusBarTintManager(Activity activity) {
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		statusBarView = addTintView(decor, ScreenUtil.getStatusBarHeight(activity), Gravity.TOP);
		if ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0) {
			// The dimension is looked up by name in the platform's resources; if it is not found
			// the id is 0 and the bottom view gets height 0.
			int resId = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
			int height = resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
			navigationBarView = addTintView(decor, height, Gravity.BOTTOM);
		}
	}

	private static View addTintView(ViewGroup decor, int height, int gravity) {
		View view = new View(decor.getContext());
		// FrameLayout params carry the gravity that pins the view to the top or bottom edge.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
		params.gravity = gravity;
		view.setLayoutParams(params);
		view.setVisibility(View.GONE);
		decor.addView(view);
		return view;
	}

	public void setStatusBarTintEnabled(boolean enabled) {
		statusBarView.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	public void setNavigationBarTintEnabled(boolean enabled) {
		if (navigationBarView != null) {
			navigationBarView.setVisibility(enabled ? View.VISIBLE : View.GONE);
		}
	}

	public void setTintColor(int color) {
		statusBarView.setBackgroundColor(color);
		if (navigationBarView != null) {
			navigationBarView.setBackgroundColor(color);
		}
	}
}
