/*
 * Runs a GET request through HttpURLConnection and delivers an HttpResult, following the same
 * status handling as the HttpClient task. The fields connection, inputStream and targetUrl hold
 * the open request and are shared by requestString, closeConnection and cancel. 3xx replies are
 * followed by hand: the Location value is stored, the connection is closed, and requestString
 * calls itself. Bodies are decoded with a charset taken from Content-Type, then params.charset,
 * then UTF-8, with a leading byte-order mark removed. Cookies from the reply are stored under the
 * request url.
 */
package com.uzmap.pkg.uzkit.http;

import android.text.TextUtils;

import com.uzmap.pkg.uzcore.CoreUtils;
import com.uzmap.pkg.uzkit.net.ClientFactory;
import com.uzmap.pkg.uzkit.net.HostVerifier;
import com.uzmap.pkg.uzkit.net.HttpsSocketFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public class HttpUrlConnTask extends RequestTask {
	
	public HttpUrlConnTask(RequestParams requestHolder) {
		super(requestHolder);
	}

	@Override
	public Object executeSync() {
		return load();
	}

	@Override
	protected Object doInBackground() {
		return requestString();
	}

	/**
	 * The synchronous entry point runs beforeExecute itself before requesting.
	 */
	public String load() {
		beforeExecute();
		return requestString();
	}
	
	protected String requestString() {
		// A cancelled task returns "" without delivering any result.
		if (cancelled) {
			return "";
		}
		if (params.url == null) {
			deliverError(new RequestError(
					"url is invalid"));
			return "";
		}
		String urlString = prepareUrl(redirected && redirectUrl != null ? redirectUrl : params.url);
		// This flag picks the connection type and also the error message used for IOExceptions.
		boolean https = urlString.startsWith("https");
		try {
			// A non-null targetUrl marks an open request; closeConnection checks it.
			targetUrl = new URL(urlString);
		} catch (Exception e1) {
			deliverError(new RequestError("url is invalid"));
			return "";
		}
		// Set back to 0 when opening, connecting or reading throws.
		int statusCode = 0;
		JSONObject headers = null;
		String response = "";
		try {
			if (!https) {
				connection = (HttpURLConnection) targetUrl.openConnection();
			} else {
				connection = (HttpsURLConnection) targetUrl.openConnection();
				// HTTPS connections get their socket factory from ClientFactory for these params
				// and use HostVerifier for host name checks.
				HttpsSocketFactory ssf = ClientFactory
						.getSslSocketFactory(params);
				((HttpsURLConnection) connection).setSSLSocketFactory(ssf);
				((HttpsURLConnection) connection)
						.setHostnameVerifier(new HostVerifier());
			}
			connection.setRequestMethod("GET");
			String cookie = CoreUtils.getCookie(urlString);
			if (cookie != null) {
				connection.setRequestProperty("Cookie", cookie);
			}
			// Runs after the cookie is set, so a "Cookie" entry in the headers replaces it,
			// because setRequestProperty overwrites earlier values.
			applyRequestHeaders();
			connection.setUseCaches(false);
			// The same params.timeout, in milliseconds, bounds both connecting and each read.
			connection.setConnectTimeout(params.timeout);
			connection.setReadTimeout(params.timeout);
			// Automatic redirects are off so each hop goes through the redirect branch below, with
			// its counter and cookie saving.
			connection.setInstanceFollowRedirects(false);
			connection.connect();
			statusCode = connection.getResponseCode();
			Map<String, List<String>> mapHeaders = connection.getHeaderFields();
			headers = mapHeadersToJson(mapHeaders);
			saveCookies(urlString, mapHeaders);
			switch (statusCode) {
			case HttpURLConnection.HTTP_OK:
			case HttpURLConnection.HTTP_ACCEPTED:
			case HttpURLConnection.HTTP_CREATED:
			case HttpURLConnection.HTTP_NOT_AUTHORITATIVE:
			case HttpURLConnection.HTTP_NO_CONTENT:
			case HttpURLConnection.HTTP_RESET:
			case HttpURLConnection.HTTP_PARTIAL:
			case 207:
				// Passed to readStream as a size hint; HttpURLConnection returns -1 when the
				// length is unknown.
				int len = connection.getContentLength();
				String contentEncoding = connection.getContentEncoding();
				boolean bGzip = false;
				if (contentEncoding != null) {
					// Gzip is detected case-insensitively, so "GZIP" also counts.
					bGzip = "gzip".equalsIgnoreCase(contentEncoding);
				}
				inputStream = connection.getInputStream();
				Charset charset = parseCharset(connection.getContentType());
				byte[] bytes = readStream(inputStream, len, bGzip);
				// When startsWithBom reports a mark, the first 3 bytes are dropped before
				// decoding.
				if (!startsWithBom(bytes, charset)) {
					response = new String(bytes, charset);
				} else {
					response = new String(bytes, 3, bytes.length - 3,
							charset);
				}
				break;
			case HttpURLConnection.HTTP_MOVED_PERM:
			case HttpURLConnection.HTTP_MOVED_TEMP:
			case 307:
				// Uses an exact "Location" key and only its first value. With no usable value, or
				// past MAX_REDIRECTS hops, the 3xx status is delivered with an empty response.
				List<String> locationList = mapHeaders.get("Location");
				if (locationList != null && locationList.size() > 0 && redirects++ < MAX_REDIRECTS) {
					String location = locationList.get(0);
					redirectUrl = location;
					redirected = true;
					closeConnection();
					response = requestString();
					// the redirected request has already delivered its result
					return response;
				}
				break;
			default:
				// Error bodies are always decoded as UTF-8, whatever the Content-Type says.
				inputStream = connection.getErrorStream();
				byte[] bb = readStream(inputStream, 0, false);
				response = new String(bb, "UTF-8");
				if (TextUtils.isEmpty(response)) {
					response = "网络无法连接，请检查网络配置";
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// An IOException on an HTTPS request gets its own fixed message; every other failure
			// gets the generic one.
			if (e instanceof IOException && https) {
				response = "权限错误";
			} else {
				response = "网络无法连接，请检查网络配置";
			}
			statusCode = 0;
		} finally {
			// Runs after the redirect branch's return too; closeConnection does nothing when
			// targetUrl is already null.
			closeConnection();
		}
		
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
		return response;
	}
	
	/**
	 * Example: "text/html; Charset=GBK" is lowercased, and the text after "charset=" gives "gbk",
	 * which Charset.forName accepts; with no charset in the header, params.charset is tried, and
	 * an unknown name keeps UTF-8.
	 */
	protected Charset parseCharset(String contentType) {
		Charset res = CHARSET_UTF8;
		String hensCharset = null;
		if (contentType != null) {
			String ctLower = contentType.toLowerCase();
			int index = ctLower.indexOf("charset=");
			if (index != -1) {
				hensCharset = ctLower.substring(index + "charset=".length())
						.replace("]", "");
			}
		}
		if (TextUtils.isEmpty(hensCharset)) {
			hensCharset = params.charset;
		}
		if (!TextUtils.isEmpty(hensCharset)) {
			try {
				res = Charset.forName(hensCharset);
			} catch (Exception e) {
				// unknown charset: keep the default
			}
		}
		return res;
	}

	/**
	 * Header names are tried in the order Set-Cookie, set-cookie, Cookie, cookie, Cookie2,
	 * cookie2; only the first name with values is used, and each value is stored under urlString.
	 */
	protected void saveCookies(String urlString,
			Map<String, List<String>> mapHeaders) {
		if (mapHeaders != null) {
			List<String> cookieList = mapHeaders.get("Set-Cookie");
			if (cookieList != null && cookieList.size() > 0) {
				for (String c : cookieList) {
					CoreUtils.setCookie(urlString, c);
				}
			} else {
				 cookieList = mapHeaders.get("set-cookie");
				if (cookieList != null && cookieList.size() > 0) {
					for (String c : cookieList) {
						CoreUtils.setCookie(urlString, c);
					}
				}else {
					 cookieList = mapHeaders.get("Cookie");
					if (cookieList != null && cookieList.size() > 0) {
						for (String c : cookieList) {
							CoreUtils.setCookie(urlString, c);
						}
					}else {
						 cookieList = mapHeaders.get("cookie");
					     if(cookieList != null && cookieList.size() > 0){
					    	 for (String c : cookieList) {
  							    CoreUtils.setCookie(urlString, c);
  						     }
					     }else {
					    	 cookieList = mapHeaders.get("Cookie2");
						     if(cookieList != null && cookieList.size() > 0){
						    	 for (String c : cookieList) {
	  							    CoreUtils.setCookie(urlString, c);
	  						     }
						     }else {
						    	 cookieList = mapHeaders.get("cookie2");
							     if(cookieList != null){
							    	 for (String c : cookieList) {
		  							    CoreUtils.setCookie(urlString, c);
		  						     }
							     }
						     }
					     }
					}
				}
			}
		}
	}
	
	protected HttpURLConnection connection;
	
	protected InputStream inputStream;
	
	protected URL targetUrl;
	
	/**
	 * Sets the flag and then closes the stream and connection, so a read in progress may fail and
	 * any later requestString call returns "".
	 */
	@Override
	public void cancel() {
		cancelled = true;
		closeConnection();
	}
	
	/**
	 * Does nothing unless targetUrl is set; afterward connection and targetUrl are null, so a
	 * second call is a no-op.
	 */
	public void closeConnection() {
		if (targetUrl != null) {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (connection != null) {
					connection.disconnect();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			connection = null;
			targetUrl = null;
		}
	}
	
	protected void applyRequestHeaders() {
		// params.headers are merged into the shared requestHeaders map, so they overwrite keys
		// with the same name, and every entry is then set on the connection.
		if (connection != null) {
			if (params.headers != null) {
				requestHeaders.putAll(params.headers);
			}
			for (String key : requestHeaders.keySet()) {
				String value = requestHeaders.get(key);
				connection.setRequestProperty(key, value);
			}
		}
	}
}
