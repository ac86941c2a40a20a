/*
 * Sends blocking HTTP requests through one shared static client and returns reply bodies as
 * strings. post encodes the params map as a UTF-8 form body and get appends it as a query string;
 * both end in execute, which adds the headers, reads the body and returns it only for status 200,
 * otherwise "". The three-argument methods with other names forward to post unchanged.
 * getResponseCode and downloadBitmap send their own GETs and drain the entity themselves.
 */
package com.lorvano.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * Blocking requests for the background tasks. Every form takes the form parameters and the
 * headers map and returns the reply body, or "" when the request fails or the reply is not 200.
 */
public class HttpClient2 {

	private static OkHttpClientAdapter client = TrustAllSocketFactory2.createHttpClient();

	/**
	 * A null map gives an empty list, so post sends an empty form; get only calls this after
	 * checking for a non-empty map.
	 */
	private static List<NameValuePair> toPairs(Map<String, String> params) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				pairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
			}
		}
		return pairs;
	}

	private String execute(HttpRequestBase request, Map<String, String> headers) {
		try {
			if (headers != null) {
				for (Map.Entry<String, String> entry : headers.entrySet()) {
					request.addHeader(entry.getKey(), entry.getValue());
				}
			}
			HttpResponse response = client.execute(request);
			// The body is read before the status check, so the entity is drained on every status;
			// the text is only kept for a 200.
			String body = EntityUtils.toString(response.getEntity(), "UTF-8");
			if (response.getStatusLine().getStatusCode() == 200) {
				return body;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public String post(String url, Map<String, String> params, Map<String, String> headers) {
		HttpPost request = new HttpPost(url);
		try {
			// If the form cannot be encoded, "" is returned and no request is sent.
			request.setEntity(new UrlEncodedFormEntity(toPairs(params), "UTF-8"));
		} catch (IOException e) {
			return "";
		}
		return execute(request, headers);
	}

	public String get(String url, Map<String, String> params, Map<String, String> headers) {
		if (params != null && !params.isEmpty()) {
			url += (url.contains("?") ? "&" : "?") + URLEncodedUtils.format(toPairs(params), "UTF-8");
		}
		return execute(new HttpGet(url), headers);
	}

	/**
	 * Sends no extra headers.
	 */
	public String post(String url, Map<String, String> params) {
		return post(url, params, null);
	}

	/**
	 * These forms add no token, signature or header of their own; each passes its arguments to
	 * post as given.
	 */
	public String fetch(String url, Map<String, String> params, Map<String, String> headers) {
		return post(url, params, headers);
	}

	public String request(String url, Map<String, String> params, Map<String, String> headers) {
		return post(url, params, headers);
	}

	public String submit(String url, Map<String, String> params, Map<String, String> headers) {
		return post(url, params, headers);
	}

	public String requestWithHeaders(String url, Map<String, String> params, Map<String, String> headers) {
		return post(url, params, headers);
	}

	public String postWithHeaders(String url, Map<String, String> params, Map<String, String> headers) {
		return post(url, params, headers);
	}

	public String postWithToken(String url, Map<String, String> params, Map<String, String> headers) {
		return post(url, params, headers);
	}

	public String requestWithSignature(String url, Map<String, String> params, Map<String, String> headers) {
		return post(url, params, headers);
	}

	public String requestWithToken(String url, Map<String, String> params, Map<String, String> headers) {
		return post(url, params, headers);
	}

	public String requestWithParams(String url, Map<String, String> params, Map<String, String> headers) {
		return post(url, params, headers);
	}

	public String sendRequest(String url, Map<String, String> params, Map<String, String> headers) {
		return post(url, params, headers);
	}

	public String sendApiPost(String url, Map<String, String> params, Map<String, String> headers) {
		return post(url, params, headers);
	}

	public String sendPost(String url, Map<String, String> params, Map<String, String> headers) {
		return post(url, params, headers);
	}

	/**
	 * Unlike the string forms, errors here are thrown as IOException; the body is drained and only
	 * the status code is returned.
	 */
	public int getResponseCode(String url) throws IOException {
		HttpResponse response = client.execute(new HttpGet(url));
		EntityUtils.consume(response.getEntity());
		return response.getStatusLine().getStatusCode();
	}

	public Bitmap downloadBitmap(String url) {
		HttpResponse response = null;
		try {
			response = client.execute(new HttpGet(url));
			// The status code is not checked; decodeStream reads whatever body arrives and returns
			// null when it is not a decodable image.
			return BitmapFactory.decodeStream(response.getEntity().getContent());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// response is still null when execute threw; otherwise the entity is drained after
			// decoding or failure.
			if (response != null) {
				try {
					EntityUtils.consume(response.getEntity());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
