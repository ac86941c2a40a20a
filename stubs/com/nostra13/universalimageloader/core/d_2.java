// Stands in for com.nostra13.universalimageloader.core.d_2, an obfuscated name of ImageLoader: wm() is
// getInstance(), a(config) is init(config). Hands on to the served universal-image-loader 1.9.5.
package com.nostra13.universalimageloader.core;

public class d_2 {
	private static final d_2 instance = new d_2();

	public static d_2 wm() {
		return instance;
	}

	public void a(e_2 config) {
		ImageLoader.getInstance().init(config.configuration);
	}
}
