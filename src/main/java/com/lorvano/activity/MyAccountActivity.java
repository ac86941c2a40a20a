/*
 * Shows the signed-in user's account screen. Each onResume copies balances already held in
 * AppGlobals into the text views, asks the server for fresh account data through HttpApi (answered
 * by BalanceInfoCallback), and calls AccountService.fetchLtbRights. The coupon marker is set
 * straight from the "loginnum" flag in the inherited preferences, or from CouponLoadTask's result
 * when that flag is not 1. Taps open web pages or native screens, and top-up and withdrawal are
 * gated on AppGlobals.isVerifyName. initViews runs in onCreate before any onResume, because every
 * later step writes to the views it looks up.
 */
package com.lorvano.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.librarys.PullToRefreshBase;
import com.handmark.pulltorefresh.librarys.PullToRefreshScrollView;
import com.brisalia.lorvano.R;
import com.lorvano.bean.CouponsData;
import com.lorvano.config.AppGlobals;
import com.lorvano.util.AccountService;
import com.lorvano.util.DateUtil;
import com.lorvano.util.HttpClient2;
import com.lorvano.util.Md5Utils;
import com.lorvano.util.NavigationUtil;
import com.lorvano.util.NetworkUtil;
import com.lorvano.util.ScreenUtil;
import com.lorvano.core.HttpApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

//我的页面
public class MyAccountActivity extends BaseActivity implements View.OnClickListener {

	private ImageView pointImage;

	/**
	 * Each successful coupon response replaces this list rather than refilling it. It starts as an
	 * empty list so the first clear() has an object to act on.
	 */
	private List<CouponsData> coupons;

	View loadingView;
	PullToRefreshScrollView refreshScrollView;
	Activity activity;

	TextView availableNumView;
	TextView totalNumView;
	TextView blockedNumView;
	TextView ltbNumView;
	TextView ltbProfitView;

	TextView ldcNumView;
	TextView ldcProfitView;
	TextView wealthNumView;

	/**
	 * loadAccountData shows the full-screen loading view only while this is true. On the resume
	 * path that means only the first request.
	 */
	private boolean firstLoad = true;
	private SharedPreferences preferences2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_myaccount_layout);
		activity = this;
		initViews();
		preferences2 = getSharedPreferences(
				Md5Utils.encode("login"), Context.MODE_PRIVATE);

	}

	@Override
	public void onResume() {
		availableNumView.setText(AppGlobals.totalRights);
		// The frozen-funds line is only updated once available has been filled. An exact "0.00"
		// hides it, while any other text, such as "12.50", shows "冻结资金:12.50元".
		if (!"".equals(AppGlobals.available)) {
			if ("0.00".equals(AppGlobals.freeze)) {
				totalNumView.setVisibility(View.GONE);
			} else {
				totalNumView.setVisibility(View.VISIBLE);
				totalNumView.setText("冻结资金:" + AppGlobals.freeze + "元");
			}
		}
		blockedNumView.setText("可用余额:" + AppGlobals.available + "元");
		ltbNumView.setText(AppGlobals.ltbRights);
		ltbProfitView.setText(AppGlobals.ltbProfit);
		wealthNumView.setText(AppGlobals.wealth);

		// This runs before firstLoad is cleared below, which is what lets the first request show
		// the loading view.
		loadAccountData();

		AccountService.fetchLtbRights(activity);

		if (firstLoad) {
			firstLoad = false;
		}
		// The value 1 is written when the red-envelope entry is tapped. From then on the marker is
		// set to hongb locally and no coupon request is made; with the default 0, CouponLoadTask
		// decides the marker.
		int abc = preferences.getInt("loginnum", 0);
		if (1 == abc) {
			pointImage.setBackgroundResource(R.drawable.hongb);
		} else {
			new CouponLoadTask().execute();
		}
		super.onResume();
	}

	private void initViews() {

		loadingView = findViewById(R.id.ll_myaccount_loading);
		loadingView.setVisibility(View.GONE);

		coupons = new ArrayList<CouponsData>();

		refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.sv_myaccount);

		String loadedTime = DateUtil.getChineseDateTime();
		refreshScrollView.getLoadingLayoutProxy().setLastUpdatedLabel(
				loadedTime);
		refreshScrollView.getLoadingLayoutProxy().setLastUpdatedLabel(
				loadedTime);
		refreshScrollView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
		refreshScrollView.getLoadingLayoutProxy().setRefreshingLabel(loadedTime);
		refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshScrollView.setOnRefreshListener(new MyAccountRefreshListener(
				this));

		View headerView = findViewById(R.id.layout_head);
		// From API 19 the spacer view is given the status bar's height; on older versions it is
		// hidden.
		if (Build.VERSION.SDK_INT >= 19) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ScreenUtil.getStatusBarHeight(this));
			headerView.setLayoutParams(params);
		} else {
			headerView.setVisibility(View.GONE);
		}

		availableNumView = (TextView) findViewById(R.id.tv_available_num);
		totalNumView = (TextView) findViewById(R.id.tv_total_num);
		blockedNumView = (TextView) findViewById(R.id.tv_bloked_num);
		ltbNumView = (TextView) findViewById(R.id.tv_ltb_num);
		ltbProfitView = (TextView) findViewById(R.id.tv_ltb_shouyi_num);

		ldcNumView = (TextView) findViewById(R.id.tv_ldc_num);
		ldcProfitView = (TextView) findViewById(R.id.tv_ldc_shouyi_num);
		wealthNumView = (TextView) findViewById(R.id.tv_wealth_num);

		pointImage = (ImageView) findViewById(R.id.iv_ponit);

		findViewById(R.id.ll_pay).setOnClickListener(this);
		findViewById(R.id.ll_withdraw).setOnClickListener(this);
		findViewById(R.id.rl_letoubaoinfor).setOnClickListener(this);
		findViewById(R.id.rl_ledingsave_infor).setOnClickListener(this);
		findViewById(R.id.rl_history).setOnClickListener(this);
		findViewById(R.id.rl_query).setOnClickListener(this);
		findViewById(R.id.rl_wealth).setOnClickListener(this);
		findViewById(R.id.ll_money_back).setOnClickListener(this);
		findViewById(R.id.rl_myinvite).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		// 充值操作
		case R.id.ll_pay:
			// Only the exact value "0" blocks; any other value opens the top-up page.
			if (AppGlobals.isVerifyName.equals("0")) {

				Toast.makeText(getApplicationContext(), "未实名认证！请在更多界面进行实名认证", Toast.LENGTH_SHORT).show();
			} else {
				NavigationUtil.startWebActivity(activity,
						AccentInputWebActivity.class,
						"https://www.lending-site.example/account/charge", "");
			}
			break;

		// 提现操作
		case R.id.ll_withdraw:
			if (AppGlobals.isVerifyName.equals("0")) {

				Toast.makeText(getApplicationContext(), "未实名认证！请在更多界面进行实名认证",
						Toast.LENGTH_SHORT).show();
			} else {
				NavigationUtil.startWebActivity(activity,
						AccentWithDrawWebActivity.class,
						"https://www.lending-site.example/ltbmobilep2petf/withdraw", "提现");
			}
			break;
		// 红包操作
		case R.id.ll_money_back: {
			// commit() writes synchronously, so the next onResume already reads 1 and skips the
			// coupon request.
			preferences.edit().putInt("loginnum", 1).commit();
			pointImage.setBackgroundResource(R.drawable.hongb);
			NavigationUtil.startWebActivity(activity,
					AccentRedEnvelopeWebActivity.class,
					"https://www.lending-site.example/member/mycoupon", "");

		}
			break;

		case R.id.rl_letoubaoinfor:
			NavigationUtil.startActivity(activity,
					LetbpropertyActivity.class);
			break;

		case R.id.rl_ledingsave_infor:
			NavigationUtil.startActivity(activity,
					LedcTzListcActivity.class);
			break;

		// 我的交易记录
		case R.id.rl_history:
			NavigationUtil.startActivity(activity,
					TradeHistoryActivity.class);
			break;

		// 利息查询
		case R.id.rl_query:
			NavigationUtil.startActivity(activity,
					QueryBenefitActivity.class);
			break;

		// 邀请好友
		case R.id.rl_myinvite:
			NavigationUtil.startWebActivity(activity,
					AdsWebActivity.class,
					"https://www.lending-site.example/member/invitationh5?native_app=1",
					"");
			break;

		// 我的理财计划
		case R.id.rl_wealth:
			NavigationUtil.startWebActivity(activity,
					HomeRegularWebActivity.class,
					"https://www.lending-site.example/ltbmobile/wealthexplain?type=1", "");

			break;
		}
	}

	/**
	 * Offline, it shows a toast, hides the loading view and calls onRefreshComplete so an active
	 * pull gesture stops spinning. Online, it sends terminal_type 3 with the login token as a
	 * header and returns before any data arrives; the response is handled by BalanceInfoCallback.
	 */
	final void loadAccountData() {
		if (!NetworkUtil.isNetworkAvailable(activity)) {
			Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试",
					Toast.LENGTH_SHORT).show();
			loadingView.setVisibility(View.GONE);
			refreshScrollView.onRefreshComplete();
		} else {
			if (firstLoad) {
				loadingView.setVisibility(View.VISIBLE);
			}
			Map<String, String> params = new HashMap<String, String>();
			params.put("terminal_type", "3");
			Map<String, String> headers = new HashMap<String, String>();
			headers.put("token", AppGlobals.token);
			HttpApi.getInstance().sendData(
					"https://www.lending-site.example/Ldcnewmobile/my_account",
					params, headers, new BalanceInfoCallback(this));

		}

	}

	/**
	 * requestCoupons runs on a background thread and applyCoupons on the UI thread, which is why
	 * only the latter touches pointImage and coupons.
	 */
	class CouponLoadTask extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Void... params) {
			return requestCoupons(params);
		}

		@Override
		protected void onPostExecute(String result) {
			applyCoupons(result);
		}

		protected String requestCoupons(Void... params) {
			HttpClient2 httpRequest = new HttpClient2();
			Map<String, String> hearParmas = new HashMap<String, String>();
			// The token header is a fixed key passed through Md5Utils.encode twice, while
			// tokenlogin carries the session token. This request uses terminal_type 2, unlike the
			// account request's 3.
			String param = Md5Utils.encode(Md5Utils
					.encode("YOUR_TOKEN_KEY"));
			hearParmas.put("token", param);
			hearParmas.put("tokenlogin", AppGlobals.token);

			Map<String, String> parmas = new HashMap<String, String>();
			parmas.put("app_name", "p2plicai");
			parmas.put("terminal_type", "2");
			return httpRequest.request("https://api.lending-site.example/ledeposit/coupon", parmas, hearParmas);
		}

		protected void applyCoupons(String result) {
			super.onPostExecute(result);
			// Only a response whose state is "0" changes the marker: a non-empty data array
			// selects hb and an empty one selects hongb. Blank responses, other states and any
			// parse or field error leave the marker unchanged, because the catch block discards
			// the exception.
			if (StringUtils.isNotBlank(result)) {
				try {
					JSONObject obj = JSON.parseObject(result);
					String statue = obj.getString("state");
					if ("0".equals(statue)) {
						String data = obj.getString("data");
						coupons.clear();
						coupons = JSON.parseArray(data, CouponsData.class);
						if (coupons.size() > 0) {
							pointImage.setBackgroundResource(R.drawable.hb);
						} else {
							pointImage.setBackgroundResource(R.drawable.hongb);
						}
					}
				} catch (Exception e) {
				}
			}

		}
	}
}
