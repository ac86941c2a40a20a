/*
 * Gives GET tasks built on the Apache client their shared helpers: request headers from params,
 * response headers as JSON, Set-Cookie values into the web views' cookie store, body decoding and
 * connection release. executeSync resets the redirect state and then calls doGet on the caller's
 * thread. execute does the same reset through RequestTask, then runs doGet on a worker thread.
 * cancel and releaseConnection act on httpGet and httpClient only once they are set.
 */
package com.uzmap.pkg.uzkit.http;

import com.uzmap.pkg.uzcore.CoreUtils;

import java.nio.charset.Charset;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.ContentType;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Base of the requests made with an Apache client; subclasses do the GET in doGet.
 */
public abstract class HttpClientBaseTask extends RequestTask {

	protected CloseableHttpClient httpClient;
	protected HttpGet httpGet;

	public HttpClientBaseTask(RequestParams params) {
		super(params);
	}

	protected abstract String doGet();

	@Override
	public Object executeSync() {
		beforeExecute();
		return doGet();
	}

	@Override
	protected Object doInBackground() {
		return doGet();
	}

	@Override
	public void cancel() {
		cancelled = true;
		// cancelled is set first in every case; abort then stops a request that is already under
		// way.
		if (httpGet != null) {
			httpGet.abort();
		}
	}

	protected void addRequestHeaders() {
		if (params.headers != null) {
			for (Map.Entry<String, String> e : params.headers.entrySet()) {
				httpGet.addHeader(e.getKey(), e.getValue());
			}
		}
	}

	/** Several headers of one name are joined with ", ". */
	protected JSONObject headerArrayToJson(Header[] headers) {
		JSONObject json = new JSONObject();
		for (Header h : headers) {
			// A repeated name, such as two Vary headers "A" and "B", becomes "A, B".
			String value = json.optString(h.getName(), null);
			try {
				json.put(h.getName(), value == null ? h.getValue() : value + ", " + h.getValue());
			} catch (Exception e) {
				// a name org.json refuses is left out
			}
		}
		return json;
	}

	/**
	 * Each Set-Cookie value is stored under url, in the cookie store the web views read.
	 */
	protected void saveResponseCookies(String url, HttpResponse response) {
		for (Header h : response.getHeaders("Set-Cookie")) {
			CoreUtils.setCookie(url, h.getValue());
		}
	}

	/** Decoded with the entity's charset, else params.charset, else UTF-8. */
	protected String readEntity(HttpEntity entity) throws Exception {
		if (entity == null) {
			return "";
		}
		ContentType type = ContentType.get(entity);
		Charset charset = type != null ? type.getCharset() : null;
		if (charset == null) {
			// A charset name that Charset.forName does not know throws here, and the error passes
			// to the caller.
			charset = params.charset != null ? Charset.forName(params.charset) : CHARSET_UTF8;
		}
		return EntityUtils.toString(entity, charset);
	}

	protected void releaseConnection() {
		try {
			if (httpGet != null) {
				httpGet.releaseConnection();
			}
			if (httpClient != null) {
				httpClient.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
