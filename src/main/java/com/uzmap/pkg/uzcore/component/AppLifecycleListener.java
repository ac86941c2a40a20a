package com.uzmap.pkg.uzcore.component;

import android.app.Activity;
import android.content.Context;

/**
 * App生命周期侦听器
 * 
 */
public abstract class AppLifecycleListener {

	/**
	 * Every callback is an empty default, so subclasses override only what they need. The Legacy
	 * forms receive no widget parameters.
	 */
	@Deprecated
	public void onAppCreateLegacy(Context context) {

	}

	/**
	 * @param context 上下文
	 * @param params widget参数
	 */
	public void onAppCreate(Context context, WidgetParams params) {

	}

	@Deprecated
	public void onActivityCreateLegacy(Activity context) {

	}

	/**
	 * @param context 上下文
	 * @param params widget参数
	 */
	public void onActivityCreate(Activity context, WidgetParams params) {

	}

	@Deprecated
	public void onActivityStartLegacy(Activity context) {

	}

	/**
	 * @param context 上下文
	 * @param params widget参数
	 */
	public void onActivityStart(Activity context, WidgetParams params) {

	}

	@Deprecated
	public void onActivityResumeLegacy(Activity context) {

	}

	/**
	 * @param context 上下文
	 * @param params widget参数
	 */
	public void onActivityResume(Activity context, WidgetParams params) {

	}
}
