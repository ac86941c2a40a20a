/*
 * Shows the detail of one current-type holding. It reads the id, display name, status, type and
 * owner type from the launching intent, loads the detail once in a background task, and fills a
 * list header with labelled figures and a list of sub-records. The parsed response also builds the
 * Bundle that the two action buttons pass to CurrentHistoryActivity. Those buttons therefore do
 * nothing until a response with code "200" has been parsed. The repay view is shown only when
 * own_type is not "1" and the status extra is "1".
 */
package com.lorvano.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brisalia.lorvano.R;
import com.lorvano.adapter.InviteDetailHuoqiAdapter;
import com.lorvano.config.AppGlobals;
import com.lorvano.util.ActivityStack;
import com.lorvano.util.HttpClient2;
import com.lorvano.util.Md5Utils;
import com.lorvano.util.NavigationUtil;
import com.lorvano.util.NetworkUtil;
import com.lorvano.util.ValidationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class InvestDetailHuoqiActivity extends BaseSwipeActivity implements View.OnClickListener {

	private Activity activity;
	private String type;
	private String loanId;
	String name;
	/**
	 * Status extra from the intent; compared with "1" in onCreate to decide whether the repay view
	 * is visible.
	 */
	String satuts;
	private String own_type;
	private ListView listView;
	private List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
	InviteDetailHuoqiAdapter adapter;
	private TextView titleTextView;
	private TextView titleView;
	private TextView amountValueView;
	private TextView lastProfitView;
	private TextView rateView;
	private TextView payWayView;
	private TextView totalProfitView;
	private TextView amountLabelView;
	private TextView lastProfitLabelView;
	private TextView rateLabelView;
	private TextView payWayLabelView;
	private TextView totalProfitLabelView;
	/**
	 * Raw amount text from the last response, kept as a field while the other parsed values stay
	 * local to showDetail.
	 */
	private String AmountValue;
	View headerView;
	View loadingView;
	
	/**
	 * Null until showDetail parses a response with code "200"; onClick checks it, so taps made
	 * before that are ignored. Both buttons reuse this one instance, each overwriting its "action"
	 * key before launching.
	 */
	Bundle bundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_investdetail_huoqi_layout);
		// Inflated without a parent so it can be added as a list header in initViews; the figure
		// and label views are looked up inside it, not in the activity layout.
		headerView = getLayoutInflater().inflate(R.layout.head_invest_huoqi, null);
		loanId = getIntent().getStringExtra("id");
		name = getIntent().getStringExtra("name");
		satuts = getIntent().getStringExtra("satuts");
		type = getIntent().getStringExtra("type");
		own_type = getIntent().getStringExtra("own_type");
		activity = this;
		// An own_type of "1" hides repay whatever the status is; otherwise a status of "1" shows
		// it and any other status hides it.
		if("1".equals(own_type)){
			findViewById(R.id.invest_repay).setVisibility(View.GONE);
		}else{
			if(satuts.equals("1")){
				findViewById(R.id.invest_repay).setVisibility(View.VISIBLE);
			}else{
				findViewById(R.id.invest_repay).setVisibility(View.GONE);
			}
		}
		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void initViews() {

		listView = (ListView) findViewById(R.id.invast_listview);
		titleView = (TextView) headerView.findViewById(R.id.invast_title);
		amountValueView = (TextView) headerView.findViewById(R.id.invast_num1);
		lastProfitView = (TextView) headerView.findViewById(R.id.invast_num2);
		rateView = (TextView) headerView.findViewById(R.id.invast_rate);
		payWayView = (TextView) headerView.findViewById(R.id.invast_time);
		totalProfitView = (TextView) headerView.findViewById(R.id.invast_way);

		titleTextView = (TextView) findViewById(R.id.invest_title);
		titleTextView.setText(name);

		amountLabelView = (TextView) headerView.findViewById(R.id.invast_text_1);
		lastProfitLabelView = (TextView) headerView.findViewById(R.id.invast_text_2);
		rateLabelView = (TextView) headerView.findViewById(R.id.invast_text_3);
		payWayLabelView = (TextView) headerView.findViewById(R.id.invast_text_4);
		totalProfitLabelView = (TextView) headerView.findViewById(R.id.invast_text_5);

		loadingView = findViewById(R.id.invast_loading);
		
		findViewById(R.id.invest_back).setOnClickListener(this);

		// The header is added here, before showDetail calls setAdapter; on older platform versions
		// ListView throws if addHeaderView comes after an adapter is set.
		listView.addHeaderView(headerView);
		
		findViewById(R.id.tv_zhuijia).setOnClickListener(this);
		findViewById(R.id.tv_shuhui).setOnClickListener(this);

		// Starts the only detail load; onResume does not reload, so the screen keeps the data
		// fetched at creation.
		new DetailLoadTask().execute();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.invest_back:
			finish();
			break;
		case R.id.tv_zhuijia:
			if (bundle == null) break;
			// Actions "1" and "2" tell CurrentHistoryActivity which of the two buttons opened it.
			bundle.putString("action", "1");
			NavigationUtil.startActivityWithBundle(activity, CurrentHistoryActivity.class, bundle);
			break;
		case R.id.tv_shuhui:
			if (bundle == null) break;
			bundle.putString("action", "2");
			NavigationUtil.startActivityWithBundle(activity, CurrentHistoryActivity.class, bundle);
			break;
		}
	}

	private class DetailLoadTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			// Connectivity only decides whether the spinner shows; the request in doInBackground
			// still runs without a network.
			if (NetworkUtil.isNetworkAvailable(activity)) {
				loadingView.setVisibility(View.VISIBLE);
			} else {
				Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
				loadingView.setVisibility(View.GONE);
			}
		}

		@Override
		protected String doInBackground(Void... params) {
			return fetchDetail(params);
		}

		/**
		 * Runs on the background thread. It posts the loan id and type as form fields, sends the
		 * login token and a derived Token as headers, and returns the raw response body.
		 */
		protected String fetchDetail(Void... params) {
			HttpClient2 http = new HttpClient2();
			String url = "https://api.sampleapp.example/invests/companyLoanDetail?terminalType=3";

			Map<String, String> map = new HashMap<String, String>();
			// The empty-string prefix turns a null loanId into the text "null" instead of a null
			// map value.
			map.put("loanID", "" + loanId);
			map.put("type", type);

			Map<String, String> header = new HashMap<String, String>();
			header.put("tokenlogin", AppGlobals.token);

			// request token: loan id and type, encoded twice
			String token = Md5Utils.encode(loanId + type);
			header.put("Token", Md5Utils.encode(token));

			return http.post(url, map, header);
		}

		@Override
		protected void onPostExecute(String result) {
			showDetail(result);
		}

		/**
		 * Runs on the UI thread. A blank body shows the network toast. Code "200" fills the
		 * screen, "81" or "83" opens the re-login dialog with the server message, and any other
		 * code shows that message as an alert. An exception anywhere in parsing or filling, such
		 * as from a missing field, goes to the catch and shows a toast.
		 */
		protected void showDetail(String result) {
			loadingView.setVisibility(View.GONE);

			if (StringUtils.isNotBlank(result)) {
				try {
					JSONObject jsResult = JSON.parseObject(result);
					if (jsResult.getString("code").equals("200")) {
						listView.setVisibility(View.VISIBLE);
						JSONObject dataObject = JSON.parseObject(jsResult.getString("data"));
						String id = dataObject.getString("id");
						String product_id = dataObject.getString("product_id");
						String name = dataObject.getString("name");
						String payWayName = dataObject.getString("PayWayName");
						String payWayValue = dataObject.getString("PayWayValue");
						String amountName = dataObject.getString("AmountName");
						AmountValue = dataObject.getString("AmountValue");
						String lastProfitName = dataObject.getString("LastProfitName");
						String lastProfitValue = dataObject.getString("LastProfitValue");
						String rateName = dataObject.getString("RateName");
						String rateValue = dataObject.getString("RateValue");
						String totalProfitName = dataObject.getString("TotalProfitName");
						String totalProfitValue = dataObject.getString("TotalProfitValue");
						
						// Carries the product id, company id, the intent's display name, the
						// server's name, the trimmed rate and the numeric id to
						// CurrentHistoryActivity.
						bundle = new Bundle();
						bundle.putString("id", product_id);
						bundle.putString("company_id", dataObject.getString("company_id"));
						// Uses the activity field, the intent extra, because the local name from
						// the response shadows it inside this method.
						bundle.putString("company_name", InvestDetailHuoqiActivity.this.name);
						bundle.putString("name", name);
						// Drops the last character of the rate; for example "8.5%" becomes "8.5".
						// An empty rate makes substring throw, and the catch below handles it.
						bundle.putString("last_rate", rateValue.substring(0, rateValue.length()-1));
						// A non-numeric id throws NumberFormatException, which the catch below
						// handles.
						bundle.putInt("alive_id", Integer.parseInt(id));

						// A new adapter is created on every load over the shared dataList; the
						// list is refilled further down and then passed to updateListView.
						adapter = new InviteDetailHuoqiAdapter(activity, dataList, "");
						listView.setAdapter(adapter);
						titleView.setText(name);

						amountLabelView.setText(amountName);
						lastProfitLabelView.setText(lastProfitName);
						rateLabelView.setText(rateName);
						payWayLabelView.setText(payWayName);
						totalProfitLabelView.setText(totalProfitName);

						SpannableStringBuilder ssbBuilder = new SpannableStringBuilder(lastProfitValue);
						// Colors only the text before the first "元". For "1000.00元", indexOf gives
						// 7, so characters 0 to 6 (the number) take color c4 and the unit keeps
						// the default color. Text without "元" is left uncolored.
						if (lastProfitValue.indexOf("元") != -1) {
							ssbBuilder.setSpan(
									new ForegroundColorSpan(InvestDetailHuoqiActivity.this.getResources().getColor(R.color.c4)), 0,
									lastProfitValue.indexOf("元"), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
						}
						SpannableStringBuilder ssb = new SpannableStringBuilder(AmountValue);
						if (AmountValue.indexOf("元") != -1) {
							ssb.setSpan(new ForegroundColorSpan(InvestDetailHuoqiActivity.this.getResources().getColor(R.color.c4)), 0,
									AmountValue.indexOf("元"), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
						}
						amountValueView.setText(ssb);
						lastProfitView.setText(ssbBuilder);
						rateView.setText(rateValue);
						payWayView.setText(payWayValue);
						totalProfitView.setText(totalProfitValue);

						// Cleared before refilling so the list holds only this response's
						// sub-records.
						dataList.clear();
						// Each subList entry becomes a map with the keys idx, date, amount and
						// action, the form the adapter receives.
						JSONArray array = JSON.parseArray(dataObject.getString("subList"));
						for (int i = 0; i < array.size(); i++) {
							JSONObject _object = array.getJSONObject(i);
							Map<String, String> map = new HashMap<String, String>();
							map.put("idx", _object.getString("idx"));
							map.put("date", _object.getString("date"));
							map.put("amount", _object.getString("amount"));
							map.put("action", _object.getString("action"));
							dataList.add(map);
						}
						adapter.updateListView(dataList);

					} else if (jsResult.getString("code").equals("81") || jsResult.getString("code").equals("83")) {
						ActivityStack.getInstance().showReloginDialog(activity, jsResult.getString("message"));
					} else {
						ValidationUtils.showAlert(activity, jsResult.getString("message"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), "rtfghjklkjhgvycfvg", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
