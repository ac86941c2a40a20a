/*
 * Holds an image reference and a url as strings, with plain accessors and no checks.
 */
package com.lorvano.bean;

public class AdsData {

	private String img;
	private String url;

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
