package com.uzmap.pkg.uzkit.console;

import android.util.Log;

/**
 * Console of the pages: their log lines go to the system log.
 */
public class Logger {

	private static final Logger INSTANCE = new Logger();

	public static Logger getInstance() {
		return INSTANCE;
	}

	public void log(String message) {
		Log.i("console", String.valueOf(message));
	}
}
