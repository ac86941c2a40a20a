/*
 * WebViewClient for AccentInputWebActivity: it keeps every link inside the WebView, cancels on any
 * SSL error and shows the progress layout while a page loads. Navigation to a fixed member URL
 * prefix ends the activity with result 1001. The title bar is hidden for two payment page prefixes
 * and shown for every other page.
 */
package com.lorvano.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PayWebViewClient extends WebViewClient
{
    final AccentInputWebActivity activity;

    PayWebViewClient(AccentInputWebActivity accentinputwebactivity)
    {
        activity = accentinputwebactivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String s)
    {
        // Returning false makes the WebView load the link itself instead of handing it to another
        // app.
        return false;
    }

    @Override
    public void onReceivedSslError(WebView webview, SslErrorHandler sslerrorhandler, SslError sslerror)
    {
        // Any certificate error stops the load, so no page with such an error is displayed.
        sslerrorhandler.cancel();
    }

    @Override
    public void onPageStarted(WebView webview, String s, Bitmap bitmap)
    {
        activity.progressLayout.setVisibility(View.VISIBLE);
        if(s.startsWith("https://www.investapp.example/member"))
        {
            // The check runs at page start, before the page loads; the title bar logic below still
            // runs on the finishing activity.
            activity.setResult(1001);
            activity.finish();
        }
        if(!s.startsWith("https://yintong.com.cn/llpayh5/authpay.htm") && !s.startsWith("https://yintong.com.cn/llpayh5/authpay_success.html"))
            activity.titleBar.setVisibility(View.VISIBLE);
        else
            activity.titleBar.setVisibility(View.GONE);
    }

    @Override
    public void onPageFinished(WebView webview, String s)
    {
        activity.progressLayout.setVisibility(View.GONE);
        // On the agreement page the title text is left unchanged; every other page shows the
        // WebView's own title.
        if(!"https://www.investapp.example/user/agreement?terminal=mobile".equals(activity.path))
            activity.titleView.setText(activity.mWebView.getTitle());
    }
}
