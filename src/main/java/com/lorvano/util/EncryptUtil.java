/*
 * Holds two private string helpers, a URL-safe Base64 encoder and a repeating-key XOR over a key
 * passed through Md5Utils.encode, in a class that cannot be instantiated from outside.
 */
package com.lorvano.util;

import android.util.Base64;

public class EncryptUtil {

	private static EncryptUtil INSTANCE = new EncryptUtil();

	private static String TAG = "EncryptUtil";

	private EncryptUtil() {
		// private constructor
	}

	/**
	 * base64 编码，再替换 + 为 -; / 为 _，并去掉末尾的换行和 =
	 * @param data 需要编码的字符串
	 * @return
	 */
	private static String base64UrlEncode(String data) {
		data = android.util.Base64.encodeToString(data.getBytes(), android.util.Base64.DEFAULT).replace("+", "-").replace("/", "_");
		while (data.endsWith("\n"))
			data = data.substring(0, data.length() - 1);
		// Padding is stripped after the newlines because encodeToString ends its output with a
		// newline; "a" encodes to "YQ==" plus a newline and comes out as "YQ".
		while (data.substring(data.length() - 1, data.length()).equals("="))
			data = data.substring(0, data.length() - 1);
		return data;
	}

	/**
	 * MD5加密后的密钥字符串与原始字符串逐位异或
	 * @param data  原始字符串
	 * @param key_str  密钥字符串
	 * @return
	 */
	private static String xorEncrypt(String data, String key_str) {
		key_str = Md5Utils.encode(key_str);

		int keyIndex = 0;
		char[] c = null;
		char[] c_key = null;
		String tmpStr = "";
		String xorResult = "";

		for (int i = 0; i < data.length(); i++) {

			// 密钥用完后从头循环使用
			if (keyIndex == key_str.length()) keyIndex = 0;

			tmpStr = data.substring(i, i + 1);
			c = tmpStr.toCharArray();

			tmpStr = key_str.substring(keyIndex, keyIndex + 1);
			c_key = tmpStr.toCharArray();

			// Each UTF-16 char is XORed with one key char, so the result has exactly the length of
			// data and may contain non-printable chars.
			tmpStr = String.valueOf((char)(c[0]^c_key[0]));
			xorResult += tmpStr;

			keyIndex++;
		}

		return xorResult;
	}

}
