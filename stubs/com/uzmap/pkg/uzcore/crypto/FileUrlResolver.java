// Stand-in for the engine's page url resolver (not in the first commit). Resolving may mean
// decoding hidden pages, which is not done here: the url comes back as given.
package com.uzmap.pkg.uzcore.crypto;

public class FileUrlResolver {

	public static String resolve(String url) {
		return url;
	}
}
