package com.uzmap.pkg.uzcore.component;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.uzmap.pkg.uzcore.ViewHost;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One call from a page: its options, read from the call's JSON text (the page's callback id
 * under "cbId"), and the host it came from, where the results are sent back.
 */
public class JsCallArgs {

	/** Page function that receives (cbId, ret, err, keep). */
	public static final String CALLBACK = "_jsCallback";

	private JSONObject options;
	private ViewHost from;

	public JsCallArgs() {
	}

	public JsCallArgs(ViewHost from) {
		this.from = from;
	}

	public JsCallArgs(String json, ViewHost from) {
		this.from = from;
		try {
			options = new JSONObject(json);
		} catch (Exception e) {
			// null or malformed text leaves no options
		}
	}

	public Context getContext() {
		return from.getContext();
	}

	public boolean empty() {
		return options == null || options.length() == 0;
	}

	public JSONObject getOptions() {
		return options;
	}

	public boolean isNull(String key) {
		return options == null || options.isNull(key);
	}

	public String optString(String key) {
		return optString(key, "");
	}

	public String optString(String key, String fallback) {
		return isNull(key) ? fallback : options.optString(key, fallback);
	}

	public boolean optBoolean(String key) {
		return optBoolean(key, false);
	}

	public boolean optBoolean(String key, boolean fallback) {
		return options != null ? options.optBoolean(key, fallback) : fallback;
	}

	public int optInt(String key) {
		return options != null ? options.optInt(key) : 0;
	}

	public JSONObject optJSONObject(String key) {
		return options != null ? options.optJSONObject(key) : null;
	}

	public JSONArray optJSONArray(String key) {
		return options != null ? options.optJSONArray(key) : null;
	}

	public void success(JSONObject ret, boolean keep) {
		send(String.valueOf(ret), null, keep);
	}

	/** A text that is not JSON goes to the page as a string. */
	public void successText(String text, boolean json, boolean keep) {
		send(json ? text : JSONObject.quote(text), null, keep);
	}

	public void error(JSONObject ret, JSONObject err, boolean keep) {
		send(String.valueOf(ret), String.valueOf(err), keep);
	}

	public void sendResult(JSONObject ret, boolean keep) {
		success(ret, keep);
	}

	private void send(String ret, String err, boolean keep) {
		final WebView view = (WebView) from;
		final String script = "window." + CALLBACK + "&&" + CALLBACK + "("
				+ JSONObject.quote(optString("cbId")) + "," + ret + "," + err + "," + keep + ");";
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				view.evaluateJavascript(script, null);
			}
		});
	}
}
