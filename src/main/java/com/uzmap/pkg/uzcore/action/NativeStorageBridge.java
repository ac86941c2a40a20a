/*
 * JavaScript bridge whose @JavascriptInterface methods let page script store, read, remove and
 * clear string entries in the shared NativeStorage instance, and hash text through HashUtil.
 */
package com.uzmap.pkg.uzcore.action;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.uzmap.pkg.uzcore.ViewHost;
import com.uzmap.pkg.uzcore.component.ComponentBase;
import com.uzmap.pkg.uzcore.external.NativeStorage;
import com.uzmap.pkg.uzkit.HashUtil;

public class NativeStorageBridge extends ComponentBase {

	/**
	 * Copied into the page id at construction, so changing this later affects only bridges created
	 * afterwards.
	 */
	public static String interfaceName = "os";

	public NativeStorageBridge(ViewHost host) {
		super(host);
		// getInterfaceName returns this page id rather than the static field.
		setPageId(interfaceName);
	}

	public String getInterfaceName() {
		return getPageId();
	}

	@Override
	public String toString() {
		return "undefine";
	}

	@Override
	protected void onLoad() {
	}

	@JavascriptInterface
	public void putData(String key, String value) {
		// TextUtils.isEmpty is true for both null and "", so such keys are dropped silently
		// instead of stored.
		if (!TextUtils.isEmpty(key)) {
			NativeStorage.getInstance().put(key, value);
		}
	}

	@JavascriptInterface
	public String getData(String key) {
		// Unlike putData, these calls pass the key through unchecked, including null or empty
		// keys.
		return NativeStorage.getInstance().get(key);
	}

	@JavascriptInterface
	public void removeData(String key) {
		NativeStorage.getInstance().remove(key);
	}

	@JavascriptInterface
	public void clear() {
		NativeStorage.getInstance().clear();
	}

	@JavascriptInterface
	public Object getSelf() {
		return this;
	}

	@JavascriptInterface
	public String hashOf(String text) {
		return HashUtil.hash(text);
	}

}
