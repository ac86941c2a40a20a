package com.uzmap.pkg.example;

import android.graphics.Bitmap;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uzmap.pkg.uzapp.UZApplication;
import com.uzmap.pkg.uzcore.UZAppActivity;
import com.uzmap.pkg.uzcore.UZCoreWebView;
import com.uzmap.pkg.uzcore.ViewHost;
import com.uzmap.pkg.uzcore.action.NativeStorageBridge;
import com.uzmap.pkg.uzcore.component.AbstractComponent;
import com.uzmap.pkg.uzcore.component.JsCallArgs;
import com.uzmap.pkg.uzcore.component.JsInterfaceManager;
import com.uzmap.pkg.uzcore.component.PluginEntry;
import com.uzmap.pkg.uzcore.component.event.FrameOptions;
import com.uzmap.pkg.uzcore.crypto.ConfigParser;
import com.uzmap.pkg.uzcore.external.BitmapCache;
import com.uzmap.pkg.uzkit.KitContext;
import com.uzmap.pkg.uzkit.ResourceUtil;
import com.uzmap.pkg.uzkit.http.BitmapCallback;
import com.uzmap.pkg.uzkit.http.BitmapLoader;
import com.uzmap.pkg.uzkit.http.HttpCallback;
import com.uzmap.pkg.uzkit.http.HttpClientTask;
import com.uzmap.pkg.uzkit.http.HttpResult;
import com.uzmap.pkg.uzkit.http.HttpUrlConnTask;
import com.uzmap.pkg.uzkit.http.RequestParams;

import org.json.JSONObject;

/**
 * Does the host's part for the page engine: one web view on the stand-in activity, with the
 * bridges attached, and the jobs pages hand to it. Paths are taken relative to the base url.
 */
public class UzExample {

	public final UZCoreWebView webView;
	private final JsInterfaceManager bridges = new JsInterfaceManager();

	public UzExample(UZAppActivity activity, String baseUrl) {
		KitContext.init(activity);
		UZApplication.getInstance().getPluginRegistry().add(new PluginEntry("demo", DemoComponent.class));
		webView = new UZCoreWebView(activity, baseUrl);
		bridges.attach(webView, false, null);
	}

	/** What a page does through "os": puts the value, then reads it back. */
	public String storage(String key, String value) {
		NativeStorageBridge os = (NativeStorageBridge) webView.getJsInterface(NativeStorageBridge.interfaceName);
		os.putData(key, value);
		return os.getData(key);
	}

	/** Opens the page and adds a view tagged "demo"; both happen on the main looper. */
	public static class DemoComponent extends AbstractComponent {

		public DemoComponent(ViewHost host) {
			super(host);
		}

		public boolean open(JsCallArgs args) {
			addView(new TextView(getActivity()), new RelativeLayout.LayoutParams(100, 50), "demo");
			return openPage(resolveResource(args.optString("path")));
		}
	}

	/** Calls the demo component as a page would; true when the page was found. */
	public boolean openPage(String path) throws Exception {
		JSONObject call = new JSONObject().put("path", path);
		JsCallArgs args = new JsCallArgs(call.toString(), webView);
		return Boolean.TRUE.equals(bridges.callModule("demo", "open", args));
	}

	/** Reads a frame call's options, e.g. {"rect":{"x":10,"w":"auto"}}. */
	public FrameOptions parseFrame(String json) {
		return new FrameOptions(json, webView);
	}

	/** A GET through HttpUrlConnTask, or HttpClientTask, on this thread; the delivered result. */
	public HttpResult httpGet(String path, boolean apacheClient) {
		final HttpResult[] got = new HttpResult[1];
		RequestParams params = new RequestParams();
		params.url = ResourceUtil.resolvePath(webView.getBaseUrl(), path);
		params.callback = new HttpCallback() {
			@Override
			public void onStatus(int statusCode, JSONObject headers) {
			}

			@Override
			public void onResult(HttpResult result) {
				got[0] = result;
			}
		};
		if (apacheClient) {
			new HttpClientTask(params).executeSync();
		} else {
			new HttpUrlConnTask(params).executeSync();
		}
		return got[0];
	}

	/** Loads on a worker thread; the callback runs on the main looper. */
	public void loadBitmap(String path, BitmapCallback callback) {
		new BitmapLoader(ResourceUtil.resolvePath(webView.getBaseUrl(), path), callback).execute();
	}

	public Bitmap cachedBitmap(String path) {
		return BitmapCache.getInstance().get(ResourceUtil.resolvePath(webView.getBaseUrl(), path));
	}

	/** An item of a config file, e.g. <config><item name="k" value="v"/></config>. */
	public String readConfig(byte[] config, String name) {
		ConfigParser parser = new ConfigParser();
		parser.load(config);
		return parser.getItem(name);
	}
}
