/*
 * Tracks page loading for the ads screen: the progress bar is shown when a page starts and hidden
 * when it finishes, when the title view also takes the WebView's title. URL loads stay inside the
 * WebView, and pages with certificate errors are not loaded.
 */
package com.lorvano.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AdsWebViewClient extends WebViewClient {
    AdsWebViewClient(AdsWebActivity adsWebActivity) {
        this.adsActivity = adsWebActivity;
    }

    final AdsWebActivity adsActivity;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        //返回false的话，如果有重定向操作，会加载重定向的url
        return false;
    }
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                   SslError error) {
        handler.cancel(); //证书错误时拒绝加载
    }

    /**
     * 当WebView的页面开始加载时，onPageStarted会被调用
     * 我们在这里显示加载页面
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        adsActivity.progressBar.setVisibility(View.VISIBLE);
    }

    /**当WebView的页面完成加载时，onPageFinished会调用
     * 我们在这里隐藏这个页面加载控件
     *
     */
    @Override
    public void onPageFinished(WebView view, String url) {

        adsActivity.progressBar.setVisibility(View.GONE);

        // AdsChromeClient.onReceivedTitle sets the same view from mWebView too, so both leave the
        // WebView's title shown.
        adsActivity.titleView.setText(adsActivity.mWebView.getTitle());
    }

}
