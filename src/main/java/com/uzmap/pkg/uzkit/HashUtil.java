/*
 * Hashes text into a fixed-length hex key, used for cache file names and cache keys.
 */
package com.uzmap.pkg.uzkit;

import java.security.MessageDigest;

public class HashUtil {

	/** MD5 of the UTF-8 text, as 32 lower-case hex digits. */
	public static String hash(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff gives 0..255, so each byte prints as two digits.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
