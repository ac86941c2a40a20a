// Stand-in for the engine's plugin entry (not in the first commit): a component class under a
// name; its public methods are the actions pages call.
package com.uzmap.pkg.uzcore.component;

import com.uzmap.pkg.uzcore.UZCoreWebView;
import com.uzmap.pkg.uzcore.ViewHost;

import java.lang.reflect.Method;

public class PluginEntry {

	public final String name;
	private final Class<? extends ComponentBase> type;

	public PluginEntry(String name, Class<? extends ComponentBase> type) {
		this.name = name;
		this.type = type;
	}

	/** Null when the class has no public constructor taking a ViewHost. */
	public ComponentBase createComponent(UZCoreWebView view) {
		try {
			return type.getConstructor(ViewHost.class).newInstance(view);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public Method getMethod(String action) {
		for (Method m : type.getMethods()) {
			if (m.getName().equals(action)) {
				return m;
			}
		}
		return null;
	}
}
