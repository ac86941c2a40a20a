/*
 * Shows an advertising page in a WebView, using the URL from the "path" intent extra. The URL's
 * cookies are synced and the page is loaded with a "tokenlogin" header from AppGlobals.token. No
 * title is set. Page script can call JSInviteInterface.payResult with JSON holding url, title and
 * desc; these are handed to an AdsJsRunnable on the UI thread. Back navigation walks the WebView
 * history first. Closing the screen clears the WebView cache and history.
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brisalia.lorvano.R;
import com.lorvano.config.AppGlobals;
import com.lorvano.util.ActivityStack;

import java.util.HashMap;

/**
 * 描述：广告页;
 **/
@SuppressLint("SetJavaScriptEnabled")
public class AdsWebActivity extends BaseSwipeActivity implements View.OnClickListener{
	public WebView mWebView;
	private String path;
	private RelativeLayout titleBar;
	TextView titleView;
	LinearLayout progressBar;
	Activity activity;
	int pageLoadState;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		// 外部传入url
		path = getIntent().getStringExtra("path");
		setContentView(R.layout.activity_web);
		initView();
		// 同步cookie
		ActivityStack.getInstance().syncCookie(activity, path);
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
		// The bridge is registered before the first loadUrl in onCreate, so the first page can
		// already use it.
		mWebView.addJavascriptInterface(new JsInviteBridge(), "JSInviteInterface");

		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new AdsWebViewClient(AdsWebActivity.this));
		mWebView.setWebChromeClient(new AdsChromeClient(AdsWebActivity.this));
	}

	// 返回 回调webview返回上级
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back with history is consumed by goBack. Any other key, or back with no history left, is
		// left to super.onKeyDown.
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public void onClick(View v) {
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

	@Override
	public void finish() {
		super.finish();
		// These run after super.finish(), and clearCache(true) also removes cached files on disk,
		// so a reopened ad page starts fresh.
		mWebView.clearCache(true);
		mWebView.clearHistory();
		overridePendingTransition(R.anim.alpha_discover_out,R.anim.slide_right_out);
	}

	public class JsInviteBridge{
		final AdsWebActivity activity = AdsWebActivity.this;
		@JavascriptInterface
		public void payResult(String str){

			// Keys missing from the JSON give null strings, which are passed on unchanged. The
			// runnable receives the bridge itself and then title, url and desc, in that order.
			JSONObject jsonObject = JSON.parseObject(str);
			String shareUrl = jsonObject.getString("url");
			String title = jsonObject.getString("title");
			String description = jsonObject.getString("desc");
			// Bridge calls arrive on a WebView thread, so the work is posted with runOnUiThread to
			// run on the main thread.
			AdsWebActivity.this.runOnUiThread(new AdsJsRunnable(this, title, shareUrl, description));
		}
	}
}
