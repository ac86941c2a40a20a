/*
 * Receives a request's status code with its headers, and its HttpResult.
 */
package com.uzmap.pkg.uzkit.http;

import org.json.JSONObject;

public interface HttpCallback {

	void onStatus(int statusCode, JSONObject headers);

	void onResult(HttpResult result);
}
