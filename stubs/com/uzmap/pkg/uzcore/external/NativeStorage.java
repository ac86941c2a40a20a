// Stand-in for the engine's native storage (not in the first commit): keeps in memory what pages
// put, for the life of the process.
package com.uzmap.pkg.uzcore.external;

import java.util.HashMap;
import java.util.Map;

public class NativeStorage {

	private static final NativeStorage INSTANCE = new NativeStorage();
	private final Map<String, String> values = new HashMap<String, String>();

	public static NativeStorage getInstance() {
		return INSTANCE;
	}

	public synchronized void put(String key, String value) {
		values.put(key, value);
	}

	public synchronized String get(String key) {
		return values.get(key);
	}

	public synchronized void remove(String key) {
		values.remove(key);
	}

	public synchronized void clear() {
		values.clear();
	}
}
