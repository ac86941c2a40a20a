// Stand-in for the engine's native key source (not in the first commit). It gives parts of the
// key of hidden data, so it returns fixed values here.
package com.uzmap.pkg.uzcore.external;

public class Enslecb {

	public static String dM(Object o) {
		return "";
	}

	public static String EW() {
		return "0000000000";
	}
}
