package com.uzmap.pkg.uzkit.http;

import java.util.Map;

/**
 * What a request is made of, and the callback that gets its result.
 */
public class RequestParams {

	public String url;
	public Map<String, String> headers;
	/** Connect and read timeout, in milliseconds. */
	public int timeout = 30000;
	/** Used when the response names no charset. */
	public String charset;
	public boolean cacheEnabled;
	public HttpCallback callback;
}
