/*
 * Shows a top-up web flow in a WebView. onCreate reads the path and webtitle extras, configures
 * the view through initView and setupWebView, and loads path with the global token as a request
 * header. The back key and the back icon share the same rules: they leave the screen when the
 * current URL is exactly path, reload path when the page is under a fixed payment prefix, and
 * otherwise step back through history. Every finish call plays a fade and slide-right exit
 * animation.
 */
package com.lorvano.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brisalia.lorvano.R;
import com.lorvano.config.AppGlobals;
import com.lorvano.util.ActivityStack;

import java.util.HashMap;

@SuppressLint("SetJavaScriptEnabled") public class HomechargeWebActivity extends BaseSwipeActivity
    implements View.OnClickListener {

  /**
   * Children UI instances
   */
  LinearLayout progressBar;
  public WebView mWebView;
  Activity activity;
  RelativeLayout titleBar;
  private String path;
  TextView titleView;

  int pendingState;
  private String webTitle;
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    activity = this;
    path = getIntent().getStringExtra("path");
    webTitle = getIntent().getStringExtra("webtitle");
    setContentView(R.layout.activity_web);
    initView();
    titleView.setText(webTitle);
    ActivityStack.getInstance().syncCookie(activity, path);

    HashMap<String, String> para = new HashMap<String, String>();
    para.put("token", AppGlobals.token);
    mWebView.loadUrl(path, para);
  }

  /**
   * Initialize children UI instances
   */
  private void initView() {

    progressBar=(LinearLayout)findViewById(R.id.progressbar_joke);
    mWebView=(WebView)findViewById(R.id.webview_joke);
    findViewById(R.id.iv_web_back).setOnClickListener(this);
    titleView = (TextView) findViewById(R.id.tv_web_title);
    titleBar=(RelativeLayout)findViewById(R.id.web_title);
    setupWebView();
  }

  @SuppressLint("JavascriptInterface") private void setupWebView() {
    WebSettings settings = mWebView.getSettings();
    settings.setDomStorageEnabled(true);
    settings.setAllowFileAccess(true);
    settings.setAppCacheEnabled(false);
    settings.setSavePassword(false);
    settings.setSaveFormData(false);

    settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

    mWebView.getSettings().setJavaScriptEnabled(true);
    mWebView.setWebViewClient(new ChargeWebViewClient(this));
    mWebView.setWebChromeClient(new HomechargeWebChromeClient(this));
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
      // An exact match with path closes the screen even though history remains; a URL that differs
      // from path only by a trailing fragment or query does not match.
      if (mWebView.getUrl().equals(path)) {
        finish();
        return true;
      }
      // Inside the payment pages, reload the start page instead of stepping back
      if (mWebView.getUrl().startsWith("https://yintong.com.cn/llpayh5/index.html#")) {
        HashMap<String, String> para = new HashMap<String, String>();
        para.put("tokenlogin", AppGlobals.token);
        // Loading path again returns to the start page in one step instead of walking back through
        // each payment page; this reload sends the token under the header name tokenlogin.
        mWebView.loadUrl(path, para);
      } else {
        mWebView.goBack();
      }
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_web_back:
        // getUrl can return null before any page has loaded; the resulting exception is caught and
        // printed here, so the tap then does nothing.
        try {
          if (mWebView.getUrl().equals(path)) {
            finish();
            break;
          }
          if (mWebView.getUrl().startsWith("https://yintong.com.cn/llpayh5/index.html#")) {
            HashMap<String, String> para = new HashMap<String, String>();
            para.put("tokenlogin", AppGlobals.token);
            mWebView.loadUrl(path, para);
          } else {
            // Unlike onKeyDown, this branch also handles an empty history by closing the screen.
            if (mWebView.canGoBack()) {
              mWebView.goBack();
            } else {
              finish();
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      default:
        break;
    }
  }

  @Override public void finish() {
    super.finish();

    // Called right after super.finish so the exit uses these animations instead of the default
    // transition.
    overridePendingTransition(R.anim.alpha_discover_out, R.anim.slide_right_out);
  }
}
