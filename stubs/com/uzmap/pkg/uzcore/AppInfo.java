// Stand-in for the engine's app information (not in the first commit). The app's hash feeds a
// key of hidden data, so it is a fixed value here.
package com.uzmap.pkg.uzcore;

public class AppInfo {

	public static String getAppHash() {
		return "0000000000";
	}
}
