/*
 * WebView client for HomechargeWebActivity. It shows the progress bar while a page loads and hides
 * the title bar on the two payment pages. Reaching the member root returns the user to
 * MainActivity, and when a page finishes it sets the title and calls the page's setAndroidCookie
 * function.
 */
package com.lorvano.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorvano.config.AppGlobals;
import com.lorvano.util.NavigationUtil;

class ChargeWebViewClient extends WebViewClient {
    final HomechargeWebActivity activity;

    ChargeWebViewClient(HomechargeWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load every URL itself instead of handing it to another
        // app.
        return false;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Any certificate error aborts the load rather than proceeding.
        handler.cancel();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.progressBar.setVisibility(View.VISIBLE);
        // The member root is matched with or without a trailing slash. The caller gets result
        // 1001, and openAccountTab is set before MainActivity is started with id 1.
        if (url.endsWith("https://www.platform.example/member")
            || url.endsWith("https://www.platform.example/member/")) {
            activity.setResult(1001);
            AppGlobals.openAccountTab = "1";
            NavigationUtil.startActivityWithId(activity.activity, MainActivity.class, 1);
            activity.finish();
        }
        // This check still runs after the member redirect above, because finish() does not end
        // this method.
        if (url.startsWith("https://yintong.com.cn/llpayh5/authpay.htm")
            || url.startsWith("https://yintong.com.cn/llpayh5/authpay_success.html")) {
            activity.titleBar.setVisibility(View.GONE);
        } else {
            activity.titleBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.progressBar.setVisibility(View.GONE);
        // The agreement page gets a fixed title, and any other page takes the WebView's own title.
        if ("http://www.platform.example/index/agreement".equals(url)) {
            activity.titleView.setText("示例服务协议");
        } else {
            activity.titleView.setText(activity.mWebView.getTitle());
        }
        // Runs after every finished load, so the page's setAndroidCookie must exist on each page
        // for the call to have an effect.
        activity.mWebView.loadUrl("javascript:setAndroidCookie()");
    }
}
