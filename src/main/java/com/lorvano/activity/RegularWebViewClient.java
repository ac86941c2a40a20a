/*
 * WebView client for HomeRegularWebActivity, following the same pattern as ChargeWebViewClient but
 * with wider matching of member pages. Any URL under member/account or member/index, or the member
 * root, sends the user to MainActivity with result 1001. After every load it hides the progress
 * bar, sets the title except on two fixed paths, calls setAndroidCookie and hides the page's
 * footer element.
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

class RegularWebViewClient extends WebViewClient {
    final HomeRegularWebActivity activity;

    RegularWebViewClient(HomeRegularWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false keeps every navigation inside this WebView.
        return false;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Any certificate error aborts the load.
        handler.cancel();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.progressBar.setVisibility(View.VISIBLE);
        // The startsWith tests cover any page below member/account or member/index, and the
        // endsWith tests cover the root with or without a trailing slash. openAccountTab is set
        // before MainActivity is started with id 1.
        if (url.startsWith("https://www.platform.example/member/account")
            || url.startsWith("https://www.platform.example/member/index")
            || url.endsWith("https://www.platform.example/member")
            || url.endsWith("https://www.platform.example/member/")) {
            activity.setResult(1001);
            AppGlobals.openAccountTab = "1";
            NavigationUtil.startActivityWithId(activity.activity, MainActivity.class, 1);
            activity.finish();
        }
        // This still runs after finish() above, since nothing returns early. The payment pages
        // hide the title bar, and every other page shows it.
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
        // These are the same two fixed paths as in RegularChromeClient.onReceivedTitle, and they
        // keep the title they already have.
        if ("https://www.platform.example/user/agreement?terminal=mobile".equals(
                activity.path) || "https://www.platform.example/Notifybackmobile/regular".equals(
                activity.path)) {
        } else {
            activity.titleView.setText(activity.mWebView.getTitle());
        }
        // Both scripts run after every load. The second relies on the page defining $ and simply
        // does nothing visible where no element has id footer.
        activity.mWebView.loadUrl("javascript:setAndroidCookie()");
        activity.mWebView.loadUrl("javascript:$('#footer').hide();");
    }
}
