/*
 * Hosts a JavaScript-enabled WebView that opens the address passed in the path extra, titled by
 * the webtitle extra, and sends the stored token as a request header. Pages can report a payment
 * outcome through the JSInterface bridge, which returns it to the calling activity and closes the
 * screen. Both the hardware back key and the title-bar back icon treat path as home: there they
 * close the activity, on the payment provider's H5 page they reload path instead of stepping back,
 * and elsewhere they step back in history. Closing also wipes the WebView cache and history.
 */
package com.lorvano.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brisalia.lorvano.R;
import com.lorvano.config.AppGlobals;
import com.lorvano.util.ActivityStack;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("SetJavaScriptEnabled")
public class AccentInputWebActivity extends BaseSwipeActivity implements
        View.OnClickListener {

    LinearLayout progressLayout;
    public WebView mWebView;
    TextView titleView;
    String path;
    Activity activity;
    RelativeLayout titleBar;
    int pageStage;
    private String webTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        path = getIntent().getStringExtra("path");
        webTitle = getIntent().getStringExtra("webtitle");
        setContentView(R.layout.activity_web);
        initView();
        titleView.setText(webTitle);
        // Runs before loadUrl, so whatever it sets for path applies to the very first request.
        ActivityStack.getInstance().syncCookie(activity, path);
        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("token", AppGlobals.token);
        // The first load sends the token under the header name token; the reloads below use
        // tokenlogin.
        mWebView.loadUrl(path, extraHeaders);
    }

    private void initView() {
        progressLayout = (LinearLayout) findViewById(R.id.progressbar_joke);
        mWebView = (WebView) findViewById(R.id.webview_joke);
        findViewById(R.id.iv_web_back).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_web_title);
        titleBar = (RelativeLayout) findViewById(R.id.web_title);
        initWebSettings();
    }

    /**
     * 初始化WebView的设置
     */
    @SuppressLint("JavascriptInterface")
    private void initWebSettings() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        // Exposed to page scripts as window.JSInterface; only methods marked @JavascriptInterface
        // are callable from there.
        mWebView.addJavascriptInterface(new PayResultBridge(), "JSInterface");
        // 不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new PayWebViewClient(this));
        mWebView.setWebChromeClient(new AccentWebChromeClient(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // When there is no history, back falls through to the default handling below.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            if (mWebView.getUrl().equals(path)) {
                finish();
                return true;
            }
            // Rather than stepping back from the payment H5 page, the start page is reloaded with
            // the token header.
            if (mWebView.getUrl().startsWith("https://yintong.com.cn/llpayh5/index.html#")) {
                //支付完毕后,让网页回到指定页面
                Map<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("tokenlogin", AppGlobals.token);
                mWebView.loadUrl(path, extraHeaders);
            } else {
                mWebView.goBack();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // 处理返回键监听
        switch (v.getId()) {
            case R.id.iv_web_back:
                if (mWebView.getUrl().equals(path)) {
                    finish();
                    break;
                }
                if (mWebView.getUrl().startsWith("https://yintong.com.cn/llpayh5/index.html#")) {
                    Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put("tokenlogin", AppGlobals.token);
                    mWebView.loadUrl(path, extraHeaders);
                } else {
                    // Unlike the key handler, the icon also works with empty history, where it
                    // closes the screen.
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        finish();
                    }
                }

                break;
            default:
                break;
        }

    }

    /**
     * 供网页 JS 回传支付结果
     */
    public class PayResultBridge {
        @JavascriptInterface
        public void payResult(String payResult) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("PAYresult", payResult);
            // The caller receives result code 1001 with the page's string under the extra
            // PAYresult.
            setResult(1001, returnIntent);
            // finish clears the WebView, which only the main thread may touch
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish(), so the cache and back history are cleared as the screen
        // closes.
        mWebView.clearCache(true);
        mWebView.clearHistory();
        overridePendingTransition(R.anim.alpha_discover_out, R.anim.slide_right_out);
    }
}
