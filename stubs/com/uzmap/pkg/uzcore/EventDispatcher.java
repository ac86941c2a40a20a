// Stand-in for the engine's event dispatcher (not in the first commit): it keeps the name of each
// event it is handed, in order, and owns the page controller.
package com.uzmap.pkg.uzcore;

import android.webkit.WebView;

import com.uzmap.pkg.uzcore.component.event.DefaultOptions;
import com.uzmap.pkg.uzcore.component.event.FrameOptions;
import com.uzmap.pkg.uzcore.component.event.InfoOptions;
import com.uzmap.pkg.uzcore.component.event.LoadingOptions;
import com.uzmap.pkg.uzcore.component.event.ParamOptions;
import com.uzmap.pkg.uzcore.component.event.ResultCallback;
import com.uzmap.pkg.uzcore.component.event.ResultListener;
import com.uzmap.pkg.uzcore.component.event.ResultOptions;
import com.uzmap.pkg.uzcore.component.event.WindowOptions;

import java.util.ArrayList;
import java.util.List;

public class EventDispatcher {

	public final List<String> received = new ArrayList<String>();
	private final PageController pageController;

	public EventDispatcher(UZCoreWebView view) {
		pageController = new PageController(view);
	}

	public PageController getPageController() {
		return pageController;
	}

	public void onFrameArgs(WebView v, FrameOptions o) { received.add("frameArgs"); }
	public void onFrameData(WebView v, FrameOptions o) { received.add("frameData"); }
	public void onFrameOptions(WebView v, FrameOptions o) { received.add("frameOptions"); }
	public void onFrameOptionsRemoved(WebView v, FrameOptions o) { received.add("frameOptionsRemoved"); }
	public void onLoading(LoadingOptions o) { received.add("loading"); }
	public void onInfo(WebView v, InfoOptions o) { received.add("info"); }
	public void onCallback(WebView v, DefaultOptions o) { received.add("callback"); }
	public void onParam(WebView v, ParamOptions o) { received.add("param"); }
	public void onResult(WebView v, ResultOptions o) { received.add("result"); }
	public void onResultCallback(WebView v, ResultCallback o) { received.add("resultCallback"); }
	public void onResultListener(WebView v, ResultListener o) { received.add("resultListener"); }
	public void onResultListenerRemoved(WebView v, ResultListener o) { received.add("resultListenerRemoved"); }
	public void onResultListenerCancelled(WebView v, ResultListener o) { received.add("resultListenerCancelled"); }
	public void onWindowOptions(WebView v, WindowOptions o) { received.add("windowOptions"); }
	public void dispatchMessage(WebView v, WindowOptions o) { received.add("message:" + o.name); }
	public void setPosition(String name, int left, int top) { received.add("position:" + name); }
	public void release() { received.add("release"); }
}
