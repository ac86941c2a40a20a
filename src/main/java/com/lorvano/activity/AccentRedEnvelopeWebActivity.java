/*
 * Opens the page given in the path extra in a JavaScript-enabled WebView, sends the token as the
 * tokenlogin header, and lets that page open the invitation screen through the androidIntent
 * bridge. Back handling never walks the web history. Away from path, both the back key and the
 * title-bar icon reload path with the token header; on path they close the activity.
 */
package com.lorvano.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.lorvano.util.NavigationUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述: 红包网页，在 WebView 中打开
 */
@SuppressLint("SetJavaScriptEnabled")
public class AccentRedEnvelopeWebActivity extends BaseSwipeActivity implements View.OnClickListener {

    LinearLayout progressLayout;
    public WebView mWebView;
    TextView titleView;
    private RelativeLayout titleBar;
    private String path;//传递过来的页面ＵＲＬ
    private String webTitle;
    int pageStage;
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        path = getIntent().getStringExtra("path");
        webTitle = getIntent().getStringExtra("webtitle");

        setContentView(R.layout.activity_web);//红包网页皮肤与充值页面一致
        initView();
        titleView.setText(webTitle);//"红包"换成传递过来的ＴＩＴＬＥ
        // Called before the first loadUrl so its effect covers the initial request.
        ActivityStack.getInstance().syncCookie(activity, path);
        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("tokenlogin", AppGlobals.token);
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

    /***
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
        //不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setJavaScriptEnabled(true);
        //增加js 接口交互
        mWebView.addJavascriptInterface(new InvitationBridge(), "androidIntent");
        mWebView.setWebViewClient(new RedEnvelopeWebViewClient(this));
        mWebView.setWebChromeClient(new RedEnvelopeChromeClient(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only taken when WebView history exists; with none, the key goes to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {//判断"返回"键
            String longin = path;
            // For example, after following two links from path, one back press returns straight to
            // path, and a second closes the screen.
            if (!mWebView.getUrl().equals(longin)) {//判断当前网页是不是初始页面
                Map<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("tokenlogin", AppGlobals.token);
                mWebView.loadUrl(longin, extraHeaders);//如果不是,则重新加载初始页面
            } else {
                finish();
            }//如果已在初始页面,则关闭
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // 处理返回键监听
        switch (v.getId()) {
            case R.id.iv_web_back:
                // getUrl() returns null before any page has loaded; the resulting exception is
                // caught and printed instead of crashing.
                try {
                    String abcd = path;
                    if (mWebView.getUrl().equals(abcd)) {
                        finish();
                    } else {
                        Map<String, String> extraHeaders = new HashMap<>();
                        extraHeaders.put("tokenlogin", AppGlobals.token);
                        mWebView.loadUrl(abcd, extraHeaders);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        // Adds the custom exit animation right after the activity is marked finishing.
        super.finish();
        overridePendingTransition(R.anim.alpha_discover_out, R.anim.slide_right_out);
    }


    /**
     * 供 h5 页面调用，打开邀请页面
     */
    public class InvitationBridge {

        @JavascriptInterface
        public void openInvitation() {
            NavigationUtil.startWebActivity(activity, AdsWebActivity.class, "https://www.lender.example/member/invitationh5?native_app=1", "");
        }

    }
}
