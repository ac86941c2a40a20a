/*
 * Byte and string transforms for encoded app content, plus URL helpers that resolve file URLs and
 * classify web resources by extension. Bytes flow from transformCached or transformDefault through
 * transform and transformBytes to crypt, which builds a keyed permutation from sourceTable and
 * XORs each byte with a keystream value. Strings go through decodeAndDecrypt, which Base64-decodes
 * and then runs a separate 256-entry keystream transform. Both keystreams depend only on the key,
 * so applying either transform twice with the same key restores the input.
 */
package com.uzmap.pkg.uzcore.crypto;

import android.text.TextUtils;
import android.util.Base64;
import android.webkit.MimeTypeMap;

import com.uzmap.pkg.uzcore.AppInfo;
import com.uzmap.pkg.uzcore.component.PageData;
import com.uzmap.pkg.uzcore.external.Enslecb;

import java.util.ArrayList;
import java.util.List;

public class CryptoUtil {
	
	/**
	 * Computed once during class initialization: the Enslecb.dM value followed by the key that
	 * buildKey derives from the app hash.
	 */
	static String key = Enslecb.dM(new Object()) + buildKey();
	
	/**
	 * Returns null for an empty key or content; each output char is the input char XORed with a
	 * value in 0..255, so only its low byte changes.
	 */
	private static String rc4Transform(String secretKey, String content) {
		if (TextUtils.isEmpty(secretKey) || TextUtils.isEmpty(content)) {
			return null;
		}

		// iS starts as the identity permutation 0..255, and iK repeats the key characters
		// cyclically, each truncated to a byte; for example, key "ab" gives a,b,a,b and so on.
		int[] iS = new int[256];
		byte[] iK = new byte[256];

		for (short i = 0; i < 256; i++) {
			iS[i] = i;
		}

		for (short i = 0; i < 256; i++) {
			iK[i] = (byte) secretKey.charAt(i % secretKey.length());
		}

		int j = 0;

		for (short i = 0; i < 255; i++) {
			j = (j + iS[i] + iK[i]) % 256;

			int temp = iS[i];
			iS[i] = iS[j];
			iS[j] = temp;
		}

		int i = 0;
		j = 0;
		
		char[] iInputChar = content.toCharArray();
		char[] iOutputChar = new char[iInputChar.length];

		// Keystream step: advance i, move j by iS[i], swap the two entries, then read iS at the
		// sum of the swapped values.
		for (short x = 0; x < iInputChar.length; x++) {
			i = (i + 1) % 256;
			j = (j + iS[i]) % 256;

			int temp = iS[i];
			iS[i] = iS[j];
			iS[j] = temp;

			int t = (iS[i] + (iS[j] % 256)) % 256;

			int iY = iS[t];
			char iCY = (char) iY;

			iOutputChar[x] = (char) (iInputChar[x] ^ iCY);
		}

		return new String(iOutputChar);
	}

	/**
	 * Data comes first here, while rc4Transform takes the key first.
	 */
	public static String decrypt(String data, String key) {
		return rc4Transform(key, data);
	}
	
	public static byte[] decodeBase64Bytes(String source) {
		if (TextUtils.isEmpty(source)) {
			return null;
		}
		
		// Base64.decode throws IllegalArgumentException on malformed input, and nothing here
		// catches it.
		byte[] bytes = Base64.decode(source, Base64.DEFAULT);
		
		return bytes;
	}
	
	public static String decodeBase64String(String source) {
		if (TextUtils.isEmpty(source)) {
			return null;
		}
		byte[] bytes = decodeBase64Bytes(source);
		// The decoded bytes become text through the platform default charset.
		return new String(bytes);
	}
	
	public static String decodeAndDecrypt(String source, String key) {
		String content = decodeBase64String(source);
		if (content == null) {
			return null;
		}
		return decrypt(content, key);
	}
	
	public static byte[] transformDefault(byte[] buf) {
		return transform(buf, Enslecb.EW());
	}
	
	public static byte[] transformCached(byte[] buf) {
		return transform(buf, key);
	}
	
	/**
	 * buf must be non-null; its whole length is transformed into a new array of the same size.
	 */
	public static byte[] transform(byte[] buf, String seed) {
		int size = buf.length;
		byte[] bytes = transformBytes(buf, size, seed);
		return bytes;
	}
	
	public static byte[] transformBytes(byte[] buf, int size, String seed) {
		// Bytes widen to int with sign extension, so 0xFF becomes -1; the final (byte) cast keeps
		// the low 8 bits, so the result equals a byte-wise XOR with the keystream.
		int[] source = new int[size];
        for (int i = 0; i < size; i++) {
        	source[i] = buf[i];
        }
        int[] output = new int[size];
        crypt(source, size, output, seed);
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
        	bytes[i] = (byte) output[i];
        }
        return bytes;
	}

	// 密钥表（占位值）
	final static int[] sourceTable = { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
			0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
			0x00, 0x00, 0x00 };

	/**
	 * T has sourceTable.length entries and every index is taken modulo that length, so the
	 * keystream cycles over that table rather than over 256 values; the return value is just
	 * length.
	 */
	private static int crypt(int[] input, int length, int[] output, String seed) {
		int[] T = new int[sourceTable.length];
        initState(T, seed);
        int i = 0;
        int j = 0;
        for (int n = 0; n < length; n++) {
        	i += 1;
        	i %= sourceTable.length;
            j = (j + T[i]) % sourceTable.length;

            swap(T, i, j);
            int v = (T[i] + (T[j] % sourceTable.length)) % sourceTable.length;
            int kv = T[v];

            int ch = input[n];
            output[n] = ch ^ kv;

        }
        return length;
	}
	
	/**
	 * Order matters: T is reset to sourceTable, the seed expands into k, then k scrambles T, so
	 * every call with the same seed starts from the same state.
	 */
	private static void initState(int[] T, String seed) {
        int[] k = new int[sourceTable.length];
        resetState(T);
        fillKey(k, seed);
        scramble(T, k);
    }

    private static void resetState(int[] T) {
        System.arraycopy(sourceTable, 0, T, 0, sourceTable.length);
    }

    private static void fillKey(int[] k, String seed) {
        // seed must be non-empty, or n % seedLen divides by zero; seed "abc" fills k with the
        // bytes a,b,c,a,b,c and so on.
        int seedLen = seed.length();
        byte[] tmp = seed.getBytes();
        for (int n = 0; n < sourceTable.length; n++) {
            int loc = n % seedLen;
            k[n] = tmp[loc];
        }
    }

    private static void swap(int[] T, int i, int j) {
        int tmp = T[i];
        T[i] = T[j];
        T[j] = tmp;
    }

    private static void scramble(int[] T, int[] key) {
        int j = 0;
        for (int i = 0; i < sourceTable.length; i++) {
            j = (j + T[i] + key[i]) % sourceTable.length;
            int tmp = T[i];
            T[i] = T[j];
            T[j] = tmp;
        }
    }
    
    /**
     * This explicit null initializer runs after key's initializer, so once class setup ends this
     * field is null again, and the next buildKey call recomputes the key.
     */
    static String cachedKey = null;

	private static String buildKey() {
		if (null != cachedKey) {
			return cachedKey;
		}
		String hash = AppInfo.getAppHash();
		// A 10-character hash is used as it is. Any other hash needs at least 20 characters: it is
		// cut into ten 2-character pairs, and pairs 0, 2, 4, 6 and 8 (characters 0-1, 4-5, 8-9,
		// 12-13 and 16-17) are joined into a 10-character key.
		if (10 == hash.length()) {
			cachedKey = hash;
			return cachedKey;
		}
		String hashArr[] = new String[10];
		for(int i = 0; i < 10; i++){
			hashArr[i] = hash.substring(i * 2, i * 2 + 2);
		}
		cachedKey = new StringBuffer().append(hashArr[0]).append(hashArr[2]).append(hashArr[4]).append(hashArr[6]).append(hashArr[8]).toString();
		return cachedKey;
	}

	public static String resolveFileUrl(String url) {
		// Only URLs starting with the lowercase prefix "file" go to FileUrlResolver, and all
		// others are returned unchanged; a null url throws NullPointerException.
		if (url.startsWith("file")) {
			return FileUrlResolver.resolve(url);
		}
		return url;
	}
	
	public static void resolvePageUrl(PageData page) {
		if (page == null || page.url == null) {
			return;
		}
		// The url is replaced only when needResolve is set and resolution returns a non-null path;
		// a thrown exception is printed and leaves the url as it was.
		if (page.needResolve) {
			String path = null;
			try {
				path = resolveFileUrl(page.url);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (path != null) {
				page.url = path;
			}
		}
	}
	
	private final static List<String> webExtensions = new ArrayList<String>();
	
	static {
		webExtensions.add("js");
		webExtensions.add("css");
		webExtensions.add("html");
	}
	
	public static String getFileExtension(String url) {
		// A '?' after position 0 cuts off the query, and only when there is none is a '#' cut
		// instead; for example, "js/app.JS?v=2" becomes "js/app.JS" and yields "js".
		int delimiter = url.indexOf('?');
		if (delimiter > 0) {
			url = url.substring(0, delimiter);
		} else {
			delimiter = url.indexOf('#');
			if (delimiter > 0) {
				url = url.substring(0, delimiter);
			}
		}
		return MimeTypeMap.getFileExtensionFromUrl(url).toLowerCase();
	}
	
	public static boolean isWebResource(String extension) {
		// An exact, case-sensitive match against js, css and html, so pass a lowercased extension
		// such as the one getFileExtension returns.
		return webExtensions.contains(extension);
	}
}
