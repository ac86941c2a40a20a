/*
 * Shows the user's paged trade records in a pull-to-refresh list with a header row, and opens a
 * detail screen when a record is tapped. LoadRecordsTask runs from onActivityCreated, resets
 * pageNum to 1 and replaces records. LoadMoreRecordsTask advances pageNum, appends on success and
 * steps back on failure. Both send the same form post with the shared token and differ only in the
 * page number. A reply "state" of "0" counts as success, and the first-page task opens a relogin
 * dialog for "81" or "83".
 */
package com.lorvano.planhome;

import android.app.Activity;
import android.content.res.ColorStateList;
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
import com.lorvano.activity.TradeInforActivity;
import com.lorvano.bean.AccountData;
import com.lorvano.config.AppGlobals;
import com.lorvano.util.DateUtil;
import com.lorvano.util.HttpClient2;
import com.lorvano.util.NavigationUtil;
import com.lorvano.util.NetworkUtil;
import com.lorvano.util.ViewHolderUtils;
import com.lorvano.util.ActivityStack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class TradeHistoryFragment extends Fragment implements
		AdapterView.OnItemClickListener {
	/**
	 * Stored in onAttach and used for row inflation, network checks and toasts.
	 */
	private Activity activity;
	/**
	 * Created in onCreateView before initViews so the adapter can count it. LoadRecordsTask
	 * reassigns it and LoadMoreRecordsTask appends to it.
	 */
	public List<AccountData> records;
	private TradeHistoryAdapter adapter;
	private PullToRefreshListView refreshList;
	private View view, headerView, loadingView;
	/**
	 * Page last requested. Both tasks share it and write it on their background threads.
	 */
	private int pageNum = 1;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater
				.inflate(R.layout.fragment_tradehistory_listview, null);
		headerView = inflater.inflate(R.layout.lv_history_header, null);
		records = new ArrayList<AccountData>();
		initViews();
		return view;
	}

	private void initViews() {
		loadingView = view.findViewById(R.id.pb_trade_loading);
		loadingView.setVisibility(View.GONE);

		// 拉动刷新框架
		refreshList = (PullToRefreshListView) view
				.findViewById(R.id.lv_tradehistory);
		refreshList.setMode(PullToRefreshBase.Mode.BOTH);
		String dateTime = DateUtil.getChineseDateTime();
		// One end's labels go through e(true, false) and the other's through e(false, true). The
		// second setLastUpdatedLabel on e(true, false) overwrites the first.
		refreshList.e(true, false).setLastUpdatedLabel("下拉刷新");
		refreshList.e(true, false).setLastUpdatedLabel(dateTime);
		refreshList.e(true, false).setPullLabel("下拉刷新");
		refreshList.e(true, false).setRefreshingLabel(dateTime);
		refreshList.e(false, true).setLastUpdatedLabel("加载更多");
		refreshList.e(false, true).setPullLabel("");
		refreshList.e(false, true).setRefreshingLabel("正在加载...");
		refreshList.e(false, true).setReleaseLabel("放开以加载");

		ListView refreshableView = (ListView) refreshList.getRefreshableView();
		// Added before setAdapter. The header shifts item positions, and onItemClick accounts for
		// that shift.
		refreshableView.addHeaderView(headerView);
		refreshableView.setDivider(null);
		refreshableView.setDividerHeight(0);
		refreshableView.setOnItemClickListener(this);

		// 添加拉动刷新框架监听,调用异步加载
		refreshList.setOnRefreshListener(new PlanListRefreshListener(this));

		adapter = new TradeHistoryAdapter();
		refreshableView.setAdapter(adapter);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		new LoadRecordsTask().execute();
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * 交易流水适配器
	 */
	private class TradeHistoryAdapter extends BaseAdapter {
		/**
		 * Text colors captured from the first status view, before any row is recolored. They
		 * restore the color of rows whose state is not "2" after a recycled view was set to white.
		 */
		private ColorStateList defaultStatusColors;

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
		public View getView(int position, View view, ViewGroup parent) {
			if (view == null) {
				view = View.inflate(activity,
						R.layout.fragment_tradehistory_item, null);
			}

			TextView buyName = (TextView) ViewHolderUtils.findViewCached(view,
					R.id.tv_trade_buy);
			TextView money = (TextView) ViewHolderUtils.findViewCached(view,
					R.id.tv_trade_num);
			TextView status = (TextView) ViewHolderUtils.findViewCached(view,
					R.id.tv_trade_date);
			if (defaultStatusColors == null) {
				defaultStatusColors = status.getTextColors();
			}
			TextView date = (TextView) ViewHolderUtils.findViewCached(view,
					R.id.tv_trade_result);
			// Every bind resets the background so a recycled view from an even row does not keep
			// the drawable. Even positions such as 0, 2 and 4 then get fragment_block_bg.
			view.setBackgroundColor(getResources().getColor(R.color.f2));
			if (position % 2 == 0) {
				view.setBackgroundResource(R.drawable.fragment_block_bg);
			}

			AccountData data = records.get(position);
			date.setText(data.getTrade_time());
			String state = data.getStatus();
			buyName.setText(data.getType_desc());

			// The prefix string and the amount are joined with no separator.
			money.setText(data.getType_amount_pre() + data.getAmount());

			// Set to transparent first so a recycled row loses a green badge left from its earlier
			// use. Only state "2" gets the green background and white text.
			status.setBackgroundColor(Color.parseColor("#00000000"));
			if ("2".equals(state)) {
				status.setText(data.getStatus_desc());
				status.setBackgroundColor(Color.parseColor("#30be7f"));
				status.setTextColor(Color.WHITE);
			} else {
				status.setText(data.getStatus_desc());
				status.setTextColor(defaultStatusColors);
			}

			return view;
		}
	}

	/**
	 * 获取第一页流水数据
	 */
	class LoadRecordsTask extends AsyncTask<Void, Integer, String> {

		@Override
		protected void onPreExecute() {
			// With no network the loading view stays hidden, but the task still runs and sends the
			// request.
			if (!NetworkUtil.isNetworkAvailable(activity)) {
				Toast.makeText(activity.getApplicationContext(), "当前网络异常，请稍后再试",
						Toast.LENGTH_SHORT).show();
				loadingView.setVisibility(View.GONE);
			} else {
				loadingView.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected String doInBackground(Void... voids) {
			return fetchFirstPage(voids);
		}

		@Override
		protected void onPostExecute(String result) {
			showFirstResult(result);
		}

		protected String fetchFirstPage(Void... voids) {
			// Resets paging so the next LoadMoreRecordsTask requests page 2.
			pageNum = 1;
			HttpClient2 baseClient = new HttpClient2();
			Map<String, String> params = new HashMap<String, String>();
			// Parameter names come from AppGlobals, and the type is fixed at "1".
			params.put(AppGlobals.pageParam, (pageNum + ""));
			params.put(AppGlobals.typeParam, "1");
			Map<String, String> headers = new HashMap<String, String>();
			headers.put("token", AppGlobals.token);
			String url = "https://www.lending-app.example/Generalsituationnewmobile/trading_records";
			// showFirstResult treats a blank result as a network failure.
			return baseClient.sendPost(url, params, headers);
		}

		protected void showFirstResult(String result) {
			loadingView.setVisibility(View.GONE);
			refreshList.onRefreshComplete();
			if (StringUtils.isNotBlank(result)) {
				try {
					JSONObject retObj = JSON.parseObject(result);
					// The array is nested: data is itself parsed as JSON, and its records field
					// holds the array.
					if ("0".equals(retObj.getString("state"))) {
						String data = retObj.getString("data");
						String records = JSON.parseObject(data).getString(
								"records");
						List<AccountData> parsed = JSON.parseArray(
								records, AccountData.class);
						// An empty page still replaces the list and notifies, so old rows
						// disappear. A null parse throws and reaches the catch.
						if (parsed.size() == 0) {
							Toast.makeText(activity.getApplicationContext(),
									"您还没有账户记录", Toast.LENGTH_SHORT).show();
						}
						TradeHistoryFragment.this.records = parsed;
						adapter.notifyDataSetChanged();

					} else if (retObj.getString("state").equals("81")
							|| retObj.getString("state").equals("83")) {
						ActivityStack.getInstance().showReloginDialog(activity,
								retObj.getString("msg"));
					} else {
						Toast.makeText(activity.getApplicationContext(),
								retObj.getString("msg"), Toast.LENGTH_SHORT)
								.show();
					}
				} catch (Exception e) {
					// Any parse failure shows the same message as a blank reply.
					e.printStackTrace();
					Toast.makeText(activity.getApplicationContext(), "当前网络异常，请稍后再试",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(activity.getApplicationContext(), "当前网络异常，请稍后再试",
						Toast.LENGTH_SHORT).show();

			}
		}

	}

	/**
	 * 加载更多流水记录
	 */
	class LoadMoreRecordsTask extends AsyncTask<Void, Integer, String> {
		/**
		 * The pageNum this task set, kept so failure handling can step back one page.
		 */
		private int lastPage;

		@Override
		protected void onPreExecute() {
			if (!NetworkUtil.isNetworkAvailable(activity)) {
				Toast.makeText(activity.getApplicationContext(), "当前网络异常，请稍后再试",
						Toast.LENGTH_SHORT).show();
				loadingView.setVisibility(View.GONE);
			} else {
				loadingView.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected String doInBackground(Void... voids) {
			return fetchPage(voids);
		}

		@Override
		protected void onPostExecute(String result) {
			showResult(result);
		}

		protected String fetchPage(Void... voids) {
			// After the first page, pageNum 1 becomes 2, and lastPage keeps 2 for the rollback.
			pageNum += 1;
			lastPage = pageNum;
			HttpClient2 baseClient2 = new HttpClient2();
			Map<String, String> params = new HashMap<String, String>();
			params.put(AppGlobals.pageParam, (pageNum + ""));
			params.put(AppGlobals.typeParam, "1");
			Map<String, String> headers = new HashMap<String, String>();
			headers.put("token", AppGlobals.token);
			String url = "https://www.lending-app.example/Generalsituationnewmobile/trading_records";
			return baseClient2.sendPost(url, params, headers);
		} 

		protected void showResult(String result) {
			loadingView.setVisibility(View.GONE);
			refreshList.onRefreshComplete();
			if (StringUtils.isNotBlank(result)) {
				try {
					JSONObject retObj = JSON.parseObject(result);
					if ("0".equals(retObj.getString("state"))) {
						String records = JSON.parseObject(
								retObj.getString("data")).getString("records");
						List<AccountData> records2 = JSON.parseArray(records,
								AccountData.class);
						// For an empty page only the toast is shown, and records stay unchanged.
						if (records2.size() == 0) {
							Toast.makeText(activity.getApplicationContext(),
									"没有更多账户记录加载", Toast.LENGTH_SHORT).show();
						} else {
							TradeHistoryFragment.this.records.addAll(records2);
							adapter.notifyDataSetChanged();
						}
					} else {
						// Steps back so the next pull retries this page; with lastPage 3, pageNum
						// becomes 2. Unlike the first-page task, states 81 and 83 get no relogin
						// dialog here.
						pageNum = lastPage - 1;
						Toast.makeText(activity.getApplicationContext(),
								retObj.getString("msg"), Toast.LENGTH_SHORT)
								.show();
					}

				} catch (Exception e) {
					// Parse errors roll the page back but show no toast.
					pageNum = lastPage - 1;
					e.printStackTrace();
				}
			} else {
				pageNum = lastPage - 1;
				Toast.makeText(activity.getApplicationContext(), "当前网络异常，请稍后再试",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		// 前两项为刷新头和列表头
		if (position >= 2) {
			// Position 2 maps to records.get(0), and clicks on positions 0 and 1 are ignored. The
			// record's id and "1" are passed on.
			NavigationUtil.startActivityWithIdAndName(getActivity(),
					TradeInforActivity.class, records.get(position - 2).getId(), "1");
		}
	}

}
