/*
 * Lists the user's fixed-term deposit holdings in a pull-to-refresh list, under a header showing
 * total profit and total assets. initViews builds the header and the list, then starts
 * LdcAssetsLoadTask. That task sends a GET with the session token, fills the header, replaces
 * ldcList and notifies LdcListAdapter, which reads ldcList afresh on every call. Tapping a data
 * row opens the detail screen and records the item id and name both in AppGlobals and in
 * preferences. Pull-down is handled by LedingSaveRefreshListener, which receives this activity.
 */
package com.lorvano.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.librarys.PullToRefreshBase;
import com.handmark.pulltorefresh.librarys.PullToRefreshListView;
import com.brisalia.lorvano.R;
import com.lorvano.bean.LdcData;
import com.lorvano.config.AppGlobals;
import com.lorvano.util.ActivityStack;
import com.lorvano.util.DateUtil;
import com.lorvano.util.HttpClient2;
import com.lorvano.util.Md5Utils;
import com.lorvano.util.NavigationUtil;
import com.lorvano.util.NetworkUtil;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class LedingSaveActivity extends BaseSwipeActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private Activity activity;

	private PullToRefreshListView pullToRefreshList;
	private View headerView;
	private TextView incomeNumView;
	private TextView totalNumView;

	/**
	 * Backing rows for the adapter. Each successful load replaces the field rather than changing
	 * the list, so the adapter reads the field every time instead of keeping its own copy.
	 */
	private List<LdcData> ldcList;
	private LdcListAdapter adapter;
	private View loadingView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		activity = this;
		ldcList = new ArrayList<LdcData>();
		setContentView(R.layout.activity_ledingsave_layout);

		initViews();

	}

	private void initViews() {

		loadingView = findViewById(R.id.pb_ledingsave_loading);
		// Stays hidden until the load task's onPreExecute shows it.
		loadingView.setVisibility(View.GONE);

		// 初始化头布局
		headerView = View.inflate(activity, R.layout.lv_ledingsvave_header,
				null);
		// The header stays hidden until the first reply with state "0".
		headerView.setVisibility(View.GONE);
		incomeNumView = (TextView) headerView
				.findViewById(R.id.tv_ledingsave_incomenum);
		totalNumView = (TextView) headerView
				.findViewById(R.id.tv_ledingsave_num);

		pullToRefreshList = (PullToRefreshListView) findViewById(R.id.lv_ledingsave);
		pullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// The label is taken once, at setup. It overwrites the first last-updated text at once and
		// also serves as the refreshing label, so both show when the screen was built.
		String label = DateUtil.getChineseDateTime();
		// Update the LastUpdatedLabel
		pullToRefreshList.getLoadingLayoutProxy(true, false)
				.setLastUpdatedLabel("下拉刷新");
		pullToRefreshList.getLoadingLayoutProxy(true, false)
				.setLastUpdatedLabel(label);

		pullToRefreshList.getLoadingLayoutProxy(true, false)
				.setPullLabel("下拉刷新");
		pullToRefreshList.getLoadingLayoutProxy(true, false)
				.setRefreshingLabel(label);
		ListView lv = pullToRefreshList.getRefreshableView();
		// onItemClick treats positions 0 and 1 as non-data rows, which is why it subtracts 2.
		lv.addHeaderView(headerView);
		lv.setDivider(null);
		lv.setDividerHeight(0);
		lv.setOnItemClickListener(this);
		pullToRefreshList.setOnRefreshListener(new LedingSaveRefreshListener(this));
		adapter = new LdcListAdapter();
		lv.setAdapter(adapter);

		new LdcAssetsLoadTask().execute();
	}

	class LdcAssetsLoadTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {

			return fetchLdcAssets(params);
		}

		@Override
		protected void onPostExecute(String s) {

			parseLdcAssets(s);
		}

		@Override
		protected void onPreExecute() {
			// With no network it only shows a toast and keeps the spinner hidden; doInBackground
			// still runs.
			if (!NetworkUtil.isNetworkAvailable(activity)) {
				Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试",
						Toast.LENGTH_SHORT).show();
				loadingView.setVisibility(View.GONE);
			} else {
				loadingView.setVisibility(View.VISIBLE);
			}
		}

		/**
		 * A GET with no query parameters; its only header is token, holding the session token.
		 */
		protected String fetchLdcAssets(Void... args) {
			HttpClient2 httpClient = new HttpClient2();
			Map<String, String> header = new HashMap<String, String>();
			header.put("token", AppGlobals.token);

			String s = httpClient.get(
					"https://www.lender-app.example/Ldcnewmobile/ldc_assets", null,
					header);
			return s;
		}

		/**
		 * Stops the spinner and the pull-refresh animation first, so both end whatever the
		 * outcome.
		 */
		protected void parseLdcAssets(String s) {
			loadingView.setVisibility(View.GONE);
			pullToRefreshList.onRefreshComplete();
			if (StringUtils.isNotBlank(s)) {
				try {
					 JSONObject resultJsonObject = JSON.parseObject(s);
					if ("0".equals(resultJsonObject.getString("state"))) {
						headerView.setVisibility(View.VISIBLE);

						// An integer format with a minimum of 2 fraction digits also raises the
						// maximum to 2. So 12345.678 shows as "12,345.68" and 5 as "5.00" in a
						// locale that groups digits with commas.
						NumberFormat numberFormat = NumberFormat
								.getIntegerInstance();
						numberFormat.setMinimumFractionDigits(2);

						JSONObject data = JSON.parseObject(resultJsonObject
								.getString("data"));

						incomeNumView.setText(numberFormat.format(Double
								.valueOf(data.getString("ldctotalProfit"))));
						totalNumView.setText(numberFormat.format(Double
								.valueOf(data.getString("ldctotalAssets"))));
						String ldcData = data.getString("ldc_list");
						List<LdcData> parsed = JSON.parseArray(ldcData,LdcData.class);
						// A missing ldc_list makes parseArray return null, so an empty list is
						// used to keep getCount and getView working.
						ldcList = parsed != null ? parsed : new ArrayList<LdcData>();
						adapter.notifyDataSetChanged();
					}else if(resultJsonObject.getString("state").equals("82")){
						Toast.makeText(getApplicationContext(),
								resultJsonObject.getString("msg"), Toast.LENGTH_SHORT)
								.show();
					} else if (resultJsonObject.getString("state").equals("81")||resultJsonObject.getString("state").equals("83")) {
						ActivityStack.getInstance().showReloginDialog(
								activity, resultJsonObject.getString("msg"));

					} else {
						Toast.makeText(getApplicationContext(),
								resultJsonObject.getString("msg"), Toast.LENGTH_SHORT)
								.show();
					}
				} catch (Exception e) {
					// Also catches malformed JSON and non-numeric totals, which get the same
					// network-error toast as a blank reply.
					Log.e("LedingSaveActivity", "Failed to parse ldc_assets reply", e);
					Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试",
							Toast.LENGTH_SHORT).show();
				}

			} else {
				Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试",
						Toast.LENGTH_SHORT).show();
			}

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions 0 and 1 are not data rows, so a position maps to ldcList index position - 2,
		// and position 2 is the first item.
		if(position>=2){
			NavigationUtil.startActivityWithKey(activity, CombinationInfoActivity.class, ldcList.get(position - 2).getItem_id());//启动详情界面
			AppGlobals.itemId=ldcList.get(position-2).getItem_id();
			AppGlobals.itemName =  ldcList.get(position-2).getName();
			// The preference keys pass through Md5Utils.encode, and commit writes synchronously
			// before onItemClick returns.
			preferences.edit().putString(
					Md5Utils.encode("item_idString"),
					AppGlobals.itemId).commit();
			preferences.edit().putString(
					Md5Utils.encode("Account_name"),
					AppGlobals.itemName).commit();
		}
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	/**
	 * Adapts ldcList to rows. getItem returns the position itself rather than an LdcData, so
	 * callers index ldcList directly.
	 */
	class LdcListAdapter extends BaseAdapter{
		/**
		 * The same object as the outer activity, used as the context for inflating rows.
		 */
		final LedingSaveActivity activity = LedingSaveActivity.this;
		private LdcListAdapter() {
		}

		@Override
		public int getCount() {
			return ldcList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A row is inflated only when there is no convertView to reuse. Because rows are
			// recycled, every text and the click listener are set again on each bind so no row
			// keeps another item's data.
			if (convertView == null) {
				convertView = View.inflate(activity,
						R.layout.item_ledingsave_layout, null);
			}

			TextView tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
			TextView tvLeftUp =(TextView) convertView.findViewById(R.id.tv_ledingsave_capital_name);
			TextView tvLeftDown =(TextView) convertView.findViewById(R.id.tv_ledingsave_capital_num);
			TextView tvrightup =(TextView) convertView.findViewById(R.id.tv_ledingsave_expected_accrual);
			TextView tvrightDown =(TextView) convertView.findViewById(R.id.tv_ledingsave_accrual);
			tvrightDown.setTextColor(Color.parseColor("#fd3e24"));
			TextView tvbottomleftup = (TextView) convertView.findViewById(R.id.tv_ledingsave_principal_name);
			TextView tvbottomleftdown =(TextView) convertView.findViewById(R.id.tv_ledingsave_principal);
			TextView tvbottomrightup =(TextView) convertView.findViewById(R.id.tv_ledingsave_dianxi_name);
			TextView tvbottomrightdown =(TextView) convertView.findViewById(R.id.tv_ledingsave_dianxi);
			TextView tvbottomleftupdown =(TextView) convertView.findViewById(R.id.tv_ledingsave_namestart);
			TextView tvbottomleftdowndown =(TextView) convertView.findViewById(R.id.tv_ledingsave_time);
			TextView tvbottomrightupdown =(TextView) convertView.findViewById(R.id.tv_ledingsave_nameend);
			TextView tvbottomrightdowndown =(TextView) convertView.findViewById(R.id.tv_ledingsave_timeend);
			TextView tvbottomleftupdowndown =(TextView) convertView.findViewById(R.id.tv_ledingsave_stateName);
			TextView tvbottomleftdowndowndown =(TextView) convertView.findViewById(R.id.tv_ledingsave_state);
			TextView tvbottomdowndowndown =(TextView) convertView.findViewById(R.id.tv_ledingsave_agreement);
			tvbottomdowndowndown.setTextColor(Color.parseColor("#0093db"));


			LdcData ldcData =ldcList.get(position);
			tvTitle.setText(ldcData.getName());
			tvLeftUp.setText(ldcData.getAccount_name());
			tvLeftDown.setText(ldcData.getAmount());
			tvrightup.setText(ldcData.getRate_name());
			tvrightDown.setText(ldcData.getRate());
			tvbottomleftup.setText(ldcData.getWait_name());
			tvbottomleftdown.setText(ldcData.getWait_amount());
			tvbottomleftupdown.setText(ldcData.getStart_name());
			tvbottomleftdowndown.setText(ldcData.getStart_time());
			tvbottomrightupdown.setText(ldcData.getEnd_name());
			tvbottomrightdowndown.setText(ldcData.getEnd_time());
			tvbottomleftupdowndown.setText(ldcData.getStatus_name());
			tvbottomleftdowndowndown.setText(ldcData.getStatus());
			// The agreement link text wraps the item name, so item_name "A" shows as
			// "《乐定存服务协议-A》".
			tvbottomdowndowndown.setText("《乐定存服务协议-"+ldcData.getItem_name()+"》");
			tvbottomrightup.setText(ldcData.getTyq_mat_interest_name());
			tvbottomrightdown.setText(ldcData.getTyq_mat_interest_value());


			// A new listener is made on each bind with this row's LdcData, so a recycled row acts
			// on the item it currently shows.
			tvbottomdowndowndown.setOnClickListener(new LdcAgreementClickListener(this,ldcData));
			return convertView;
		}
	}
}
