// Stand-in for the engine's main page bridge (not in the first commit): only the members the
// action classes use, so they run.
package com.uzmap.pkg.uzcore.action;

import com.uzmap.pkg.uzcore.EventDispatcher;
import com.uzmap.pkg.uzcore.PageController;
import com.uzmap.pkg.uzcore.UZAppActivity;
import com.uzmap.pkg.uzcore.UZCoreWebView;
import com.uzmap.pkg.uzcore.component.ComponentBase;
import com.uzmap.pkg.uzcore.external.CallbackDialog;

public class SecureJsInterface extends ComponentBase {

	public final UZCoreWebView webView;
	public final UZAppActivity context;
	public final PageController pageLoader;
	CallbackDialog dialog;
	String deviceId;

	public SecureJsInterface(UZCoreWebView view) {
		super(view);
		webView = view;
		context = (UZAppActivity) view.getContext();
		pageLoader = view.getEventDispatcher().getPageController();
	}

	public void configure(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getInterfaceName() {
		return "bridge";
	}

	EventDispatcher getDispatcher() {
		return webView.getEventDispatcher();
	}

	EventDispatcher getEventDispatcher() {
		return webView.getEventDispatcher();
	}
}
