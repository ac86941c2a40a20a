package com.uzmap.pkg.uzkit.http;

import org.json.JSONObject;

/**
 * The outcome of a request: a 2xx status with its body, or an error text. errorCode is 0 when no
 * status came back and 1 for an error status.
 */
public class HttpResult {

	public int statusCode;
	public JSONObject headers;
	public String content;
	public String error;
	public int errorCode;

	public HttpResult(int statusCode) {
		this.statusCode = statusCode;
	}

	public boolean isSuccess() {
		return statusCode >= 200 && statusCode < 300;
	}

	public void setHeaders(JSONObject headers) {
		this.headers = headers;
	}

	public void setData(String content) {
		this.content = content;
	}

	public void setError(String error) {
		this.error = error;
		this.errorCode = statusCode == 0 ? 0 : 1;
	}
}
