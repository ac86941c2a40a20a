/*
 * Shows the detail page for one fixed-term deposit product, using values passed in the launching
 * Intent's extras, and lets the user enter an amount and go on to buy. onCreate copies the extras
 * into fields, initViews binds the widgets, starts the coupon fetch and loads four description
 * pages, and init then fills in the term, quota and rate from those fields. When the user is
 * logged in, CouponLoadTask replaces redList in the background with the sorted coupon list.
 * onClick opens and closes the description panes; for the pay button it checks login, name
 * verification and the amount before opening the purchase web page.
 */
package com.lorvano.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brisalia.lorvano.R;
import com.lorvano.bean.RedData;
import com.lorvano.config.AppGlobals;
import com.lorvano.util.HttpClient2;
import com.lorvano.util.Md5Utils;
import com.lorvano.util.NavigationUtil;
import com.lorvano.util.ValidationUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Serves as the click listener for every clickable view wired in initViews, and the view id picks
 * the branch in onClick.
 */
public class LdcInfoActivity extends BaseSwipeActivity implements
		View.OnClickListener {
	private RelativeLayout backLayout;
	private RelativeLayout payButton;
	private TextView titleView;
	private TextView rateView ;
	private TextView amountView;
	private TextView lockTimeView;
	private TextView buyStarAmountView;
	private TextView repayModeView;

	private WebView ensureWebView;
	private WebView tripWebView;
	private WebView orgWebView;
	private WebView decWebView;
	private RelativeLayout ensureLayout;
	private RelativeLayout tripLayout;
	private RelativeLayout orgLayout;
	private RelativeLayout decLayout;
	private Intent intent;
	private String id;
	private String title;
	/**
	 * Term in months, derived from title in init. It stays 0 when title matches none of the known
	 * titles, and the screen then shows "0".
	 */
	private int  lockMonths;
	/**
	 * Fixed product id appended to all four description URLs.
	 */
	private int productId=2;
	private String type_product ;
	private String rate_extra ;
	private String available ;
	private String investAmount ;
	private Activity activity;

	EditText amountInput;
	private String rate;
	private String deadline;

	private LinearLayout loadingView;
	TextView tripView ;
	private TextView styleView;
	/**
	 * Filled by CouponLoadTask, which replaces the list object with a newly parsed one instead of
	 * refilling it.
	 */
	List<RedData> redList = new ArrayList<RedData>();
	Comparator<RedData> comparator = new RedDataAmountComparator(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ldc_info);

		activity = this ;
		intent = getIntent();

		// When the extras are absent, every string field read below stays null.
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				id = bundle.getString("id");
				title = bundle.getString("title");
				available = bundle.getString("available");
				rate = bundle.getString("rate");
				deadline = bundle.getString("deadline");
				type_product = bundle.getString("type_product");
				rate_extra = bundle.getString("rate_extra");

			}
		}

		// initViews must run before init, because init writes to the views that initViews looks
		// up.
		initViews();
		init();

	}
	/**
	 * Maps the exact title to a term, so "乐定存-6月期" gives 6. Only the bare "乐定存-" title and the
	 * 1-month title set titleView, and the bare title is shown as the 1-month one.
	 */
	private void init() {

		if (title.equals("乐定存-")){
			titleView.setText("乐定存-1月期");
			lockMonths = 1;
		}
		if (title.equals("乐定存-1月期")){
			titleView.setText(title);
			lockMonths = 1;
		}
		if (title.equals("乐定存-3月期")){
			lockMonths = 3;
		}
		if (title.equals("乐定存-6月期")){
			lockMonths = 6;
		}
		if (title.equals("乐定存-12月期")){
			lockMonths = 12;
		}

		lockTimeView.setText("" + lockMonths);
		// An available quota of exactly "0" disables the pay button and gives it the pressed
		// background.
		if (available.equals("0")) {
			payButton.setEnabled(false);
			payButton.setBackgroundResource(R.drawable.submit_btn_bg_pressed);
		}
		amountView.setText("在售份额:" + available);

		if (rate != null && !"".equals(rate)) {// 年利率不为空的情况下执行
			// Drops the last character of rate, so "8.5%" becomes "8.5".
			String ratelast = rate.substring(0, rate.length() - 1);
			if (rate_extra != null && !"".equals(rate_extra)) {
				// The integer part of the base rate is joined as text to rate_extra minus its last
				// character, not added to it. For example, rate "8.5%" with rate_extra "+1%" gives
				// "8+1".
				String yearRate = (int) Double.parseDouble(ratelast)
						+ rate_extra.substring(0, rate_extra.length() - 1);
				rateView.setText(yearRate);
			} else {
				rateView.setText(ratelast);
			}

		}
		// Hides the loading view that initViews made visible.
		loadingView.setVisibility(View.GONE);
	}

	private void initViews() {
        styleView=(TextView)findViewById(R.id.manage_view_style);
        loadingView = (LinearLayout) findViewById(R.id.ll_myaccount_loading);
		loadingView.setVisibility(View.VISIBLE);
		backLayout = (RelativeLayout) findViewById(R.id.ll_info_back);
		titleView = (TextView) findViewById(R.id.top_title);
		payButton = (RelativeLayout) findViewById(R.id.manage_pay);
		amountInput = (EditText) findViewById(R.id.manage_Investment_amount);
		tripView = (TextView) findViewById(R.id.ll_myaccount_trip);
		rateView =(TextView)findViewById(R.id.manage_view_rate);
		amountView = (TextView)findViewById(R.id.manage_view_amout);
		lockTimeView = (TextView)findViewById(R.id.lock_time);
		buyStarAmountView =(TextView)findViewById(R.id.buy_star_amount);
		repayModeView = (TextView)findViewById(R.id.repay_mode);
		// Coupons are fetched only when a session token exists, because an empty token means
		// nobody is logged in.
		if (!AppGlobals.token.equals("")){
			new CouponLoadTask().execute();
		}
		// 设置动画效果
		TranslateAnimation anim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF,
				0.0f);
		// The animation slides up from one view height below into place over 200 ms and is handed
		// to the amount field's text watcher.
		anim.setDuration(200);
		amountInput.addTextChangedListener(new RedPacketTextWatcher(this,anim));


		ensureWebView = (WebView) findViewById(R.id.ll_manage_ensure_web);
		tripWebView = (WebView) findViewById(R.id.ll_manage_trip_web);
		orgWebView = (WebView) findViewById(R.id.ll_manage_org_web);
		decWebView = (WebView) findViewById(R.id.ll_manage_dec_web);

		ensureWebView.setVerticalScrollBarEnabled(false);
		tripWebView.setVerticalScrollBarEnabled(false);
		orgWebView.setVerticalScrollBarEnabled(false);
		decWebView.setVerticalScrollBarEnabled(false);

		ensureLayout = (RelativeLayout) findViewById(R.id.ll_manage_ensure);
		tripLayout = (RelativeLayout) findViewById(R.id.ll_manage_trip);
		orgLayout = (RelativeLayout) findViewById(R.id.ll_manage_org);
		decLayout = (RelativeLayout) findViewById(R.id.ll_manage_dec);

		// The four header rows, the amount field, the style view, the pay button and the back row
		// all share this activity as their listener.
		ensureLayout.setOnClickListener(this);
		tripLayout.setOnClickListener(this);
		orgLayout.setOnClickListener(this);
		decLayout.setOnClickListener(this);

        amountInput.setOnClickListener(this);
        styleView.setOnClickListener(this);
		payButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);

		// The type parameter picks the section: 1 for dec, 2 for org, 3 for trip and 4 for ensure,
		// all for productId 2.
		decWebView.loadUrl("https://www.lender-app.example/fmmobile/desc_item?type=1&product_id="
				+ productId);
		orgWebView.loadUrl("https://www.lender-app.example/fmmobile/desc_item?type=2&product_id="
				+ productId);
		tripWebView.loadUrl("https://www.lender-app.example/fmmobile/desc_item?type=3&product_id="
				+ productId);
		ensureWebView.loadUrl("https://www.lender-app.example/fmmobile/desc_item?type=4&product_id="
				+ productId);

		// One client instance is shared by all four web views.
		LdcInfoWebViewClient webviewClient = new LdcInfoWebViewClient(this);

		ensureWebView.setWebViewClient(webviewClient);
		tripWebView.setWebViewClient(webviewClient);
		orgWebView.setWebViewClient(webviewClient);
		decWebView.setWebViewClient(webviewClient);

	}
///////////////////////////////红包查看/////////////////////////////////////////


	private class CouponLoadTask extends AsyncTask<Void, Void, String> {
	@Override
	protected String doInBackground(Void... params) {
	// Runs the HTTP post off the main thread. The reply text, which may be null or blank, is
	// passed to onPostExecute.
	return fetchCoupons(params);
	}
	@Override
	protected void onPostExecute(String s) {
	parseCoupons(s);

	}
	@Override
	protected void onPreExecute() {
	super.onPreExecute();

	}
	/**
	 * Sends two headers: token is a fixed string run twice through Md5Utils.encode, and tokenlogin
	 * is the current session token. The body carries app_name and a terminal_type of "2".
	 */
	protected String fetchCoupons(Void... args) {
	HttpClient2 httpClient = new HttpClient2();
	Map<String, String> header = new HashMap<String, String>();
	header.put("token", Md5Utils.encode(Md5Utils.encode("APP_SECRET_PLACEHOLDER")));
	header.put("tokenlogin", AppGlobals.token);//登录账号
	Map<String, String> params = new HashMap<String, String>();
	params.put("app_name","APP_NAME_PLACEHOLDER");
	params.put("terminal_type","2");
	String s = httpClient.post("https://api.lender-app.example/ledeposit/coupon", params, header);
	return s;
	}
	/**
	 * Runs on the main thread. Only a reply whose state is "0" changes redList; blank replies and
	 * other states leave it unchanged. Exceptions are swallowed, so a failure while parsing data,
	 * which happens after the clear, leaves the list empty.
	 */
	protected void parseCoupons(String s) {
	super.onPostExecute(s);


	if (StringUtils.isNotBlank(s)) {
	try {
	JSONObject result = JSON.parseObject(s);
	if ("0".equals(result.getString("state"))) {
	String data = result.getString("data");
	redList.clear();
	redList = JSON.parseArray(data,RedData.class);
	// Sorting with comparator means later readers of redList see the coupons in that comparator's
	// order.
	Collections.sort(redList, comparator);

	}
	} catch (Exception e) {
	}
	}

	}

	}

	@Override
	public void onClick(View v) {
		// Each header row toggles its own web view: GONE becomes VISIBLE, and any other state
		// becomes GONE.
		switch (v.getId()) {
		case R.id.ll_manage_ensure:
			if (ensureWebView.getVisibility() == View.GONE) {
				ensureWebView.setVisibility(View.VISIBLE);
			} else {
				ensureWebView.setVisibility(View.GONE);
			}
			break;
		case R.id.ll_manage_trip:
			if (tripWebView.getVisibility() == View.GONE) {
				tripWebView.setVisibility(View.VISIBLE);
			} else {
				tripWebView.setVisibility(View.GONE);
			}
			break;
		case R.id.ll_manage_org:
			if (orgWebView.getVisibility() == View.GONE) {
				orgWebView.setVisibility(View.VISIBLE);
			} else {
				orgWebView.setVisibility(View.GONE);
			}
			break;
		case R.id.ll_manage_dec:
			if (decWebView.getVisibility() == View.GONE) {
				decWebView.setVisibility(View.VISIBLE);
			} else {
				decWebView.setVisibility(View.GONE);
			}
			break;
		case R.id.ll_info_back:

			finish();
			break;
		case R.id.manage_pay:
			try {
				// The checks run in order: login, then name verification, then a blank amount,
				// then the multiple-of-100 rule. The first failure ends the click.
				investAmount = amountInput.getText().toString();
				if (AppGlobals.token.equals("")) {
					NavigationUtil.startActivity(activity, LoginActivity.class);
					return;
				} else {
					// An isVerifyName of "0" is treated as not verified.
					if (AppGlobals.isVerifyName.equals("0")) {
						Toast.makeText(getApplicationContext(), "未实名认证，请先实名认证！", Toast.LENGTH_SHORT).show();
						return;
					} else {

						if (StringUtils.isBlank(investAmount)) {
							ValidationUtils.showAlert(activity, "请输入投资金额");
							return;
						}
						// Accepts only positive multiples of 100, so "300" passes while "250" and
						// "0" fail. Text that is not an int, such as "1.5" or "99999999999",
						// throws and is caught below with the same message.
						if (Integer.parseInt(investAmount) % 100 != 0 || Integer.parseInt(investAmount) <= 0) {
							ValidationUtils.showAlert(activity, "请输入100的整数倍");
							return;
						}
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				ValidationUtils.showAlert(activity, "请输入100的整数倍");
				return;
			}
			// Reached only when every check has passed. The product id and the amount go to the
			// purchase page as query parameters.
			NavigationUtil.startWebActivity(activity, HomechargeWebActivity.class,
					"https://www.lender-app.example/ledeposit/buyitem?id="
							+ id + "&amount_val="
							+ investAmount, "");
			break;
		default:
			break;
		}
	}

}
