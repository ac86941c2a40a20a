/*
 * Shows the loans of the company whose id comes from the launching intent, in a pull-to-refresh
 * list under an amounts and gains summary, with paging and swipe-to-delete. After
 * onActivityCreated wires views and listeners, the first time the tab becomes visible to the user
 * FirstPageTask loads page one; the refresh listener then runs FirstPageTask or LoadMoreTask, and
 * a confirmed delete runs DeleteLoanTask, which reloads page one on success. The tasks post in
 * doInBackground but change dataList, pageNum, the summary strings and the views only in their
 * main-thread callbacks.
 */
package com.lorvano.planhome;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.widget.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.a.g;
import com.handmark.pulltorefresh.librarys.PullToRefreshBase;
import com.handmark.pulltorefresh.librarys.PullToRefreshListView;
import com.brisalia.lorvano.R;
import com.lorvano.activity.PlatformHomeActivity;
import com.lorvano.adapter.PlanhomeAdapter;
import com.lorvano.config.AppGlobals;
import com.lorvano.util.DateUtil;
import com.lorvano.util.HttpClient2;
import com.lorvano.util.Md5Utils;
import com.lorvano.util.NetworkUtil;
import com.lorvano.util.ToastUtils;
import com.lorvano.util.ValidationUtils;
import com.lorvano.util.ActivityStack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class PlanHomeFragment2 extends BaseTabFragment implements g.a_2 {
	/**
	 * Read or assigned by the listener classes in this package: HeaderLayoutListener3 sets
	 * headerSpacerView and planAdapter, and ItemClickListener2 reads dataList and activity.
	 */
	PullToRefreshListView refreshListView;
	PlanhomeAdapter planAdapter;
	View headerSpacerView;
	PlatformHomeActivity activity;
	/**
	 * One string map per loan row; its indexes are data indexes, two less than the ListView
	 * positions, which count the header rows.
	 */
	List<Map<String, String>> dataList;
	private Handler handler;
	private LinearLayout loadingView;
	/** 企业id */
	private String company_id;
	/** 当前页码 */
	private int pageNum = 1;
	private ListView listView;
	private com.handmark.pulltorefresh.a.c menuCreator;
	private TextView amountsTextView;
	/**
	 * Summary labels and values from the last successful first-page load, empty until then;
	 * setUserVisibleHint writes them back to the activity-owned summary TextViews.
	 */
	String amountsName = "";
	String amountsValue = "";
	private TextView gainsTextView;
	String gainsName = "";
	String gainsValue = "";
	/**
	 * Cleared on the first visible call of setUserVisibleHint, so the automatic first-page load
	 * happens once.
	 */
	public boolean firstLoad = true;

	public PlanHomeFragment2() {
		super();
	}

	{
		setFragmentId(2);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// The host must be a PlatformHomeActivity or this cast throws; the tasks and listeners use
		// this reference.
		activity = (PlatformHomeActivity) getActivity();
		return inflater.inflate(R.layout.plan_tab_fragment_layout, container,
				false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initViews must run first, because setupViews uses refreshListView and listView, which
		// initViews assigns.
		initViews();
		setupViews();
	}

	@SuppressLint("InflateParams")
	private void initViews() {
		dataList = new ArrayList<>();
		handler = new Handler(Looper.getMainLooper());
		refreshListView = (PullToRefreshListView) getView().findViewById(
				R.id.com_list);
		loadingView = (LinearLayout) activity.findViewById(R.id.com_loading);
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		// The launching intent must carry extras; this id goes into every list request and into
		// its Token header.
		company_id = activity.getIntent().getExtras().getString("id");

		String label = DateUtil.getChineseDateTime();

		refreshListView.e(true, false).setLastUpdatedLabel("下拉刷新");
		refreshListView.e(true, false).setLastUpdatedLabel(label);
		refreshListView.e(true, false).setPullLabel("下拉刷新");
		refreshListView.e(true, false).setRefreshingLabel(label);

		refreshListView.e(false, true).setLastUpdatedLabel("加载更多");
		refreshListView.e(false, true).setPullLabel("");
		refreshListView.e(false, true).setRefreshingLabel("正在加载...");
		refreshListView.e(false, true).setReleaseLabel("放开以加载");

		// With mode BOTH set above, pulls at either end reach this listener, which starts
		// FirstPageTask or LoadMoreTask.
		refreshListView.setOnRefreshListener(new PlanHomeRefreshListener(this));

		refreshListView.setOnItemClickListener(new ItemClickListener2(this));

		amountsTextView=(TextView)activity.findViewById(R.id.plan_Amounts);
		gainsTextView=(TextView)activity.findViewById(R.id.plan_Gains);

		listView = refreshListView.getRefreshableView();
		((g) listView).setMenuCreator(menuCreator);
		((g) listView).setOnMenuItemClickListener(this);

	}

	private void initMenuCreator() {
		menuCreator = new DeleteMenuCreator(this);
	}


	private void setupViews() {
		// The quick top-up view is hidden when the host activity's name equals this label and
		// shown otherwise.
		if ("投友圈".equals(activity.getName())) {
			//快速充值
			activity.findViewById(R.id.plan_addpay).setVisibility(View.GONE);
		} else {
			//快速充值
			activity.findViewById(R.id.plan_addpay).setVisibility(View.VISIBLE);
		}


		// Set up scroll listeners
		setupScrollListeners();

		// Set up header layout
		setupHeaderLayout();

		// menuCreator is only created by initMenuCreator, which runs after initViews, so this call
		// installs the delete menu on the list.
		initMenuCreator();
		((g) listView).setMenuCreator(menuCreator);
	}

	/**
	 * 请求网络数据
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {

		// isVisible() is false until the view is attached, and so before initViews has assigned
		// the summary TextViews, so this guard avoids touching null views.
		if(isVisible()){

			amountsTextView.setText(amountsName+":"+amountsValue);
			gainsTextView.setText(gainsName+":"+gainsValue);

			// Starts the automatic load only on the first call that makes the tab visible to the
			// user; later calls just rewrite the summary text.
			if (isVisibleToUser && firstLoad) {
				firstLoad = false;
				FirstPageTask task = new FirstPageTask();
				task.execute();

			}
		}
		super.setUserVisibleHint(isVisibleToUser);

	}

	private void setupScrollListeners() {
		refreshListView.setOnScrollListener(new HeaderScrollListener2(this));
		refreshListView
				.setOnHeaderScrollListener(new HeaderScrollListener4(this));
	}

	private void setupHeaderLayout() {
		// Set up header layout
		final View investHead = getActivity().findViewById(R.id.Invest_head);
		// The head view's height is only known after layout, so the spacer header and the adapter
		// are made in a global layout listener rather than here.
		investHead.getViewTreeObserver().addOnGlobalLayoutListener(
				new HeaderLayoutListener3(this, investHead));
	}


		private void notifyAdapter() {
			// planAdapter is null until HeaderLayoutListener3 has run; a task finishing earlier
			// only fills dataList, which the adapter is then built from.
			if (planAdapter != null) {
				planAdapter.notifyDataSetChanged();
			}
		}

	@Override
	public void setScrollOffset(int verticalScrollOffset) {
		// Puts the first data row, position 2, at the given offset: with offset 40 it sits 40 px
		// from the top; with offset 0 it is reset only while a header row is still first visible,
		// so a list scrolled to row 5 stays put.
		if (verticalScrollOffset != 0
				|| ((ListView) refreshListView.getRefreshableView())
				.getFirstVisiblePosition() < 2) {
			((ListView) refreshListView.getRefreshableView())
					.setSelectionFromTop(2, verticalScrollOffset);
		}
	}

	protected void onRefreshDone() {
		refreshListView.onRefreshComplete();
	}

	@Override
	public boolean a(final int position, com.handmark.pulltorefresh.a.a_2 menu, int index) {
		SweetAlertDialog dialog;
		try {
			// Every item index opens the same dialog; confirm runs DeleteLoanTask with this
			// position, used directly as a dataList index. A failure building the dialog is
			// printed and true is still returned.
			dialog = new SweetAlertDialog(activity).setTitleText("提示").setContentText("您确定要删除该标的吗？")
					.setCancelText("取消").setConfirmText("确定").showCancelButton(true)
					.setCancelClickListener(new DeleteCancelListener(this))
					.setConfirmClickListener(new DeleteConfirmListener2(this,position));
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Loads page one and replaces both the list and the summary with it; used for the first
	 * visible load, for refresh and after a delete.
	 */
	class FirstPageTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			// Only the toast and the spinner depend on this check; doInBackground still runs and
			// its result goes through onPostExecute as usual.
			if (!NetworkUtil.isNetworkAvailable(activity)) {
				Toast.makeText(activity.getApplicationContext(), "当前网络异常，请稍后再试",
						Toast.LENGTH_SHORT).show();
				loadingView.setVisibility(View.GONE);
			}else{
				loadingView.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected String doInBackground(Void... arg0) {
			HttpClient2 httpClient = new HttpClient2();
			HashMap<String, String> postParam = new HashMap<String, String>();

			postParam.put("company_id",company_id);
			postParam.put("pagenum","1");
			postParam.put("status", "4");
			HashMap<String, String> headParam = new HashMap<String, String>();
			headParam.put("tokenlogin",AppGlobals.token);
			// Md5Utils.encode applied twice to company_id plus "14", which is the page "1"
			// followed by the status "4" sent above; LoadMoreTask builds it the same way with its
			// own page.
			headParam.put("Token",Md5Utils.encode(Md5Utils.encode(company_id+"14")));

			String url = "https://api.platform.example/invests/investCompanyLoans?terminalType=3";
			String jsonString = httpClient.post(url, postParam,headParam);
			return jsonString;
		}

		@Override
		protected void onPostExecute(String result) {

			// Hidden and completed before parsing, so neither stays on screen when the reply is
			// blank or fails to parse.
			loadingView.setVisibility(View.GONE);
			onRefreshDone();
			if (StringUtils.isNotBlank(result)) {
				try {
					JSONObject jsonObject = JSON.parseObject(result);
					// A reply without code or data throws here and ends in the catch below, which
					// shows the network-error toast.
					if (jsonObject.getString("code").equals("200")) {
						JSONObject object = JSON.parseObject(jsonObject
								.getString("data"));
						//解析
						amountsName=object.getString("AmountsName");
						amountsValue=object.getString("AmountsValue");
						gainsName=object.getString("GainsName");
						gainsValue=object.getString("GainsValue");

						amountsTextView.setText(amountsName+":"+amountsValue);
						gainsTextView.setText(gainsName+":"+gainsValue);
						// 列表数据
						JSONArray jsonArray = JSON.parseArray(object
								.getString("list"));
						// The page replaces the list rather than appending; the pageNum reset
						// below is what stops a LoadMoreTask still in flight from rolling the
						// counter back.
						dataList.clear();
						// the list now holds the first page again
						pageNum = 1;
						// An empty page shows a no-records toast, but the cleared list is still
						// pushed to the adapter below, so old rows disappear.
						if (0 == jsonArray.size()) {
							Toast.makeText(activity.getApplicationContext(),
									"暂无逾期记录", Toast.LENGTH_SHORT).show();
						} else {
								for (int i = 0; i < jsonArray.size(); i++) {
									JSONObject job = jsonArray.getJSONObject(i);
									Map<String, String> map = new HashMap<String, String>();
								
									String type=job.getString("type");
									// A missing type becomes "1", which ItemClickListener2 opens
									// with InvestDetailActivity; every other field is copied as
									// is, null included.
									if(type==null){
										type="1";
									}
									map.put("type", type);
									map.put("id", job.getString("id"));
									map.put("title", job.getString("title"));

									map.put("AmountName",job.getString("AmountName"));
									map.put("AmountValue", job.getString("AmountValue"));

									map.put("PaywayName", job.getString("PaywayName"));
									map.put("PaywayValue", job.getString("PaywayValue"));

									map.put("StartDateName",job.getString("StartDateName"));
									map.put("StartDateValue", job.getString("StartDateValue"));

									map.put("PeroidName", job.getString("PeroidName"));
									map.put("PeroidValue", job.getString("PeroidValue"));

									map.put("GainsName", job.getString("GainsName"));
									map.put("GainsValue", job.getString("GainsValue"));

									map.put("BackedName", job.getString("BackedName"));
									map.put("BackedValue", job.getString("BackedValue"));


									map.put("own_type", job.getString("own_type"));

									map.put("InterestTypeName", job.getString("InterestTypeName"));
									map.put("InterestTypeValue", job.getString("InterestTypeValue"));
									map.put("RateName", job.getString("RateName"));
									map.put("RateValue", job.getString("RateValue"));


									dataList.add(map);
								}
						}
						notifyAdapter();
					} else if (jsonObject.getString("state").equals("81")
							|| jsonObject.getString("state").equals("83")) {
						// When code is not 200, state 81 or 83 brings up the re-login dialog with
						// the server message and any other state shows it as an alert; list and
						// summary keep their contents.
						ActivityStack.getInstance().showReloginDialog(activity,
								jsonObject.getString("msg"));
					} else {
						ValidationUtils.showAlert(activity,
								jsonObject.getString("msg"));
					}
				} catch (Exception e) {
					Toast.makeText(activity.getApplicationContext(),
							"当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(activity.getApplicationContext(),
						"当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
			}

		}

	}

	/**
	 * Appends the next page to dataList; pageNum is advanced before the request and undone on
	 * failure, so a failed load asks for the same page next time.
	 */
	class LoadMoreTask extends AsyncTask<Void, Void, String> {
		/**
		 * The page number this task requests, captured right after the increment so the request
		 * and rollBackPage keep using it if pageNum changes later.
		 */
		private int previousPage;
		/** Undoes this load's page step, unless a reload has reset the page meanwhile. */
		private void rollBackPage() {
			// Example: pageNum 2, this load asks for 3 and fails, so pageNum returns to 2; if a
			// FirstPageTask finished in between, pageNum is 1 and stays 1.
			if (pageNum == previousPage) {
				pageNum = previousPage - 1;
			}
		}

		@Override
		protected void onPreExecute() {
			pageNum++;
			previousPage = pageNum;
			if (!NetworkUtil.isNetworkAvailable(activity)) {
				Toast.makeText(activity.getApplicationContext(), "当前网络异常，请稍后再试",
						Toast.LENGTH_SHORT).show();
				loadingView.setVisibility(View.GONE);
			}else{
				loadingView.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected String doInBackground(Void... arg0) {
			HttpClient2 httpClient = new HttpClient2();
			HashMap<String, String> postParam = new HashMap<String, String>();

			postParam.put("company_id",company_id);
			postParam.put("pagenum",""+previousPage);
			postParam.put("status", "4");
			HashMap<String, String> headParam = new HashMap<String, String>();
			headParam.put("tokenlogin",AppGlobals.token);
			// Same double-MD5 Token as the first page, over company_id, the requested page and
			// status 4: page 3 hashes company_id followed by "34".
			headParam.put("Token",Md5Utils.encode(Md5Utils.encode(company_id+previousPage+"4")));

			String url = "https://api.platform.example/invests/investCompanyLoans?terminalType=3";
			String jsonString = httpClient.post(url, postParam,headParam);
			return jsonString;
		}

		@Override
		protected void onPostExecute(String result) {
			loadingView.setVisibility(View.GONE);
			onRefreshDone();
			if (StringUtils.isNotBlank(result)) {
				try {
					JSONObject jsonObject = JSON.parseObject(result);
					if (jsonObject.getString("code").equals("200")) {
						JSONObject object = JSON.parseObject(jsonObject
								.getString("data"));
						JSONArray jsonArray = JSON.parseArray(object
								.getString("list"));
						// An empty page only shows a no-more-records toast; pageNum stays advanced
						// and the adapter is not notified, as nothing was added.
						if (0 == jsonArray.size()) {
							Toast.makeText(activity.getApplicationContext(),
									"没有更多逾期记录加载", Toast.LENGTH_SHORT).show();

						} else {
							for (int i = 0; i < jsonArray.size(); i++) {

								JSONObject job = jsonArray.getJSONObject(i);
									Map<String, String> map = new HashMap<String, String>();
									String type=job.getString("type");
									if(type==null){
										type="1";
									}
									map.put("type", type);

									map.put("id", job.getString("id"));
									map.put("title", job.getString("title"));
									map.put("AmountName",job.getString("AmountName"));
									map.put("AmountValue", job.getString("AmountValue"));

									map.put("PaywayName", job.getString("PaywayName"));
									map.put("PaywayValue", job.getString("PaywayValue"));

									map.put("StartDateName",job.getString("StartDateName"));
									map.put("StartDateValue", job.getString("StartDateValue"));

									map.put("PeroidName", job.getString("PeroidName"));
									map.put("PeroidValue", job.getString("PeroidValue"));

									map.put("GainsName", job.getString("GainsName"));
									map.put("GainsValue", job.getString("GainsValue"));

									map.put("BackedName", job.getString("BackedName"));
									map.put("BackedValue", job.getString("BackedValue"));

									map.put("own_type", job.getString("own_type"));

									map.put("InterestTypeName", job.getString("InterestTypeName"));
									map.put("InterestTypeValue", job.getString("InterestTypeValue"));
									map.put("RateName", job.getString("RateName"));
									map.put("RateValue", job.getString("RateValue"));

								dataList.add(map);
							}
							notifyAdapter();
						}
					}else if (jsonObject.getString("state").equals("81")
							|| jsonObject.getString("state").equals("83")) {
						// Every failure path, whether relogin, another state, an exception or a
						// blank reply, calls rollBackPage; only a 200 reply keeps the advanced
						// page.
						rollBackPage();
						ActivityStack.getInstance().showReloginDialog(activity,
								jsonObject.getString("msg"));
					} else {
						rollBackPage();
						ValidationUtils.showAlert(activity,
								jsonObject.getString("msg"));
					}

				} catch (Exception e) {
					Toast.makeText(activity.getApplicationContext(),
							"当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
					rollBackPage();
				}
			} else {
				//tell the user the pageNum not Rise
				rollBackPage();

				Toast.makeText(activity.getApplicationContext(),
						"当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();

			}

		}

	}

	/**
	 * Deletes one loan by its id and type and, on success, reloads page one with FirstPageTask.
	 */
	class DeleteLoanTask extends AsyncTask<Void, Void, String> {
		public int position;
		private String id;
		private String type;

		public DeleteLoanTask(int position) {
			super();
			this.position = position;
		}

		@Override
		protected void onPreExecute() {
			// Read here on the main thread, before the background step, so doInBackground never
			// touches dataList; a bad position throws out of execute() to DeleteConfirmListener2's
			// catch.
			id=dataList.get(position).get("id");
			type=dataList.get(position).get("type");
			if (!NetworkUtil.isNetworkAvailable(activity)) {
				Toast.makeText(activity.getApplicationContext(), "当前网络异常，请稍后再试",
						Toast.LENGTH_SHORT).show();
				loadingView.setVisibility(View.GONE);
			}else{
				loadingView.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected String doInBackground(Void... arg0) {
			HttpClient2 httpClient = new HttpClient2();
			HashMap<String, String> postParam = new HashMap<String, String>();
			postParam.put("loanID", id);
			postParam.put("type", type);
			HashMap<String, String> headParam = new HashMap<String, String>();
			headParam.put("tokenlogin",AppGlobals.token);
			// Token is MD5 applied twice to id followed by type.
			headParam.put("Token",Md5Utils.encode(Md5Utils.encode(id+type)));

			String url = "https://api.platform.example/invests/delLoan?terminalType=3";
			String jsonString = httpClient.post(url, postParam,headParam);
			return jsonString;
		}

		@Override
		protected void onPostExecute(String result) {
			loadingView.setVisibility(View.GONE);
			onRefreshDone();
			if (StringUtils.isNotBlank(result)) {
				try {
					JSONObject jsonObject = JSON.parseObject(result);
					if (jsonObject.getString("code").equals("200")) {
						ToastUtils.showToast(activity.getApplicationContext(),
								"删除成功");
						// callback comes from the base class and may be null; when set, it is
						// passed 4 before the list reloads.
						if (callback != null) {
							callback.onFragmentChanged(4);

						}
						AppGlobals.isRealNameVerified = true;
						// The list reloads from page one instead of dropping the row locally,
						// which also resets pageNum.
						FirstPageTask task = new FirstPageTask();
						task.execute();

					} else if (jsonObject.getString("code").equals("81")
							|| jsonObject.getString("code").equals("83")) {
						ActivityStack.getInstance().showReloginDialog(activity,
								jsonObject.getString("msg"));
					} else {
						ValidationUtils.showAlert(activity,
								jsonObject.getString("msg"));
					}

				} catch (Exception e) {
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
