// Stand-in for the engine's application object (not in the first commit): one app config and one
// plugin registry for the process.
package com.uzmap.pkg.uzapp;

import com.uzmap.pkg.uzcore.component.PluginRegistry;

public class UZApplication {

	private static final UZApplication INSTANCE = new UZApplication();
	private final AppConfig appConfig = new AppConfig();
	private final PluginRegistry pluginRegistry = new PluginRegistry();

	public static UZApplication getInstance() {
		return INSTANCE;
	}

	public AppConfig getAppConfig() {
		return appConfig;
	}

	public PluginRegistry getPluginRegistry() {
		return pluginRegistry;
	}
}
