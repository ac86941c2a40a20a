/*
 * Shows trade records in a pull-to-refresh list with a header row, loading page one when the
 * fragment first becomes visible and appending further pages on request.
 * TradeHistoryRefreshListener3 routes pulls either to refresh(), which runs RefreshTask, or to a
 * new LoadMoreTask. Both tasks send the same trading_records request with type 2 and the session
 * token, and differ only in the page they ask for. RefreshTask replaces tradeRecords outright and
 * LoadMoreTask appends to it. TradeHistoryAdapter reads that field on every call, so a notify
 * after either change shows the new rows. Tapping a row opens TradeInforActivity for that record's
 * id.
 */
package com.lorvano.planhome;

import android.app.Activity;
import android.content.Context;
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
import com.lorvano.util.ActivityStack;
import com.lorvano.util.DateUtil;
import com.lorvano.util.HttpClient2;
import com.lorvano.util.NavigationUtil;
import com.lorvano.util.NetworkUtil;
import com.lorvano.util.ViewHolderUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Paged trade history list. page holds the last page requested: refresh sets it back to 1, and
 * each load-more adds one, stepping back when the reply is blank, unparsable or a failure state.
 */
public class TradeHistoryFragment5 extends Fragment implements AdapterView.OnItemClickListener{
	private PullToRefreshListView listView;
	private View view;
	public List<AccountData> tradeRecords;
	private TradeHistoryAdapter adapter;
	private View headerView,loadingView;
	private int page;
	private Context context;
	/**
	 * Cleared by the first load, so later visibility changes do not reload; a pull-down still
	 * does.
	 */
	public boolean loadPending = true;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept for toasts and for inflating rows in the adapter.
		context = activity;
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater,
			ViewGroup viewGroup, Bundle bundle) {
		view = layoutInflater.inflate(R.layout.fragment_tradehistory_listview, null);
		headerView = layoutInflater.inflate(R.layout.lv_history_header, null);
		// Created before initViews binds the adapter, because getCount reads its size.
		tradeRecords = new ArrayList<AccountData>();
		initViews();
		// Covers a visible hint that arrived before the view existed.
		if (getUserVisibleHint() && loadPending) {
			loadPending = false;
			refresh();
		}
		return view;
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// isVisible() is false until the view exists. A hint that arrives before onCreateView
		// is handled there instead.
		if(isVisible() && isVisibleToUser && loadPending) { 
	        loadPending = false; 
	        refresh(); 
	    }
	    super.setUserVisibleHint(isVisibleToUser); 
	}

	public void refresh(){
		// Makes a fresh task on each call, because an AsyncTask instance runs only once.
		new RefreshTask().execute();
	}
	@SuppressWarnings("deprecation")
	private void initViews() {
		loadingView = view.findViewById(R.id.pb_trade_loading);
		loadingView.setVisibility(View.GONE);
		listView = (PullToRefreshListView)view.findViewById(R.id.lv_tradehistory);
		// BOTH allows a pull at either end; the listener maps the two ends to refresh and
		// load-more.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
        String label = DateUtil.getChineseDateTime();
        
        // These labels go to the proxy from e(true, false). The repeated setLastUpdatedLabel
        // leaves the current date-time showing.
        listView.e(true, false).setLastUpdatedLabel("下拉刷新");
        listView.e(true, false).setLastUpdatedLabel(label);
        listView.e(true, false).setPullLabel("下拉刷新");
        listView.e(true, false).setRefreshingLabel(label);
        
        // This second group of labels goes to the proxy from e(false, true).
        listView.e(false, true).setLastUpdatedLabel("加载更多");
        listView.e(false, true).setPullLabel("");
        listView.e(false, true).setRefreshingLabel("正在加载...");
        listView.e(false, true).setReleaseLabel("放开以加载");
        ListView ptrlistview = listView.getRefreshableView();
        listView.setOnRefreshListener(new TradeHistoryRefreshListener3(this));
        // The header is added before setAdapter, which ListView required before Android 4.4.
        ptrlistview.addHeaderView(headerView);
        ptrlistview.setDivider(null);
        ptrlistview.setDividerHeight(0);
        ptrlistview.setOnItemClickListener(this);
        adapter = new TradeHistoryAdapter();
        ptrlistview.setAdapter(adapter);
	}


	/**
	 * Positions count the headers, so position 2 maps to tradeRecords index 0, and positions 0 and
	 * 1 do nothing. The record id and "2" are passed to TradeInforActivity.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		//去除2个头部
		if(position >= 2)
			NavigationUtil.startActivityWithIdAndName(getActivity(), TradeInforActivity.class, tradeRecords.get(position - 2).getId(), "2");
	}


	/**
	 * Reads tradeRecords afresh on every call, so swapping in a new list needs only
	 * notifyDataSetChanged.
	 */
	private class TradeHistoryAdapter extends BaseAdapter {
		/**
		 * Holds the date view's original text colors, saved from the first row bound, so the
		 * default branch can restore them on recycled rows.
		 */
		private ColorStateList dateTextColors;
		@Override
		public int getCount() {
			return tradeRecords.size();
		}
		@Override
		public Object getItem(int i) {
			// Returns the position itself, not the record.
			return i;
		}
		@Override
		public long getItemId(int i) {
			return i;
		}
		@Override
		public View getView(int position, View view, ViewGroup viewgroup) {
			if(view == null){
				view = View.inflate(context, R.layout.fragment_tradehistory_item, null);
			}
			TextView tv_trade_buy = (TextView) ViewHolderUtils.findViewCached(view, R.id.tv_trade_buy);
			TextView tv_trade_num = (TextView) ViewHolderUtils.findViewCached(view, R.id.tv_trade_num);
			TextView tv_trade_date = (TextView) ViewHolderUtils.findViewCached(view, R.id.tv_trade_date);
			if (dateTextColors == null) {
				dateTextColors = tv_trade_date.getTextColors();
			}
			TextView tv_trade_result = (TextView) ViewHolderUtils.findViewCached(view, R.id.tv_trade_result);
			// Every row first gets color f2, then even positions switch to the block drawable:
			// rows 0 and 2 use the drawable, row 1 keeps the color. Resetting each time clears
			// whatever a recycled row carried.
			view.setBackgroundColor(getResources().getColor(R.color.f2));
			if ((position % 2) == 0) {
				view.setBackgroundResource(R.drawable.fragment_block_bg);
			}
			
			AccountData record = tradeRecords.get(position);
			tv_trade_result.setText(record.getTrade_time());
			String state =record.getStatus();
			tv_trade_buy.setText(record.getType_desc());
			tv_trade_num.setText(record.getType_amount_pre()+record.getAmount());
			// A transparent reset so a recycled row drops any earlier status background.
			tv_trade_date.setBackgroundColor(Color.parseColor("#00000000"));
			// Status 2 shows white on green and 323 shows white on red; anything else, null
			// included, uses the saved default colors.
			if("2".equals(state)){
				tv_trade_date.setText(record.getStatus_desc());
                tv_trade_date.setBackgroundColor(Color.parseColor("#30be7f"));
                tv_trade_date.setTextColor(Color.WHITE);
			}else if("323".equals(state)){
				tv_trade_date.setText(record.getStatus_desc());
                tv_trade_date.setBackgroundColor(Color.parseColor("#fe4f49"));
                tv_trade_date.setTextColor(Color.WHITE);
			}else{
				tv_trade_date.setText(record.getStatus_desc());
				tv_trade_date.setTextColor(dateTextColors);
			}
			return view;
		}

	}
	
	private class RefreshTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			if(!NetworkUtil.isNetworkAvailable(context)){
				Toast.makeText(context.getApplicationContext(),
						"当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
				loadingView.setVisibility(View.GONE);
			}else {
				loadingView.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected String doInBackground(Void... params) {
			// Set on the worker thread; resetting it here makes the next load-more ask for page 2.
			page = 1;
			HttpClient2 httpClient = new HttpClient2();
			Map<String, String> values = new HashMap<>();
			// The page number is sent under the AppGlobals.pageParam key.
			values.put(AppGlobals.pageParam, page + "");
			values.put(AppGlobals.typeParam, "2");
			Map<String, String> headers = new HashMap<String, String>();
			headers.put("token", AppGlobals.token);
			return httpClient.request("https://api.example/Generalsituationnewmobile/trading_records", values, headers);
		}

		@Override
		protected void onPostExecute(String result) {
			loadingView.setVisibility(View.GONE);
			// The pull animation ends before parsing, so it stops even when parsing fails.
			listView.onRefreshComplete();
			if (StringUtils.isNotBlank(result)) {
				try {
					JSONObject resutJsonObject = JSON.parseObject(result);
					if("0".equals(resutJsonObject.getString("state"))){
						
						String data = resutJsonObject.getString("data");
						
						
						JSONObject dataObject = JSON.parseObject(data);
						String recordsString = dataObject.getString("records");
						List<AccountData> records = JSON.parseArray(recordsString, AccountData.class);
						// An empty first page still replaces the list after the toast, which
						// clears any old rows.
						if(records.size() == 0) {
							Toast.makeText(context.getApplicationContext(),
									"您还没有乐投宝记录", Toast.LENGTH_SHORT).show();
						}
						tradeRecords = records;
						adapter.notifyDataSetChanged();
					}else if(resutJsonObject.getString("state").equals("81") || resutJsonObject.getString("state").equals("83")){
			                ActivityStack.getInstance().showReloginDialog(context, resutJsonObject.getString("msg"));
			            }else{
						Toast.makeText(context.getApplicationContext(),
								resutJsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(context.getApplicationContext(),
							"当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(context.getApplicationContext(),
						"当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
			}
		}
	}

	class LoadMoreTask extends AsyncTask<Void, Void, String> {
		private int requestedPage;

		@Override
		protected void onPreExecute() {
			if(!NetworkUtil.isNetworkAvailable(context)){
				Toast.makeText(context.getApplicationContext(),
						"当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
				loadingView.setVisibility(View.GONE);
			}else {
				loadingView.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected String doInBackground(Void... params) {
			// Example: once page 3 is loaded, this asks for page 4, and a failed reply sets page
			// back to 3. requestedPage keeps 4, so the rollback is based on this request's own
			// value.
			page++;
			requestedPage = page;
			HttpClient2 httpClient = new HttpClient2();
			Map<String, String> values = new HashMap<>();
			values.put(AppGlobals.pageParam, page + "");
			values.put(AppGlobals.typeParam, "2");
			Map<String, String> headers = new HashMap<String, String>();
			headers.put("token", AppGlobals.token);
			return httpClient.request("https://api.example/Generalsituationnewmobile/trading_records", values, headers);
		}

		@Override
		protected void onPostExecute(String result) {
			listView.onRefreshComplete();
			loadingView.setVisibility(View.GONE);
			if (StringUtils.isNotBlank(result)) {
				try {
					JSONObject resutJsonObject = JSON.parseObject(result);
					if("0".equals(resutJsonObject.getString("state"))){
						
						String data = resutJsonObject.getString("data");
						
						JSONObject dataObject = JSON.parseObject(data);
						String recordsString = dataObject.getString("records");
						List<AccountData> list = JSON.parseArray(recordsString, AccountData.class);
						// An empty page leaves page at the new value and the list unchanged.
						if(list.size() == 0) {
							Toast.makeText(context.getApplicationContext(),
									"没有更多乐投宝记录加载", Toast.LENGTH_SHORT).show();
						} else{
							tradeRecords.addAll(list);
							adapter.notifyDataSetChanged();
						}
					}else{
						// Any non-zero state, 81 and 83 included, only shows msg and steps page
						// back.
						page = requestedPage - 1;
						Toast.makeText(context.getApplicationContext(),
								resutJsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					// Parse errors step page back without any toast.
					page = requestedPage - 1;
					e.printStackTrace();
				}
			} else {
				page = requestedPage - 1;
				Toast.makeText(context.getApplicationContext(),
						"当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
			}

		}
	}

}
