package com.uzmap.pkg.uzkit.report;

import android.util.Log;

/**
 * Reports errors that components hand to the host.
 */
public class ErrorReporter {

	private static final ErrorReporter INSTANCE = new ErrorReporter();

	public static ErrorReporter getInstance() {
		return INSTANCE;
	}

	public void report(String error) {
		Log.e("ErrorReporter", String.valueOf(error));
	}
}
