/*
 * Runs a GET request through an Apache HttpClient from ClientFactory, using the HTTPS client when
 * the url starts with "https". Stored cookies are sent and response cookies are saved. 3xx replies
 * with a Location header are followed by calling doGet again with redirectUrl set. Each completed
 * request builds an HttpResult with status and headers, caches successful bodies when enabled,
 * delivers it, and returns the body or error text.
 */
package com.uzmap.pkg.uzkit.http;

import android.text.TextUtils;

import com.uzmap.pkg.uzcore.CoreUtils;
import com.uzmap.pkg.uzkit.net.ClientFactory;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpGet;
import org.json.JSONObject;

public class HttpClientTask extends HttpClientBaseTask {

	public HttpClientTask(RequestParams requestHolder) {
		super(requestHolder);
	}

	@Override
	protected String doGet() {
		// A cancelled task returns "" without delivering any result.
		if (cancelled) {
			return "";
		}
		if (params.url == null) {
			deliverError(new RequestError(
					"url is invalid"));
			return "";
		}
		// On a redirect hop the stored Location value replaces params.url.
		String urlString = prepareUrl(redirected && redirectUrl != null ? redirectUrl : params.url);
		if (urlString.startsWith("https")) {
			httpClient = ClientFactory.getHttpsClient(params);
		} else {
			httpClient = ClientFactory.getHttpClient(params);
		}
		if (httpClient == null) {
			deliverError(new RequestError("client is empty!"));
			return "";
		}
		try {
			httpGet = new HttpGet(urlString);
		} catch (Exception e1) {
			deliverError(new RequestError("url is invalid"));
			return "";
		}

		String cookie = CoreUtils.getCookie(urlString);
		// Only adds the header when a cookie is stored for this url.
		if (cookie != null) {
			httpGet.addHeader("Cookie", cookie);
		}
		addRequestHeaders();
		// Stays 0 when execute throws, so a network failure is reported with status 0 and the
		// fixed message.
		int statusCode = 0;
		JSONObject headers = null;
		String response = "";
		try {
			HttpResponse httpResponse = httpClient.execute(httpGet);
			StatusLine statusLine = httpResponse.getStatusLine();
			statusCode = statusLine.getStatusCode();
			Header[] allHeaders = httpResponse.getAllHeaders();
			headers = headerArrayToJson(allHeaders);
			saveResponseCookies(urlString, httpResponse);
			// Codes 200 to 207 all read the body as data.
			switch (statusCode) {
			case HttpStatus.SC_OK:
			case HttpStatus.SC_ACCEPTED:
			case HttpStatus.SC_CREATED:
			case HttpStatus.SC_NON_AUTHORITATIVE_INFORMATION:
			case HttpStatus.SC_NO_CONTENT:
			case HttpStatus.SC_RESET_CONTENT:
			case HttpStatus.SC_PARTIAL_CONTENT:
			case HttpStatus.SC_MULTI_STATUS:
				HttpEntity entity = httpResponse.getEntity();
				// A reply without an entity, such as 204, keeps the empty response.
				if (entity != null) {
					response = readEntity(entity);
					entity.consumeContent();
				}
				break;
			case HttpStatus.SC_MOVED_PERMANENTLY:
			case HttpStatus.SC_MOVED_TEMPORARILY:
			case HttpStatus.SC_TEMPORARY_REDIRECT:
				Header locationHeader = httpResponse.getFirstHeader("Location");
				// Only the first Location header is followed. An empty value, or a hop past
				// MAX_REDIRECTS, leaves the 3xx status as the delivered result.
				String location = locationHeader != null ? locationHeader.getValue() : null;
				if (location != null && location.length() > 0 && redirects++ < MAX_REDIRECTS) {
					redirectUrl = location;
					redirected = true;
					// The current connection is released before recursing because the next hop
					// replaces httpClient and httpGet.
					releaseConnection();
					response = doGet();
					// the redirected request has already delivered its result
					return response;
				}
				break;
			default:
				// Other statuses read the body as the error text and fall back to the fixed
				// message when it is empty.
				response = readEntity(httpResponse.getEntity());
				if (TextUtils.isEmpty(response)) {
					response = "网络无法连接，请检查网络配置";
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, including one while reading the body, discards the status and reports
			// 0 with the fixed message.
			response = "网络无法连接，请检查网络配置";
			statusCode = 0;
		} finally {
			releaseConnection();
		}
		
		// HttpResult judges success from the status code; only a successful result gets the body
		// as data and may be cached under the final url.
		HttpResult result = new HttpResult(statusCode);
		result.setHeaders(headers);
		if (result.isSuccess()) {
			result.setData(response);
			if (params.cacheEnabled) {
				saveCache(urlString, response);
			}
		} else {
			result.setError(response);
		}
		deliverResult(result);
		// Returns the body on success, or the error text otherwise.
		return response;
	}
}
