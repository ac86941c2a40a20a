/*
 * Lists the user's trade records in a pull-to-refresh list that loads by page. Pulling down, or
 * the first visible showing, runs TradeHistoryRefreshTask, which resets page to 1 and replaces
 * records. Pulling up runs TradeHistoryLoadMoreTask, which advances page and appends. Both tasks
 * post the page number and a type of "4" with the session token to the same endpoint, and they
 * share page, records, the adapter and the loading view. A failed load-more puts page back, so the
 * same page is requested next time.
 */
package com.lorvano.planhome;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.librarys.PullToRefreshBase;
import com.handmark.pulltorefresh.librarys.PullToRefreshListView;
import com.brisalia.lorvano.R;
import com.lorvano.bean.LedingsaveData;
import com.lorvano.config.AppGlobals;
import com.lorvano.util.ActivityStack;
import com.lorvano.util.DateUtil;
import com.lorvano.util.HttpClient2;
import com.lorvano.util.NetworkUtil;
import com.lorvano.util.ViewHolderUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class TradeHistoryFragment4 extends Fragment {
	/** 加载更多页数 */
	private int page;
	/** 列表头布局 */
	private View header;
	/**
	 * Set in onAttach and used to inflate rows and show toasts; it is null until the fragment is
	 * attached.
	 */
	private Context context;
	/** loading */
	private View loadingView;
	/** 视图 */
	private View rootView;
	/**
	 * ListView
	 */
	private PullToRefreshListView listView;
	/**
	 * Replaced by a successful refresh and grown by load-more. getCount reads its size directly,
	 * so it must not be null once the view exists.
	 */
	public List<LedingsaveData> records;
	private TradeHistoryAdapter adapter;
	/** 第一次 */
	public boolean autoLoadPending = true;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.context = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_tradehistory_listview,
				null);
		header = inflater.inflate(R.layout.lv_history_header, null);
		records = new ArrayList<LedingsaveData>();
		initViews();
		// The support Fragment's visible hint defaults to true, so a fragment shown outside a
		// pager loads here as soon as its view is built.
		if (getUserVisibleHint() && autoLoadPending) {
			autoLoadPending = false;
			new TradeHistoryRefreshTask().execute();
		}
		return rootView;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// isVisible() is false before the view is attached; a visible hint that arrives earlier
		// is handled in onCreateView, and autoLoadPending stops repeats.
		if (isVisible() && isVisibleToUser) {
			if (autoLoadPending) {
				autoLoadPending = false;
				new TradeHistoryRefreshTask().execute();
			}
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	private void initViews() {
		loadingView = rootView.findViewById(R.id.pb_trade_loading);
		loadingView.setVisibility(View.GONE);
		// 初始化listView信息
		listView = (PullToRefreshListView) rootView
				.findViewById(R.id.lv_tradehistory);
		// BOTH enables a pull-down to refresh and a pull-up for the next page;
		// TradeHistoryRefreshListener2 routes each gesture to its task.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		String lastUpTime = DateUtil.getChineseDateTime();
		// For the start-side labels, the second setLastUpdatedLabel call replaces the first, and
		// the time stays fixed at view creation.
		listView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("下拉刷新");
		listView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(lastUpTime);
		listView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
		listView.getLoadingLayoutProxy(true, false).setRefreshingLabel(lastUpTime);
		// 上拉
		listView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("加载更多");
		listView.getLoadingLayoutProxy(false, true).setPullLabel("");
		listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
		listView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");

		ListView actualListView = listView.getRefreshableView();
		listView.setOnRefreshListener(new TradeHistoryRefreshListener2(this));

		// The header takes a list position ahead of the rows, but positions passed to the adapter
		// still start at 0 for the first record.
		actualListView.addHeaderView(header);

		actualListView.setDivider(null);
		actualListView.setDividerHeight(0);
		adapter = new TradeHistoryAdapter();
		actualListView.setAdapter(adapter);

	}

	private class TradeHistoryAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return records.size();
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
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.fragment_tradehistory_item, null);
			}

			TextView transer_log_operator = (TextView) ViewHolderUtils
					.findViewCached(convertView, R.id.tv_trade_buy);
			TextView transer_log_bonus_num = (TextView) ViewHolderUtils
					.findViewCached(convertView, R.id.tv_trade_num);
			TextView transer_log_action_tdate = (TextView) ViewHolderUtils
					.findViewCached(convertView, R.id.tv_trade_date);
			TextView transer_log_fqynums = (TextView) ViewHolderUtils
					.findViewCached(convertView, R.id.tv_trade_result);
			// Each bind first resets the background to the plain colour, and then even positions
			// take the drawable. Without the reset, a recycled even row would keep its drawable at
			// an odd position. Positions 0, 2 and 4 get the drawable; 1 and 3 keep the colour.
			convertView.setBackgroundColor(getResources().getColor(R.color.f2));
			if (position % 2 == 0) {
				convertView.setBackgroundResource(R.drawable.fragment_block_bg);
			}

			LedingsaveData record = records.get(position);
			// 交易金额
			transer_log_bonus_num.setText(record.getAmount());
			transer_log_bonus_num.setTextColor(Color.parseColor("#666666"));
			// 交易时间
			transer_log_action_tdate.setText(record.getTrade_time());

			// The result column joins deadline and name with a hyphen between them.
			transer_log_fqynums.setText(record.getDeadline() + "-"
					+ record.getName());
			transer_log_fqynums.setTextColor(Color.parseColor("#666666"));

			transer_log_operator.setText(record.getType());
			return convertView;
		}
	}

	/**
	 * 刷新
	 */
	class TradeHistoryRefreshTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			// This check only toggles the spinner; the request runs either way.
			if(!NetworkUtil.isNetworkAvailable(context)){
				Toast.makeText(context.getApplicationContext(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
				loadingView.setVisibility(View.GONE);
			}else{
				loadingView.setVisibility(View.VISIBLE);
			} 
		}

		@Override
		protected String doInBackground(Void... params) {
			// Resetting page here means the next load-more asks for page 2, however many pages
			// were loaded before.
			page = 1;
			HttpClient2 httpClient2 = new HttpClient2();
			Map<String, String> param = new HashMap<String, String>();
			// The page number is sent as a string under the key AppGlobals.pageParam, and "4"
			// under AppGlobals.typeParam.
			param.put(AppGlobals.pageParam, "" + page);
			param.put(AppGlobals.typeParam, "4");
			// 装载http头
			Map<String, String> header = new HashMap<String, String>();
			header.put("token", AppGlobals.token);
			String result = httpClient2.request("https://www.lending-platform.example/Generalsituationnewmobile/trading_records", param, header);
			return result;
		}

		@Override
		protected void onPostExecute(String json) {
			/** 关闭 */
			loadingView.setVisibility(View.GONE);
			// The spinner and pull indicator are stopped before parsing, so they end on every
			// outcome.
			listView.onRefreshComplete();

			if (StringUtils.isNotBlank(json)) {
				try {
					JSONObject jsonObj = JSON.parseObject(json);
					if ("0".equals(jsonObj.getString("state"))) {
						// 显示交易列表，赋值
						String data = jsonObj.getString("data");
						// A missing data field keeps the current records and shows a no-records
						// toast, while an empty array replaces them and clears the list.
						if (data == null) {
							Toast.makeText(context.getApplicationContext(),
									"您还没有乐定存记录", Toast.LENGTH_SHORT).show();
						} else {
							// records now points at a new list, which the adapter and later
							// load-more appends both use.
							records = JSON.parseArray(data, LedingsaveData.class);
							adapter.notifyDataSetChanged();
						}
					} else if (jsonObj.getString("state").equals("81") || jsonObj.getString("state").equals("83") ) {
						// States 81 and 83 open the relogin dialog here, while load-more only
						// shows the message for them.
						ActivityStack.getInstance().showReloginDialog(context, jsonObj.getString("msg"));
					} else {
						Toast.makeText(context.getApplicationContext(),
								jsonObj.getString("msg"), Toast.LENGTH_SHORT)
								.show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(context.getApplicationContext(), "当前网络异常，请稍后再试",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(context.getApplicationContext(), "当前网络异常，请稍后再试",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 加载更多
	 */
	class TradeHistoryLoadMoreTask extends AsyncTask<Void, Void, String> {
		/**
		 * The page this task requested, kept so onPostExecute can roll back to the page before it.
		 * For example, if page goes from 2 to 3, a failure sets page back to 2.
		 */
		private int currentPage;

		@Override
		protected void onPreExecute() {
			
			if(!NetworkUtil.isNetworkAvailable(context)){
				Toast.makeText(context.getApplicationContext(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
				loadingView.setVisibility(View.GONE);
			}else{
				 loadingView.setVisibility(View.VISIBLE);
			} 
		}

		@Override
		protected String doInBackground(Void... params) {
			// Incremented before the request, so the server is asked for the next page; after a
			// refresh, the first pull-up asks for page 2.
			page++;
			currentPage = page;

			HttpClient2 httpClient2 = new HttpClient2();
			Map<String, String> param = new HashMap<String, String>();
			param.put(AppGlobals.pageParam, "" + page);
			param.put(AppGlobals.typeParam, "4");
			/** 装载http头 */
			Map<String, String> header = new HashMap<String, String>();
			header.put("token", AppGlobals.token);
			String result = httpClient2
					.request("https://www.lending-platform.example/Generalsituationnewmobile/trading_records", param, header);

			return result;
		}

		@Override
		protected void onPostExecute(String json) {
			// 下拉刷新完成
			listView.onRefreshComplete();
			/** 关闭 */
			loadingView.setVisibility(View.GONE);
			// 数据有效性检测
			if (StringUtils.isNotBlank(json)) {
				try {
					JSONObject jsonObj = JSON.parseObject(json);
					// Only state "0" counts as success; every other state goes to the rollback
					// branch.
					if ("0".equals(jsonObj.getString("state"))) {
						String data = jsonObj.getString("data");
						if (data == null) {
							Toast.makeText(context.getApplicationContext(),
									"没有更多乐定存记录加载", Toast.LENGTH_SHORT).show();
						} else {
							List<LedingsaveData> moreRecords = JSON.parseArray(
									data, LedingsaveData.class);
							// New records are added after the existing ones in the order received,
							// with no check for duplicates.
							records.addAll(moreRecords);
							adapter.notifyDataSetChanged();
						}
					} else {
						// Any non-zero state, including those that open relogin on refresh, only
						// shows the message here and rolls page back.
						page = currentPage - 1;
						Toast.makeText(context.getApplicationContext(),
								jsonObj.getString("msg"), Toast.LENGTH_SHORT)
								.show();
					}
				} catch (Exception e) {
					// A parse failure also rolls page back, but shows no toast.
					page = currentPage - 1;
					e.printStackTrace();
				}
			} else { // 网络异常
				// A blank response rolls page back and shows the network toast.
				page = currentPage - 1;
				Toast.makeText(context.getApplicationContext(), "当前网络异常，请稍后再试",
						Toast.LENGTH_SHORT).show();

			}
		}
	}
}
