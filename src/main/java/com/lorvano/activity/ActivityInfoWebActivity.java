/*
 * Shows a web page in a WebView, taking its URL from the "path" intent extra and its title from
 * "webtitle". The URL's cookies are synced first, and the page is then loaded with a "tokenlogin"
 * header taken from AppGlobals.token. Page script can call OnIntent.accept with JSON. When that
 * JSON holds both buyType and chooseType, the two values are stored in AppGlobals, MainActivity is
 * opened and this screen closes. The back key and the back icon step back through WebView history
 * before finishing. On destroy, MainActivity is started if AppGlobals.mainActivity is null.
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

import com.alibaba.fastjson.JSONObject;
import com.brisalia.lorvano.R;
import com.lorvano.config.AppGlobals;
import com.lorvano.util.ActivityStack;
import com.lorvano.util.NavigationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：活动url页面;
 **/
@SuppressLint("SetJavaScriptEnabled")
public class ActivityInfoWebActivity extends BaseSwipeActivity implements View.OnClickListener{
	public WebView mWebView;
	private String path;
	private String webTitle;
	private RelativeLayout titleBar;
	TextView titleView;
	LinearLayout progressBar;
	Activity activity;
	int pageLoadState;
	private List<Map<String, String>> list = new ArrayList<Map<String,String>>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept so the JavaScript bridge and onDestroy can hand this activity to NavigationUtil.
		activity = this;
		// 外部传入url
		path = getIntent().getStringExtra("path");
		webTitle = getIntent().getStringExtra("webtitle");
		setContentView(R.layout.activity_web);
		initView();
		// titleView is only assigned inside initView, so the title can only be set after that
		// call.
		titleView.setText(webTitle);
		// 同步cookie
		ActivityStack.getInstance().syncCookie(activity, path);
		// With loadUrl, the extra header goes only with this first request; pages reached later by
		// links do not get it from here.
		HashMap<String, String> extraHeaders = new HashMap<String, String>();
		extraHeaders.put("tokenlogin", AppGlobals.token);
		// 装载url
		mWebView.loadUrl(path,extraHeaders);
	}

	/**
	 * 描述：控件初始化;
	 **/
	private void initView() {
		progressBar = (LinearLayout) findViewById(R.id.progressbar_joke);
		mWebView = (WebView) findViewById(R.id.webview_joke);
		findViewById(R.id.iv_web_back).setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_web_title);
		titleBar = (RelativeLayout) findViewById(R.id.web_title);
		// setupWebView reads mWebView, so it must run after the findViewById above has assigned
		// it.
		setupWebView();
	}

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	private void setupWebView() {
		WebSettings settings = mWebView.getSettings();
		settings.setDomStorageEnabled(true);
		settings.setAllowFileAccess(true);
		settings.setAppCacheEnabled(false);
		settings.setSavePassword(false);
		settings.setSaveFormData(false);

		// With LOAD_NO_CACHE, every load goes to the network and ignores cached copies; together
		// with the app cache being off, nothing is served stale.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// Page script sees androidgeturl as window.OnIntent; on API 17 and later only its
		// @JavascriptInterface methods are callable.
		mWebView.addJavascriptInterface(new androidgeturl(), "OnIntent");
		mWebView.setWebViewClient(new ActivityInfoWebViewClient(ActivityInfoWebActivity.this));
		mWebView.setWebChromeClient(new ActivityInfoChromeClient(
				ActivityInfoWebActivity.this));
	}

	// 返回 回调webview返回上级
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With history, back is consumed by goBack. Without it, finish() runs and the event still
		// falls through to super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mWebView.canGoBack()) {
				mWebView.goBack();
				return true;
			} else {
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_web_back:
			// The title-bar back icon behaves like the back key: it first steps back through page
			// history and closes the screen only at the first page.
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

	@SuppressLint("JavascriptInterface")
	public class androidgeturl {
		@JavascriptInterface
		public void accept(String msg) {
			try {
				JSONObject jsonObject = JSONObject.parseObject(msg);
				String AllInvest = jsonObject.getString("buyType");
				String nId = jsonObject.getString("chooseType");
				// Both keys must be present; if either is missing, the call does nothing and the
				// page stays open.
				if (AllInvest != null && nId != null) {
					AppGlobals.buyType = AllInvest; 
					AppGlobals.chooseType = nId;
					NavigationUtil.startActivity(activity, MainActivity.class);
					finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void onDestroy() {
		// Starts MainActivity when AppGlobals.mainActivity is null, so closing this screen by any
		// path can still lead to the main screen.
		if(AppGlobals.mainActivity == null){
			NavigationUtil.startActivity(activity, MainActivity.class);
		}
		super.onDestroy();
	}
	
	@Override
	public void finish() {
		super.finish();
		// The exit animation is set right after super.finish(), so it applies to every close path
		// that goes through finish().
		overridePendingTransition(R.anim.alpha_discover_out,R.anim.slide_right_out);
	}
}
