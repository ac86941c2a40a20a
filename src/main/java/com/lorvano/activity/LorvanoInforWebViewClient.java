/*
 * WebViewClient for LorvanoInforActivity. It keeps every link inside the WebView and stops any
 * load whose SSL certificate check fails. It takes no action when pages start or finish.
 */
package com.lorvano.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class LorvanoInforWebViewClient extends WebViewClient {

	final LorvanoInforActivity activity;

	LorvanoInforWebViewClient(LorvanoInforActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webview, String str) {

		// Returning false for every URL lets the WebView load the link itself instead of handing
		// it to another app.
		return false;
	}

	@Override
	public void onReceivedSslError(WebView webview, SslErrorHandler handler, SslError sslerror) {

		handler.cancel(); // 证书无效时不继续加载
	}

	@Override
	public void onPageStarted(WebView webview, String s, Bitmap bitmap) {

		// webView开始请求url
	}

	@Override
	public void onPageFinished(WebView webview, String s) {

		// webView完成请求url
	}
}
