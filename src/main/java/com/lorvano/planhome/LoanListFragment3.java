/*
 * Shows a pull-to-refresh list of loan rows fetched from the check_info endpoint with status 4.
 * When the fragment becomes visible while loadPending is set, loadData makes a fresh items list
 * and posts a DelayedLoadTask to a main-thread handler. After 300 ms that task ends the refresh
 * animation and runs LoanListTask. The task toggles the loading view, sends the request off the
 * main thread, and on state 0 refills items and binds a new adapter to them. computeScrollOffset
 * and setScrollOffset convert between the list's scroll position and a single pixel offset.
 */
package com.lorvano.planhome;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.librarys.PullToRefreshBase;
import com.handmark.pulltorefresh.librarys.PullToRefreshListView;
import com.brisalia.lorvano.R;
import com.lorvano.adapter.PageAdapterTab;
import com.lorvano.adapter.payAmountAdapter;
import com.lorvano.config.AppGlobals;
import com.lorvano.util.ActivityStack;
import com.lorvano.util.DateUtil;
import com.lorvano.util.HttpClient2;
import com.lorvano.util.NetworkUtil;
import com.lorvano.util.ValidationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

@SuppressWarnings("ALL")
public class LoanListFragment3 extends BaseTabFragment {

	private Activity activity;

	/**
	 * Must be true for setUserVisibleHint to start a load.
	 */
	public boolean loadPending = true;

	public LoanListFragment3() {
		super();
		this.setFragmentId(PageAdapterTab.PAGE_TAB3.fragmentId);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity = getActivity();
		return inflater.inflate(R.layout.page_tab_fragment_layout, container, false); 
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The views must exist before setupViews attaches listeners and the adapter to them.
		initViews();
		setupViews();
	}

	private PullToRefreshListView listView;
	private View headerView;
	private payAmountAdapter adapter;
	private List<Map<String, String>> items;
	
	private Handler handler;
	private LinearLayout loadingView;
	
	@SuppressLint("InflateParams")
	private void initViews() {
		activity = getActivity();
		// The handler uses the main looper, so the delayed DelayedLoadTask runs on the UI thread,
		// which is where AsyncTask.execute and list view calls belong.
		handler = new Handler(Looper.getMainLooper());
		
		listView = (PullToRefreshListView) getView().findViewById(R.id.com_list);
		// Looked up in the activity's layout, not in this fragment's own view.
		loadingView = (LinearLayout) activity.findViewById(R.id.com_loading);
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        String label = DateUtil.getChineseDateTime();
        
        // The second setLastUpdatedLabel call overrides the first, so the label ends up showing
        // the current date-time; the refreshing label shows it too.
        listView.getLoadingLayoutProxy().setLastUpdatedLabel("下拉刷新");
        listView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        listView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        listView.getLoadingLayoutProxy().setRefreshingLabel(label);
	}
	
	private void setupViews() {
		setupListeners();
		setupAdapter();
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// isVisible() stays false until the view is attached, so a hint that arrives earlier loads
		// nothing here.
		if(isVisible() && isVisibleToUser && loadPending) loadData();
		super.setUserVisibleHint(isVisibleToUser); 
	}

	private void setupListeners() {
		listView.setOnScrollListener(new ListScrollListener(this));
		listView.setOnHeaderScrollListener(new HeaderScrollListener4(this));
	}
	
	private void setupAdapter() {
		// A blank spacer row of height max_header_height sits above the loan rows and counts among
		// the header positions used by the scroll-offset methods.
		headerView = new LinearLayout(getActivity());
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources()
				.getDimensionPixelSize(R.dimen.max_header_height));
		headerView.setLayoutParams(params);
		ListView lv = (ListView) listView.getRefreshableView();
		lv.addHeaderView(headerView);
		// items is null until loadData runs; LoanListTask binds a fresh adapter once data arrives.
		adapter = new payAmountAdapter(activity, items);
		listView.setAdapter(adapter);
	}

	protected void loadData() {
		// A new list is made on each load; LoanListTask fills this one, so it has to exist before
		// the task's onPostExecute runs.
		items = new ArrayList<Map<String, String>>();
		scheduleLoad();
	}
	
	private void scheduleLoad() {
		// Waits 300 ms before the refresh animation is ended and the request starts.
		handler.postDelayed(new DelayedLoadTask(this), 300);
	}
	
	private void notifyAdapterIfReady() {
		if(adapter != null) adapter.notifyDataSetChanged();
	}
	
	@Override
	public void setScrollOffset(int offset) {
		// Jumps to position 2, the first row after the headers, with its top placed offset pixels
		// down. With offset 0 it does this only while the list has not yet scrolled past that row,
		// so a list already further down is left alone.
		if(offset != 0 || ((ListView) listView.getRefreshableView()).getFirstVisiblePosition() < 2) {
			((ListView) listView.getRefreshableView()).setSelectionFromTop(2, offset);
		}
	}
	
	// Scroll offset of the list; rows after the two headers add a fixed header height of 683
	public int computeScrollOffset(AbsListView view) {
		// An empty list has no child and returns 0. Examples: first visible position 0 with top
		// -30 gives 30; position 1 returns the raw top unchanged; position 4 with top -10 and row
		// height 100 gives 683 + 10 + 100 × 2 = 893.
		int offset = 0;
		View child = view.getChildAt(0);
		if (child != null) {
			offset = child.getTop();
			int firstVisiblePosition = view.getFirstVisiblePosition();
			if (firstVisiblePosition == 0) {
				offset = -offset;
			} else if(firstVisiblePosition != 1) {
				// Assumes every row past the headers has the same height as the first visible
				// child.
				offset = 683 + (-offset) + child.getHeight() * (firstVisiblePosition - 2);
			}
		}
		return offset;
	}
	
	protected void notifyAdapter() {
		if(adapter != null) adapter.notifyDataSetChanged();
	}
	
	protected void completeRefresh() {
		// Called by DelayedLoadTask before each request.
		listView.onRefreshComplete();
	}

	class LoanListTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			// Without a network it only warns and hides the spinner; doInBackground still runs the
			// request.
			if(!NetworkUtil.isNetworkAvailable(activity)){
				Toast.makeText(activity.getApplicationContext(),
						"当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
				loadingView.setVisibility(View.GONE);
			}else {
				loadingView.setVisibility(View.VISIBLE);
			}
		}
		
		@Override
		protected String doInBackground(Void... params) {
			HttpClient2 client = new HttpClient2();
			Map<String, String> maps = new HashMap<>();
			// The request pairs the current item id with status 4; the session token goes in a
			// header.
			maps.put(AppGlobals.itemIdParam, AppGlobals.itemId);
			maps.put(AppGlobals.statusParam, "4");
			Map<String, String> headers2 = new HashMap<>();
			headers2.put("token", AppGlobals.token);
			return client.request("https://api.example/Ldcnewmobile/check_info", maps, headers2);
		}

		@Override
		protected void onPostExecute(String result) {
			// The spinner is hidden first, whatever the outcome.
			loadingView.setVisibility(View.GONE);
			if (StringUtils.isNotBlank(result)) {
				try {
					JSONObject resutJsonObject = JSON.parseObject(result);
					// A reply without a state field throws on equals and ends in the catch, as
					// unparsable JSON does.
					if (resutJsonObject.getString("state").equals("0")) {
						JSONObject data = JSON.parseObject(resutJsonObject.getString("data"));
						// The list is cleared in place, so the list made by loadData is reused and
						// no old rows remain.
						items.clear();
						JSONArray jsonArray = JSONArray.parseArray(data.getString("loan_list"));
						int cout = jsonArray.size();
						for (int i = 0; i < cout; i++) {
							JSONObject object = jsonArray.getJSONObject(i);
							Map<String, String> item = new HashMap<>();
							// Every row gets the same title, AppGlobals.itemName.
							item.put("title", AppGlobals.itemName);
							item.put("amount", object.getString("amount"));
							item.put("rate", object.getString("rate"));
							item.put("status", object.getString("status"));
							item.put("title_name", object.getString("title_name"));
							item.put("wait_principal", object.getString("wait_principal"));
							item.put("deadline", object.getString("deadline"));
							item.put("status_title", object.getString("status_title"));
							items.add(item);
						}
						// A new adapter over the refilled list replaces the one made in
						// setupAdapter.
						adapter = new payAmountAdapter(activity, items);
						listView.setAdapter(adapter);
						notifyAdapterIfReady();
						String label = DateUtil.getChineseDateTime();
				        listView.getLoadingLayoutProxy().setLastUpdatedLabel("下拉刷新");
				        listView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				        listView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
				        listView.getLoadingLayoutProxy().setRefreshingLabel(label);
				        notifyAdapterIfReady();
					} else if(resutJsonObject.getString("state").equals("81") || resutJsonObject.getString("state").equals("83")){
		                ActivityStack.getInstance().showReloginDialog(activity, resutJsonObject.getString("msg"));
		            }else{
						ValidationUtils.showAlert(activity,resutJsonObject.getString("msg"));
					}
				} catch (Exception e) {
					// Any parse or field error is reported with the same network-error toast.
					Toast.makeText(activity.getApplicationContext(),
							"当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(activity.getApplicationContext(),
						"当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
			}

		}
	}
}
