/*
 * WebViewClient for LdcInfoActivity. It lets the WebView follow every link itself and stops any
 * load whose SSL certificate fails. It takes no action when pages start or finish.
 */
package com.lorvano.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class LdcInfoWebViewClient extends WebViewClient {
	final LdcInfoActivity activity;

	LdcInfoWebViewClient(LdcInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String str) {

		// Returning false for every URL means the WebView loads each link in place, and none is
		// sent to another app.
		return false;
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

		handler.cancel(); // 证书无效时不继续加载
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {

		// webView开始请求url
	}

	@Override
	public void onPageFinished(WebView view, String url) {

		// webView完成请求url
	}
}
