/*
 * WebView client for AccentWithDrawWebActivity that keeps navigation inside the WebView and
 * cancels loads with SSL errors. On page start and finish it toggles the activity's progress
 * layout, title bar and title text. It closes the activity with result 1001 once a member-area
 * page starts loading.
 */
package com.lorvano.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WithdrawWebViewClient extends WebViewClient {
    final AccentWithDrawWebActivity activity;

    WithdrawWebViewClient(AccentWithDrawWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load the URL itself instead of handing it to another
        // app.
        return false;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling stops the load rather than proceeding past the certificate error.
        handler.cancel();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.progressLayout.setVisibility(View.VISIBLE);
        if (url.startsWith("https://www.p2p-portal.example/member")) {
            // The result is set before finish so the caller receives 1001.
            activity.setResult(1001);
            activity.finish();
        }
        if (url.startsWith("https://yintong.com.cn/llpayh5/authpay.htm") ||
                url.startsWith("https://yintong.com.cn/llpayh5/authpay_success.html")) {
            // The title bar is hidden only on the two payment pages and shown again for any other
            // URL.
            activity.titleBar.setVisibility(View.GONE);
        } else {
            activity.titleBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.progressLayout.setVisibility(View.GONE);
        if ("https://www.p2p-portal.example/ltbmobilep2petf/withdraw".equals(url)) {
            activity.titleView.setText("提现");
        } else {
            // Pages other than the withdraw page take their title from the loaded document.
            activity.titleView.setText(activity.mWebView.getTitle());
        }
    }
}
