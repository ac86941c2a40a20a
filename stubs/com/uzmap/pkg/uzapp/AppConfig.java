// Stand-in for the engine's app config (not in the first commit): its values are the items of
// the config files loaded through ConfigParser.
package com.uzmap.pkg.uzapp;

import com.uzmap.pkg.uzcore.crypto.ConfigParser;

public class AppConfig {

	private final ConfigParser parser = new ConfigParser();

	public void load(byte[] config) {
		parser.load(config);
	}

	public String getValue(String key) {
		return parser.getItem(key);
	}
}
