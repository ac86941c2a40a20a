/*
 * Tab fragment that shows a pull-to-refresh list of loan rows from a check_info request sent with
 * status "5". When the tab turns visible and needsLoad is true, lazyLoad posts a ReloadRunnable on
 * the main-thread handler after 300 ms. LoanListFetchTask sends the request on a worker thread
 * and, on state "0", refills the shared list and installs a fresh adapter; other states or
 * failures end in a dialog, alert or toast. Views and handler exist only after onActivityCreated
 * has run initViews and then setupViews.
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

public class LoanListFragment2 extends BaseTabFragment {

	// 当前界面线程句柄,常用于子线程中更新UI任务！
	private Handler handler;
	private Activity ctx;
	// 列表数据
	private List<Map<String, String>> list;
	private payAmountAdapter myListAdapter;
	private PullToRefreshListView myListView;
	private LinearLayout loadingllayout;
	private View headerView;

	/**
	 * While true, each visible-hint call schedules a load; nothing in this class sets it false.
	 */
	public boolean needsLoad = true;

	public LoanListFragment2() {
		setFragmentId(PageAdapterTab.PAGE_TAB4.fragmentId);
	}

	protected void lazyLoad() {
		postLoad();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Captured here because initViews and the fetch task use the activity both as a Context
		// and to find views outside this fragment's layout.
		this.ctx = getActivity();
		return inflater.inflate(R.layout.page_tab_fragment_layout, container,
				false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initViews must come first, because setupViews uses myListView, which initViews assigns.
		initViews();
		setupViews();
	}

	@SuppressLint("InflateParams")
	private void initViews() {
		// The adapters hold this one list instance; onPostExecute clears and refills it rather
		// than replacing it.
		list = new ArrayList<Map<String, String>>();
		// Bound to the main looper so runnables posted with postDelayed run on the UI thread.
		handler = new Handler(Looper.getMainLooper());

		// 获取ListView对象
		myListView = (PullToRefreshListView) getView().findViewById(
				R.id.com_list);
		// Looked up through the activity rather than getView(), so the indicator lives in the
		// activity layout.
		loadingllayout = (LinearLayout) ctx.findViewById(R.id.com_loading);
		myListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// 顶部加载数据
		String label = DateUtil.getChineseDateTime();
		// The refreshing label shows the date-time at setup; onPostExecute resets it after each
		// successful load.
		myListView.getLoadingLayoutProxy().setLastUpdatedLabel("下拉刷新");
		myListView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
		myListView.getLoadingLayoutProxy().setRefreshingLabel(label);
	}

	private void setupViews() {
		bindListeners();
		setupHeaderAndAdapter();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// isVisible() is false until the view is created and shown, so hints that arrive earlier
		// schedule no load.
		if (isVisible() && isVisibleToUser) {
			if (needsLoad) {
				lazyLoad();
			}
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	private void bindListeners() {
		myListView.setOnScrollListener(new LoanListScrollListener(this));
		myListView.setOnHeaderScrollListener(new NoOpPullListener(this));
	}

	private void setupHeaderAndAdapter() {
		// 设置头视图
		headerView = new LinearLayout(this.getActivity());
		headerView.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, getResources()
						.getDimensionPixelSize(R.dimen.max_header_height)));

		((ListView) myListView.getRefreshableView()).addHeaderView(headerView);
		// 初始化适配器
		myListAdapter = new payAmountAdapter(ctx, list);
		myListView.setAdapter(myListAdapter);
	}

	private void postLoad() {
		handler.postDelayed(new ReloadRunnable(this), 300);
	}

	private void notifyAdapter() {
		if (myListAdapter != null) {
			myListAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void setScrollOffset(int scrollOffset) {
		// With offset 0 and item 2 or a later one already first visible, the list is left where it
		// is; otherwise item 2 is placed scrollOffset pixels below the list top, e.g. offset 40
		// puts its top edge 40 px down.
		if (scrollOffset == 0
				&& ((ListView) myListView.getRefreshableView())
						.getFirstVisiblePosition() >= 2) {
			return;
		}
		((ListView) myListView.getRefreshableView()).setSelectionFromTop(2,
				scrollOffset);
	}

	class LoanListFetchTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			// Without a network the toast shows and the indicator hides, but the task is not
			// cancelled, so doInBackground still runs.
			if (!NetworkUtil.isNetworkAvailable(ctx)) {
				Toast.makeText(ctx.getApplicationContext(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT)
						.show();
				loadingllayout.setVisibility(View.GONE);
			} else {
				loadingllayout.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected String doInBackground(Void... params) {
			HttpClient2 hClient = new HttpClient2();
			HashMap<String, String> p = new HashMap<String, String>();
			// The item id from AppGlobals and status "5" go in the parameter map; the token
			// travels separately in the second map.
			p.put(AppGlobals.itemIdParam, AppGlobals.itemId);
			p.put(AppGlobals.statusParam, "5");
			HashMap<String, String> hp = new HashMap<String, String>();
			hp.put("token", AppGlobals.token);
			String attr = hClient.request(
					"https://www.lendingapp.example/Ldcnewmobile/check_info", p, hp);

			return attr;
		}

		@Override
		protected void onPostExecute(String result) {
			loadingllayout.setVisibility(View.GONE);

			if (StringUtils.isNotBlank(result)) {// 网络请求连接异常，请稍后再试
				try {
					JSONObject resultObject = JSON.parseObject(result);

					// A missing state makes equals throw a NullPointerException, which the catch
					// below turns into the network toast; states "81" and "83" ask for a new
					// login, and any other state shows the server msg.
					if (resultObject.getString("state").equals("0")) { // 请求成功

						JSONObject dataObject = JSON.parseObject(resultObject
								.getString("data"));

						// Rows are parsed into a separate list first; list is replaced only once
						// every row has parsed.
						List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
						// An empty loan_list leaves the list empty after the clear below, so the
						// adapter shows no rows.
						JSONArray array = JSONArray.parseArray(dataObject
								.getString("loan_list"));
						for (int i = 0; i < array.size(); i++) {
							JSONObject o = array.getJSONObject(i);
							Map<String, String> map = new HashMap<String, String>();
							// Every row gets the same title, taken from AppGlobals.itemName.
							map.put("title", AppGlobals.itemName);
							map.put("amount", o.getString("amount"));
							map.put("rate", o.getString("rate"));
							map.put("status", o.getString("status"));
							map.put("title_name", o.getString("title_name"));
							map.put("wait_principal",
									o.getString("wait_principal"));
							map.put("deadline", o.getString("deadline"));
							map.put("status_title", o.getString("status_title"));
							rows.add(map);
						}
						list.clear();
						list.addAll(rows);
						// A new adapter is set on each success, and notifyAdapter then targets
						// this new one.
						myListAdapter = new payAmountAdapter(ctx, list);
						myListView.setAdapter(myListAdapter);
						notifyAdapter();
						// 顶部加载数据
						String label = DateUtil.getChineseDateTime();
						myListView.getLoadingLayoutProxy().setLastUpdatedLabel(
								"下拉刷新");
						myListView.getLoadingLayoutProxy().setPullLabel(
								"下拉刷新");
						myListView.getLoadingLayoutProxy()
								.setRefreshingLabel(label);
					} else if (resultObject.getString("state").equals("81")
							|| resultObject.getString("state").equals("83")) {
						ActivityStack.getInstance().showReloginDialog(ctx,
								resultObject.getString("msg"));
					} else { // 请求失败
						ValidationUtils.showAlert(ctx,
								resultObject.getString("msg"));
					}
				} catch (Exception e) {
					// Duration 0 is the value of Toast.LENGTH_SHORT.
					Toast.makeText(ctx.getApplicationContext(), "当前网络异常，请稍后再试",
							0).show();
				}
			} else {
				Toast.makeText(ctx.getApplicationContext(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	protected void onRefreshDone() {
		myListView.onRefreshComplete();
	}
}
