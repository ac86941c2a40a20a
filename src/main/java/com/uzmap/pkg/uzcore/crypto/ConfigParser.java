package com.uzmap.pkg.uzcore.crypto;

import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import java.io.StringReader;
import java.util.Hashtable;

import org.xmlpull.v1.XmlPullParser;

/**
 * 特定参数配置文件解析类
 */
public class ConfigParser {

	/**
	 * Hashtable rejects null keys and values. Items without a name or value are skipped.
	 */
	private Hashtable<String, String> items = new Hashtable<String, String>();

	public String getItem(String key) {
		return items.get(key);
	}

	/**
	 * An empty or null input leaves the table unchanged. Items from earlier loads are kept, so
	 * repeated loads merge.
	 */
	public void load(byte[] config) {
		if (config == null || config.length == 0) {
			return;
		}
		parse(config);
	}

	private void parse(byte[] config) {
		try {
			// The input is run through the cached-key transform before it is read as XML text.
			config = CryptoUtil.transformCached(config);
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(new String(config)));
			int event = 0;
			boolean loop = true;
			while (loop) {
				event = parser.next();
				switch (event) {
				case XmlPullParser.START_TAG:
					String tag = parser.getName().toLowerCase();
					// Tag names are matched case-insensitively. The security tag adds nothing;
					// only item tags with a non-empty name and a value add entries.
					if ("security".equals(tag)) {
						continue;
					}
					if ("item".equals(tag)) {
						String key = parser.getAttributeValue(null, "name");
						String value = parser.getAttributeValue(null, "value");
						if (!TextUtils.isEmpty(key) && value != null) {
							items.put(key, value);
						}
					}
					break;
				case XmlPullParser.END_DOCUMENT:
					loop = false;
					break;
				}
			}
		} catch (Exception e) {
			Log.w("ConfigParser", "config parse failed: " + e.getClass().getName());
		}
	}

}
