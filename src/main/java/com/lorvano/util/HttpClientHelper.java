package com.lorvano.util;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * 网络访问相关的辅助工具类
 */
public class HttpClientHelper {

	/**
	 * One client is shared by every caller. Its header and timeout apply to all requests,
	 * including those made through getClient().
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();
	static {
		// Sent on every request.
		client.addHeader("os", "1");
		// 设置超时时间为10秒
		client.setTimeout(1000 * 10);
	}

	private HttpClientHelper() {
		// not called
	}

	/**
	 * 获取通用使用的HttpClient<br>
	 * 设置了超时时间<br>
	 * 添加了通用的请求header信息
	 * 
	 * @return
	 */
	public static AsyncHttpClient getClient() {
		// Returns the shared instance, so headers or settings changed through it affect all other
		// callers.
		return client;
	}

	/**
	 * 发起一个get请求，返回json结果
	 * 
	 * @param relativeUrl
	 * @param responseHandler
	 */
	public static void getJson(String relativeUrl, JsonHttpResponseHandler responseHandler) {
		// The URL is passed to AsyncHttpClient unchanged.
		client.get(relativeUrl, responseHandler);
	}

	/**
	 * 发起一个带参get请求，返回json结果
	 * 
	 * @param relativeUrl
	 * @param params
	 * @param responseHandler
	 */
	public static void getJsonWithParams(String relativeUrl, RequestParams params, JsonHttpResponseHandler responseHandler) {
		client.get(relativeUrl, params, responseHandler);
	}

	/**
	 * 发起一个带参get请求，返回file
	 * 
	 * @param relativeUrl
	 * @param params
	 * @param responseHandler
	 */
	public static void getFileWithParams(String relativeUrl, RequestParams params, FileAsyncHttpResponseHandler responseHandler) {
		client.get(relativeUrl, params, responseHandler);
	}

	/**
	 * 发起一个post请求，返回json结果
	 * 
	 * @param relativeUrl
	 * @param responseHandler
	 */
	public static void postJson(String relativeUrl, JsonHttpResponseHandler responseHandler) {
		client.post(relativeUrl, responseHandler);
	}

	/**
	 * 发起一个带参post请求，返回json结果
	 * 
	 * @param relativeUrl
	 * @param params
	 * @param responseHandler
	 */
	public static void postJsonWithParams(String relativeUrl, RequestParams params, JsonHttpResponseHandler responseHandler) {
		client.post(relativeUrl, params, responseHandler);
	}

	/**
	 * 发起一个带参post请求，返回file
	 * 
	 * @param relativeUrl
	 * @param params
	 * @param responseHandler
	 */
	public static void postFileWithParams(String relativeUrl, RequestParams params, FileAsyncHttpResponseHandler responseHandler) {
		client.post(relativeUrl, params, responseHandler);
	}
}
