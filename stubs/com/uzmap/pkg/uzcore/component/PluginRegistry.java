// Stand-in for the engine's plugin registry (not in the first commit): the components pages can
// call, by name.
package com.uzmap.pkg.uzcore.component;

import java.util.Hashtable;

public class PluginRegistry {

	private final Hashtable<String, PluginEntry> entries = new Hashtable<String, PluginEntry>();

	public void add(PluginEntry entry) {
		entries.put(entry.name, entry);
	}

	public Hashtable<String, PluginEntry> getPluginEntries() {
		return entries;
	}
}
