/*
 * Tab fragment that shows loan summary totals in activity-level text views and a pull-to-refresh
 * loan list, both filled from one check_info request sent with status "1". onActivityCreated sets
 * ctx, then runs initViews, then setupViews, which ends by calling setUserVisibleHint(true). Each
 * visible hint calls lazyLoad, which swaps in a new empty list and posts SummaryRefreshRunnable
 * after 300 ms; that runnable ends any refresh and starts SummaryFetchTask. On state "0",
 * onPostExecute writes two-decimal amounts into the labels and rebuilds the list and its adapter.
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
import android.widget.TextView;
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

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class LoanSummaryFragment extends BaseTabFragment {

	// 当前界面线程句柄,常用于子线程中更新UI任务！
	private Handler handler;
	private Activity ctx;
	// 列表数据
	private ArrayList<Map<String, String>> list;
	private payAmountAdapter myListAdapter;
	private PullToRefreshListView myListView;
	private LinearLayout loadingllayout;

	private TextView unitLabel, totalUnitLabel, allUnitNumView,
			repaymentNumView, badDebtNumView, totalNumView, overdueNumView,
			pawnNumView;

	private View headerView;

	public LoanSummaryFragment() {
		setFragmentId(PageAdapterTab.PAGE_TAB1.fragmentId);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.page_tab_fragment_layout, container,
				false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Must be set before initViews, which finds every label through ctx.
		this.ctx = getActivity();

		initViews();
		setupViews();
	}

	@SuppressLint("InflateParams")
	private void initViews() {
		handler = new Handler(Looper.getMainLooper());
		// 获取ListView对象
		myListView = (PullToRefreshListView) getView().findViewById(
				R.id.com_list);
		loadingllayout = (LinearLayout) ctx.findViewById(R.id.com_loading);
		// These labels live in the activity layout, so they are found through ctx rather than
		// getView().
		unitLabel = (TextView) ctx.findViewById(R.id.dc_total_unit);
		totalUnitLabel = (TextView) ctx.findViewById(R.id.com_total_unit);
		allUnitNumView = (TextView) ctx.findViewById(R.id.com_all_unit_num);
		repaymentNumView = (TextView) ctx
				.findViewById(R.id.com_huankuan_unit_num);
		badDebtNumView = (TextView) ctx
				.findViewById(R.id.com_huaizhai_unit_num);
		totalNumView = (TextView) ctx.findViewById(R.id.com_total_unit_num);
		overdueNumView = (TextView) ctx.findViewById(R.id.dc_yuqi_unit_num);
		pawnNumView = (TextView) ctx.findViewById(R.id.com_dianxi_unit_num);

		myListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// 顶部加载数据
		String label = DateUtil.getChineseDateTime();
		myListView.getLoadingLayoutProxy().setLastUpdatedLabel("下拉刷新");
		// This second call overrides the text set just above, so the last-updated label shows the
		// current date-time.
		myListView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		myListView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
		myListView.getLoadingLayoutProxy().setRefreshingLabel(label);
	}

	private void setupViews() {
		bindListeners();
		setupHeaderAndAdapter();
		// Requests a first load directly; it only loads if isVisible() is already true at this
		// point.
		setUserVisibleHint(true);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// There is no needsLoad-style gate here: every visible hint starts a new load and discards
		// the old list.
		if (isVisible() && isVisibleToUser) {
			lazyLoad();
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	private void bindListeners() {
		myListView.setOnScrollListener(new SummaryScrollListener(this));
		myListView.setOnHeaderScrollListener(new SummaryHeaderScrollListener(this));
	}

	private void setupHeaderAndAdapter() {
		LinearLayout comHead = (LinearLayout) ctx.findViewById(R.id.com_head);
		int min = comHead.getHeight();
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

	protected void lazyLoad() {
		// A fresh list is made each time; the adapter already set keeps the previous list until
		// onPostExecute replaces it.
		list = new ArrayList<Map<String, String>>();
		postLoad();
	}

	private void postLoad() {
		handler.postDelayed(new SummaryRefreshRunnable(this), 300);
	}

	final void notifyAdapter() {
		if (myListAdapter != null) {
			myListAdapter.notifyDataSetChanged();
		}
	}

	protected void postNotifyAdapter() {
		// After 300 ms, SummaryNotifyRunnable ends the refresh state and notifies the adapter.
		handler.postDelayed(new SummaryNotifyRunnable(this), 300);
	}

	@Override
	public void setScrollOffset(int scrollOffset) {
		// Same rule as the list tab: with offset 0 and item 2 or later already first visible, the
		// list stays put; otherwise item 2 is placed scrollOffset pixels below the top.
		if (scrollOffset == 0
				&& ((ListView) myListView.getRefreshableView())
						.getFirstVisiblePosition() >= 2) {
			return;
		}
		((ListView) myListView.getRefreshableView()).setSelectionFromTop(2,
				scrollOffset);
	}

	protected void onRefreshDone() {
		myListView.onRefreshComplete();
	}

	/**
	 * Estimates vertical scroll in pixels from the first visible child; with no children it
	 * returns 0.
	 */
	public int computeScrollY(final AbsListView listView) {
		View c = listView.getChildAt(0);
		if (c == null) {
			return 0;
		}
		int firstVisiblePosition = listView.getFirstVisiblePosition();
		int top = c.getTop();
		// Every branch below reassigns this starting value.
		int scrollY = -top;
		// Example: first position 0 with child top -30 gives 30; position 1 with top -30 gives
		// -30; position 4 with child height 100 and top -20 gives 2*100 + 20 + 683 = 903.
		if (firstVisiblePosition == 0) {
			// Scrollview的实际滚动距离 = 当前顶部 = - top
			scrollY = -top;
		} else if (firstVisiblePosition == 1) {
			scrollY = top;
		} else {
			scrollY = (firstVisiblePosition - 2) * c.getHeight() - top + 683;
		}

		return scrollY;
	}

	protected void refreshAdapter() {
		// Does the same null-guarded notify as notifyAdapter, but is protected rather than
		// package-private.
		if (myListAdapter != null) {
			myListAdapter.notifyDataSetChanged();
		}
	}

	class SummaryFetchTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			// Without a network only the toast and the hidden indicator differ; the request still
			// runs.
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
			p.put(AppGlobals.itemIdParam, AppGlobals.itemId);
			// Status "1" is sent here, with the same item id and token as the list tab's request.
			p.put(AppGlobals.statusParam, "1");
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

					// A missing state throws inside equals and ends in the catch; "81" or "83"
					// prompts a new login, and any other state shows the server msg.
					if (resultObject.getString("state").equals("0")) { // 请求成功
						JSONObject dataObject = JSON.parseObject(resultObject
								.getString("data"));

						String ldcName = dataObject.getString("ldcName");
						String ldcAmount = dataObject.getString("ldcAmount");
						String repayment = dataObject.getString("repayment");
						String principal = dataObject.getString("principal");
						String overdue = dataObject.getString("overdue");
						String badAmount = dataObject.getString("badAmount");
						String tyq_mat_interest_value = dataObject
								.getString("tyq_mat_interest_value");

						// An integer format keeps no decimals, but raising the minimum to 2 lifts
						// the maximum too, so 12345.678, for example, prints as 12,345.68 in an
						// English locale.
						NumberFormat money = NumberFormat.getIntegerInstance();
						money.setMinimumFractionDigits(2);

						unitLabel.setText(AppGlobals.itemName);
						// Double.valueOf throws on a missing or non-numeric field, and the catch
						// shows the toast; labels set before that field keep their new text, e.g.
						// a missing overdue leaves unitLabel, allUnitNumView, totalUnitLabel,
						// totalNumView and repaymentNumView already updated.
						allUnitNumView.setText(money.format(Double
								.valueOf(ldcAmount)));

						totalUnitLabel.setText(dataObject
								.getString("tyq_mat_interest_name"));
						totalNumView.setText(money.format(Double
								.valueOf(tyq_mat_interest_value)));

						repaymentNumView.setText(money.format(Double
								.valueOf(repayment)));
						overdueNumView.setText(money.format(Double
								.valueOf(overdue)));
						badDebtNumView.setText(money.format(Double
								.valueOf(badAmount)));
						pawnNumView.setText(money.format(Double
								.valueOf(principal)));
						
						// Cleared before parsing, so an exception in the loop leaves only the rows
						// added so far.
						list.clear();
						JSONArray array = JSONArray.parseArray(dataObject
								.getString("loan_list"));
						for (int i = 0; i < array.size(); i++) {
							JSONObject o = array.getJSONObject(i);
							Map<String, String> map = new HashMap<String, String>();
							map.put("title", AppGlobals.itemName);
							map.put("amount", o.getString("amount"));
							map.put("rate", o.getString("rate"));
							map.put("status", o.getString("status"));
							map.put("title_name", o.getString("title_name"));
							map.put("wait_principal",
									o.getString("wait_principal"));
							map.put("deadline", o.getString("deadline"));
							map.put("status_title", o.getString("status_title"));
							list.add(map);
						}
						// A new adapter is made over the current list on every success, and
						// notifyAdapter then targets it.
						myListAdapter = new payAmountAdapter(ctx, list);
						myListView.setAdapter(myListAdapter);
						notifyAdapter();
						// 顶部加载数据
						String label = DateUtil.getChineseDateTime();
						// The refresh labels are reset to the completion time of this load.
						myListView.getLoadingLayoutProxy().setLastUpdatedLabel(
								"下拉刷新");
						myListView.getLoadingLayoutProxy().setLastUpdatedLabel(
								label);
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
					Toast.makeText(ctx.getApplicationContext(), "当前网络异常，请稍后再试",
							0).show();
				}
			} else {
				Toast.makeText(ctx.getApplicationContext(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}
}
