/*
 * Shows a web page whose address and title arrive as the intent extras path and webtitle. The back
 * icon and the back key both step through the page history before leaving. onCreate reads the
 * extras and inflates the layout, then initView finds the views and setupWebView configures the
 * WebView before the single loadUrl call. That call sends the global token as an extra request
 * header. Zoom and wide-viewport settings are turned on only when path equals one fixed address.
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

@SuppressLint("SetJavaScriptEnabled") public class HomeRegularWebActivity extends BaseSwipeActivity
    implements View.OnClickListener {

  /**
   * Children UI instances
   */
  LinearLayout progressBar;
  public WebView mWebView;
  Activity activity;
  String path;

  TextView titleView;
  RelativeLayout titleBar;
  private String webTitle;

  int pendingState;
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    activity = this;
    path = getIntent().getStringExtra("path");
    webTitle = getIntent().getStringExtra("webtitle");
    setContentView(R.layout.activity_web);
    initView();
    titleView.setText(webTitle);
    // Runs before loadUrl, so whatever it sets up for this path is in place when the first request
    // goes out.
    ActivityStack.getInstance().syncCookie(activity, path);

    HashMap<String, String> para = new HashMap<String, String>();
    para.put("token", AppGlobals.token);
    // The map is passed as additional HTTP request headers for this first load only; links
    // followed later inside the page do not carry them.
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
    // Must run here, before onCreate calls loadUrl, so the settings and both clients apply from
    // the first page on.
    setupWebView();

  }

  @SuppressLint("JavascriptInterface") private void setupWebView() {
    WebSettings settings = mWebView.getSettings();
    settings.setDomStorageEnabled(true);
    mWebView.setVerticalScrollBarEnabled(false);
    // The regular-investment page is laid out for a wide viewport and may be zoomed
    if(path.equals("https://www.lending-platform.example/Notifybackmobile/regular")){
    settings.setUseWideViewPort(true);
    settings.setLoadWithOverviewMode(true);
    settings.setBuiltInZoomControls(true);
    settings.setSupportZoom(true);
    }
    settings.setAllowFileAccess(true);
    settings.setAppCacheEnabled(false);
    settings.setSavePassword(false);
    settings.setSaveFormData(false);

    // Every page load goes to the network instead of a stored copy.
    settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

    mWebView.getSettings().setJavaScriptEnabled(true);
    mWebView.setWebViewClient(new RegularWebViewClient(this));
    mWebView.setWebChromeClient(new RegularChromeClient(this));

  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back is consumed only while the WebView has history; on the first page it falls through to
    // the default handling.
    if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
      mWebView.goBack();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_web_back:
        if (mWebView.canGoBack()) {
          mWebView.goBack();
        } else {
          finish();
        }
        break;
      default:
        break;
    }
  }
}
