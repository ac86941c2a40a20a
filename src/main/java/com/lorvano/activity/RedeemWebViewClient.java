/*
 * Drives page loading for AccentRedeemWebActivity. It keeps navigation in the WebView, cancels
 * pages with SSL errors, shows progressLayout while loading, and hides it and sets the title when
 * done. On each page start it also ends the activity with result code 1001 for one fixed URL
 * prefix, and hides the title bar for two other prefixes, showing it for any other URL.
 */
package com.lorvano.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class RedeemWebViewClient extends WebViewClient {
// ------------------------------ FIELDS ------------------------------

    final AccentRedeemWebActivity activity;

// --------------------------- CONSTRUCTORS ---------------------------

    RedeemWebViewClient(AccentRedeemWebActivity activity) {
        this.activity = activity;
    }

// --------------------- Class WebViewClient ---------------------

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load every URL itself.
        return false;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Any SSL error stops that page from loading.
        handler.cancel();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

        activity.progressLayout.setVisibility(View.VISIBLE);
        // Any URL beginning with this prefix, including deeper paths or queries, finishes the
        // activity. finish() does not return from this method, so the title-bar check below still
        // runs.
        if (url.startsWith("https://www.lending-portal.example/member")) {
            activity.setResult(1001);
            activity.finish();

        }
        // The bar is reset on every page start, so leaving either of these two pages makes it
        // visible again.
        if (url.startsWith("https://yintong.com.cn/llpayh5/authpay.htm") || url.startsWith("https://yintong.com.cn/llpayh5/authpay_success.html")) {
            activity.titleBar.setVisibility(View.GONE);
        } else {
            activity.titleBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.progressLayout.setVisibility(View.GONE);
        activity.titleView.setText(activity.mWebView.getTitle());
    }
}
