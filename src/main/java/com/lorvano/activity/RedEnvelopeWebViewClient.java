/*
 * Drives page loading for AccentRedEnvelopeWebActivity's WebView. It keeps every URL loading in
 * the WebView, cancels pages with SSL errors, shows progressLayout while a page loads, and hides
 * it and sets the title when loading finishes. One exact URL is diverted at page start: loading
 * stops and NavigationUtil opens AdsWebActivity on another page.
 */
package com.lorvano.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorvano.util.NavigationUtil;

class RedEnvelopeWebViewClient extends WebViewClient {
// ------------------------------ FIELDS ------------------------------

    final AccentRedEnvelopeWebActivity activity;

// --------------------------- CONSTRUCTORS ---------------------------

    RedEnvelopeWebViewClient(AccentRedEnvelopeWebActivity activity) {
        this.activity = activity;
    }

// --------------------- Class WebViewClient ---------------------

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false keeps navigation inside this WebView rather than handing the URL
        // elsewhere.
        return false;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling stops the load of any page whose certificate check fails, so that page is not
        // shown.
        handler.cancel();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The match is exact, so a URL that differs in any character, such as an extra query
        // parameter, loads normally.
        if (url.equals("https://www.lending-portal.example/member?appgopage=myinvitation")) {
            activity.mWebView.stopLoading();
            NavigationUtil.startWebActivity(
                    activity.activity, AdsWebActivity.class,
                    "https://www.lending-portal.example/member/invitationh5?native_app=1",
                    "");
        }
        // This also runs for the diverted URL, after stopLoading.
        activity.progressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.progressLayout.setVisibility(View.GONE);
        activity.titleView.setText(activity.mWebView.getTitle());
    }
}
