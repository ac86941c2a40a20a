/*
 * Registers two JavaScript bridge objects and the registry's plugin components on a web view,
 * keeps them in a name-keyed table, and calls their methods by reflection. attach must run first
 * to fill the tables, callModule looks a name up in both, and detach destroys every component,
 * unregisters the bridges and empties the table.
 */
package com.uzmap.pkg.uzcore.component;

import android.webkit.WebView;

import com.uzmap.pkg.uzapp.UZApplication;
import com.uzmap.pkg.uzcore.UZCoreWebView;
import com.uzmap.pkg.uzcore.action.NativeStorageBridge;
import com.uzmap.pkg.uzcore.action.SecureJsInterface;
import com.uzmap.pkg.uzcore.external.SdkVersion;

import java.lang.reflect.Method;
import java.util.Hashtable;

public final class JsInterfaceManager {

	/**
	 * Every component registered on the web view, keyed by its JavaScript-visible name; a plugin
	 * whose name matches a bridge replaces that bridge here.
	 */
	private Hashtable<String, ComponentBase> modules = new Hashtable<String, ComponentBase>();
	private Hashtable<String, PluginEntry> pluginEntries;
	private SecureJsInterface jsInterface;
	private NativeStorageBridge nativeInterface;

	public JsInterfaceManager() {

	}

	public void attach(UZCoreWebView w, boolean authCheck, String deviceId) {

		jsInterface = new SecureJsInterface(w);
		if (authCheck) {
			jsInterface.configure(deviceId);
		}
		String jsInterfaceName = jsInterface.getInterfaceName();
		w.addJavascriptInterface(jsInterface, jsInterfaceName);
		modules.put(jsInterfaceName, jsInterface);

		nativeInterface = new NativeStorageBridge(w);
		String nativeInterfaceName = nativeInterface.getInterfaceName();
		w.addJavascriptInterface(nativeInterface, nativeInterfaceName);
		modules.put(nativeInterfaceName, nativeInterface);

		// Without a registry, pluginEntries stays null and callModule returns null for every
		// module, the two bridges included.
		PluginRegistry registry = UZApplication.getInstance().getPluginRegistry();
		if (registry == null) {
			return;
		}
		pluginEntries = registry.getPluginEntries();
		for (PluginEntry entry : pluginEntries.values()) {
			ComponentBase module = entry.createComponent(w);
			if (module != null) {
				String name = entry.name;
				modules.put(name, module);
			}
		}
	}

	/**
	 * Returns null unless the name is in both tables, so the bridges are callable only if the
	 * registry also lists them; a missing method or a failing invoke also yields null.
	 */
	public Object callModule(String module, String action, JsCallArgs args) {

		if (pluginEntries == null) {
			return null;
		}

		ComponentBase componentBase = modules.get(module);
		PluginEntry entry = pluginEntries.get(module);
		if (entry == null || componentBase == null) {
			return null;
		}

		Method m = entry.getMethod(action);
		Object retVal = null;
		try {
			if (m != null) {
				// With null args a method taking no parameters is invoked; otherwise the method
				// must accept a single JsCallArgs.
				if (args != null) {
					retVal = m.invoke(componentBase, args);
				} else {
					retVal = m.invoke(componentBase);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retVal;
	}

	public void stopModules() {
		for (ComponentBase m : modules.values()) {
			m.onLoad();
		}
	}

	public void detach(WebView w) {
		for (ComponentBase m : modules.values()) {
			m.onLoad();
			m.destroy();
		}

		// removeJavascriptInterface exists only from API level 11, so on older platforms the
		// bridges stay registered.
		if (SdkVersion.version >= 11) {
			w.removeJavascriptInterface(jsInterface.getInterfaceName());
			w.removeJavascriptInterface(nativeInterface.getInterfaceName());
		}
		modules.clear();
		jsInterface = null;
		nativeInterface = null;
	}
}
