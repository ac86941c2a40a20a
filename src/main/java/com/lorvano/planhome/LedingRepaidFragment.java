/*
 * Shows a list of LdcData records in a pull-to-refresh list, topped by a header holding two
 * totals. LedingsaveLoadTask sends a request with the session token. On success it fills the
 * header, replaces items and notifies LedingsaveAdapter, which binds one record per row and gives
 * each row's agreement link an AgreementClickListener2. The first load starts from
 * setUserVisibleHint while autoLoadPending is still true, and later loads come from
 * LedingsaveRefreshListener. Row taps go to LedingsaveItemClickListener, which reads activity,
 * items and prefs directly.
 */
package com.lorvano.planhome;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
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
import com.lorvano.util.NetworkUtil;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 乐定存Fragment
 */
public class LedingRepaidFragment extends Fragment implements
		AdapterView.OnItemClickListener {
	/**
	 * Set in onCreateView and read by the adapter, the load task and LedingsaveItemClickListener;
	 * package access lets the listener classes in this package reach it.
	 */
	Activity activity;
	/**
	 * Replaced as a whole by each successful load, not appended to; it becomes null when the
	 * response has no ldc_list, and getCount treats that as zero rows.
	 */
	List<LdcData> items;
	private LedingsaveAdapter adapter;
	private View pb_r_loading;
	/** 本金 */
	private TextView tv_ledingsave_num;
	/** 收益 */
	private TextView tv_ledingsave_incomenum;
	private PullToRefreshListView lv_ledingsave;
	private View v;
	/**
	 * List header holding both totals; it stays hidden until a response with state "0" arrives.
	 */
	private View mPlaceHolderView;
	/** SharedPreferences */
	protected SharedPreferences prefs;
	/**
	 * Cleared by the first visible load, so returning to this page does not reload;
	 * pull-to-refresh does not check it.
	 */
	public boolean autoLoadPending = true;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@android.support.annotation.Nullable ViewGroup container,
			@android.support.annotation.Nullable Bundle savedInstanceState) {
		// A new empty list on each view creation, so the list shows no rows until the next load
		// completes.
		items = new ArrayList<LdcData>();
		v = inflater.inflate(R.layout.activity_ledingsave_layout, null);
		activity = getActivity();
		prefs = activity.getSharedPreferences("lorvano", Context.MODE_PRIVATE);
		initViews();

		return v;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// isVisible() is false until the fragment is added with its view attached and shown, so a
		// hint given earlier starts nothing here. Apart from pull-to-refresh, this is the only
		// place a load starts.
		if (isVisible() && isVisibleToUser) {
				if(autoLoadPending){
					autoLoadPending = false;
					 new LedingsaveLoadTask().execute();
				}
		} 
		super.setUserVisibleHint(isVisibleToUser);
	}

	/**
	 * 初始化页面组件
	 */
	private void initViews() {

		pb_r_loading = v.findViewById(R.id.pb_ledingsave_loading);
		pb_r_loading.setVisibility(View.GONE);
		mPlaceHolderView = View.inflate(activity,
				R.layout.header_huikuan_fragment, null);
		mPlaceHolderView.setVisibility(View.GONE);
		tv_ledingsave_incomenum = (TextView) mPlaceHolderView
				.findViewById(R.id.tv_ledingsave_incomenum);
		tv_ledingsave_num = (TextView) mPlaceHolderView
				.findViewById(R.id.tv_ledingsave_num);

		lv_ledingsave = (PullToRefreshListView) v
				.findViewById(R.id.lv_ledingsave);
		// Only pulling down from the top refreshes; this list has no pull-up to load more.
		lv_ledingsave.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		String lastUpTime = DateUtil.getChineseDateTime();
		// The second setLastUpdatedLabel call replaces the first. lastUpTime is taken once, when
		// the views are built, and is reused as the refreshing label without being updated by
		// later loads.
		lv_ledingsave.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("下拉刷新");
		lv_ledingsave.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(lastUpTime);
		lv_ledingsave.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
		lv_ledingsave.getLoadingLayoutProxy(true, false).setRefreshingLabel(lastUpTime);

		ListView actualListView = lv_ledingsave.getRefreshableView();
		// Header rows take list positions ahead of the data rows, which is why the item click
		// listener subtracts an offset before indexing items.
		actualListView.addHeaderView(mPlaceHolderView);
		actualListView.setDivider(null);
		actualListView.setDividerHeight(0);

		lv_ledingsave
				.setOnRefreshListener(new LedingsaveRefreshListener(this));
		adapter = new LedingsaveAdapter();
		actualListView.setAdapter(adapter);
		actualListView.setOnItemClickListener(new LedingsaveItemClickListener(this));

	}

	/**
	 * Reads the outer fragment's items field on every call, so a list replaced by the load task
	 * shows after notifyDataSetChanged.
	 */
	class LedingsaveAdapter extends BaseAdapter {

		private LedingsaveAdapter() {
		}

		/** 协议点击时用于取得所属的Fragment */
		LedingRepaidFragment getFragment() {
			return LedingRepaidFragment.this;
		}

		@Override
		public int getCount() {
			return items == null ? 0 : items.size();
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

			// A recycled view keeps whatever it last showed, so every field below is set again on
			// each call.
			if (convertView == null) {
				convertView = View.inflate(activity,
						R.layout.item_ledingsave_layout, null);
			}
			TextView tv_product_huikuan = (TextView) convertView
					.findViewById(R.id.tvTitle);
			TextView tv_ledingsave_capital_name = (TextView) convertView
					.findViewById(R.id.tv_ledingsave_capital_name);
			TextView tv_ledingsave_capital_num = (TextView) convertView
					.findViewById(R.id.tv_ledingsave_capital_num);
			TextView tv_ledingsave_expected_accrual = (TextView) convertView
					.findViewById(R.id.tv_ledingsave_expected_accrual);
			TextView tv_ledingsave_accrual = (TextView) convertView
					.findViewById(R.id.tv_ledingsave_accrual);
			tv_ledingsave_accrual.setTextColor(Color.parseColor("#fd3e24"));
			TextView tv_ledingsave_principal_name = (TextView) convertView
					.findViewById(R.id.tv_ledingsave_principal_name);
			TextView tv_ledingsave_principal = (TextView) convertView
					.findViewById(R.id.tv_ledingsave_principal);
			TextView tv_ledingsave_dianxi_name = (TextView) convertView
					.findViewById(R.id.tv_ledingsave_dianxi_name);
			TextView tv_ledingsave_dianxi = (TextView) convertView
					.findViewById(R.id.tv_ledingsave_dianxi);
			TextView tv_ledingsave_namestart = (TextView) convertView
					.findViewById(R.id.tv_ledingsave_namestart);
			TextView tv_ledingsave_time = (TextView) convertView
					.findViewById(R.id.tv_ledingsave_time);
			TextView tv_ledingsave_nameend = (TextView) convertView
					.findViewById(R.id.tv_ledingsave_nameend);
			TextView tv_ledingsave_timeend = (TextView) convertView
					.findViewById(R.id.tv_ledingsave_timeend);
			TextView tv_ledingsave_stateName = (TextView) convertView
					.findViewById(R.id.tv_ledingsave_stateName);
			TextView tv_ledingsave_state = (TextView) convertView
					.findViewById(R.id.tv_ledingsave_state);
			// 协议
			TextView tv_ledingsave_agreement = (TextView) convertView
					.findViewById(R.id.tv_ledingsave_agreement);
			tv_ledingsave_agreement.setTextColor(Color.parseColor("#0093db"));

			// The list wrapper that holds the headers passes data-row positions here, so no header
			// offset is subtracted.
			LdcData data = items.get(position);
			tv_product_huikuan.setText(data.getName());
			tv_ledingsave_capital_name.setText(data.getAccount_name());
			tv_ledingsave_capital_num.setText(data.getAmount());
			tv_ledingsave_expected_accrual.setText(data.getRate_name());
			tv_ledingsave_accrual.setText(data.getRate());
			tv_ledingsave_principal_name.setText(data.getWait_name());
			tv_ledingsave_principal.setText(data.getWait_amount());
			tv_ledingsave_namestart.setText(data.getStart_name());
			tv_ledingsave_time.setText(data.getStart_time());
			tv_ledingsave_nameend.setText(data.getEnd_name());
			tv_ledingsave_timeend.setText(data.getEnd_time());
			tv_ledingsave_stateName.setText(data.getStatus_name());
			tv_ledingsave_state.setText(data.getStatus());
			tv_ledingsave_agreement.setText("《乐定存服务协议-"
					+ data.getItem_name() + "》");
			tv_ledingsave_dianxi_name.setText(data.getTyq_mat_interest_name());
			tv_ledingsave_dianxi.setText(data.getTyq_mat_interest_value());

			// A new listener is made on every bind, so a recycled row's link opens the record it
			// now shows and not the one it showed before.
			tv_ledingsave_agreement
					.setOnClickListener(new AgreementClickListener2(this, data));

			return convertView;
		}
	}

	/**
	 * Each instance runs once; callers create a new task for each load.
	 */
	class LedingsaveLoadTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {// 判断网络
			// This check only decides whether the spinner shows; doInBackground and onPostExecute
			// still run either way.
			if(!NetworkUtil.isNetworkAvailable(activity)){
				Toast.makeText(activity.getApplicationContext(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
				pb_r_loading.setVisibility(View.GONE);
			}else{
				pb_r_loading.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected String doInBackground(Void... params) {
			HttpClient2 httpClient2 = new HttpClient2();

			Map<String, String> param = new HashMap<String, String>();

			param.put("investment_type", "2");

			Map<String, String> header = new HashMap<String, String>();
			header.put("token", AppGlobals.token);
			String result = httpClient2.request(
					"https://www.lending-platform.example/Ldcnewmobile/ldc_assets", param, header);

			return result;
		}

		@Override
		protected void onPostExecute(String json) {// ui
			// The spinner and the pull indicator are reset first, so they stop on every outcome,
			// including the error branches below.
			pb_r_loading.setVisibility(View.GONE);
			lv_ledingsave.onRefreshComplete();

			if (StringUtils.isNotBlank(json)) {
				// Any parse or lookup failure, including a missing state, goes to the catch, which
				// shows a toast and leaves rows and header as they were.
				try {
					JSONObject result = JSON.parseObject(json);
					// Putting the literal first keeps this test from throwing; the equals calls in
					// the later branches are the ones that throw on a missing state.
					if ("0".equals(result.getString("state"))) {
						// 展示头布局
						mPlaceHolderView.setVisibility(View.VISIBLE);
						NumberFormat format = NumberFormat
								.getIntegerInstance();
						// getIntegerInstance allows no fraction digits, and raising the minimum to
						// 2 also lifts the maximum to 2. Values therefore print with exactly two
						// decimals, rounded half-even; with comma grouping, 1234.5 prints as
						// "1,234.50".
						format.setMinimumFractionDigits(2);
						JSONObject data = JSON.parseObject(result.getString("data"));
						tv_ledingsave_incomenum.setText(format.format(Double.valueOf(data.getString("ldctotalProfit"))));
						tv_ledingsave_num.setText(format.format(Double.valueOf(data.getString("ldctotalAssets"))));

						String assets = JSON.parseObject(
								result.getString("data")).getString("ldc_list");
						// items now points at the new list, and LedingsaveItemClickListener
						// indexes this list from the next tap.
						items = JSON.parseArray(assets, LdcData.class);

						// An empty or missing list still reaches notifyDataSetChanged, so the old
						// rows disappear and only the header totals remain.
						if (items == null || items.size() == 0) {
							Toast.makeText(activity.getApplicationContext(),
									"无回款", Toast.LENGTH_SHORT).show();
						}
						adapter.notifyDataSetChanged();
					} else if (result.getString("state").equals("82")) {
						Toast.makeText(activity.getApplicationContext(),
								result.getString("msg"), Toast.LENGTH_SHORT)
								.show();
					} else if (result.getString("state").equals("81") || result.getString("state").equals("83") ) {
						// States 81 and 83 open the relogin dialog instead of a toast; state 82
						// and any other non-zero state show the server message.
						ActivityStack.getInstance().showReloginDialog(activity, result.getString("msg"));
					} else {

						Toast.makeText(activity.getApplicationContext(),
								"" + result.getString("msg"),
								Toast.LENGTH_SHORT).show();
					}

				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(activity.getApplicationContext(), "当前网络异常，请稍后再试",
							Toast.LENGTH_SHORT).show();
				}

			} else {
				// A blank response gets the same network toast, and the rows and header stay as
				// they were.
				Toast.makeText(activity.getApplicationContext(), "当前网络异常，请稍后再试",
						Toast.LENGTH_SHORT).show();
			}

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

}
