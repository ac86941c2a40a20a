// Stand-in for the engine's page web view (not in the first commit): holds the page, its event
// dispatcher and the views components add, and runs their tasks on the main thread.
package com.uzmap.pkg.uzcore;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.uzmap.pkg.uzcore.component.PageData;
import com.uzmap.pkg.uzcore.component.event.DataOptions;
import com.uzmap.pkg.uzcore.component.event.NameOptions;

import java.util.HashMap;
import java.util.Map;

public class UZCoreWebView extends WebView implements ViewHost {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final EventDispatcher dispatcher = new EventDispatcher(this);
	private final String baseUrl;
	private final Map<String, Object> interfaces = new HashMap<String, Object>();
	PageData page;

	public UZCoreWebView(Context context, String baseUrl) {
		super(context);
		this.baseUrl = baseUrl;
	}

	@Override
	public void addJavascriptInterface(Object object, String name) {
		super.addJavascriptInterface(object, name);
		interfaces.put(name, object);
	}

	/** The object pages reach under this name. */
	public Object getJsInterface(String name) {
		return interfaces.get(name);
	}

	public PageData getPage() {
		return page;
	}

	public String getBaseUrl() {
		return baseUrl;
	}

	public EventDispatcher getEventDispatcher() {
		return dispatcher;
	}

	public boolean runDelayed(Runnable runnable, int delayMillis) {
		return handler.postDelayed(runnable, delayMillis);
	}

	public void attachView(View view, ViewGroup.LayoutParams params, String tag, boolean anim) {
		view.setTag(tag);
		addView(view, params);
	}

	public void detachView(View view) {
		removeView(view);
	}

	public void activate(NameOptions options) {
		requestFocus();
	}

	public void cancel(int nameCode) {
		stopLoading();
	}

	public void applyData(DataOptions data) {
		loadDataWithBaseURL(baseUrl, data.optString("data"), "text/html", "utf-8", null);
	}

	public void finish() {
		((Activity) getContext()).finish();
	}
}
