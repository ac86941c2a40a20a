/*
 * Shows a paged, pull-to-refresh list of loans fetched as JSON and lets the user post a status
 * change for one loan. Three AsyncTasks share the fragment's loans list, pageNum counter and
 * loadingView. RefreshExpiredTask requests page 1 and replaces the list. LoadMoreExpiredTask
 * advances pageNum and appends. LoanActionTask posts an action and then starts a fresh
 * RefreshExpiredTask, both on success and when the reply cannot be parsed. PendingLoanAdapter
 * reads loans directly, so each task only swaps or grows the list and then calls
 * notifyDataSetChanged on the main thread.
 */
package com.lorvano.planhome;

import android.app.Activity;
import android.content.Context;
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
import com.lorvano.bean.DaishouData;
import com.lorvano.config.AppGlobals;
import com.lorvano.util.DateUtil;
import com.lorvano.util.HttpClient2;
import com.lorvano.util.Md5Utils;
import com.lorvano.util.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class PendingLoanFragment extends Fragment {
	/**
	 * Activity received in onAttach. It is used for row inflation, network checks and toasts, and
	 * LoanActionClickListener reads it through the adapter.
	 */
	Context context;
	private View view, loadingView;
	private PullToRefreshListView refreshList;
	private ListView listView;
	/**
	 * Created in onAttach, so it exists before onCreateView builds the adapter that counts it.
	 */
	private List<DaishouData> loans;
	/**
	 * Last requested page, written on the background threads of both paging tasks. It stays 0
	 * until a refresh sets it to 1, so a load-more before any refresh asks for page 1.
	 */
	private int pageNum;
	private PendingLoanAdapter adapter;
	public boolean needsLoad = true;

	@Override
	public void onAttach(Activity context) {
		super.onAttach(context);
		loans = new ArrayList<DaishouData>();
		this.context = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_pengding_listview, null);
		initViews();
		return view;
	}

	/**
	 * 每次选中时刷新数据
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Loads only when the fragment is already shown, the user is now looking at it, and
		// needsLoad is true. A call made before the view exists therefore starts nothing.
		if (isVisible() && isVisibleToUser && needsLoad) {
			new RefreshExpiredTask().execute();
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	private void initViews() {

		loadingView = view.findViewById(R.id.pengding_loading);
		// Hidden at start. Each task's onPreExecute shows it, and its result handler hides it
		// again.
		loadingView.setVisibility(View.GONE);

		refreshList = (PullToRefreshListView) view
				.findViewById(R.id.pengding_listview);
		// BOTH enables pulling at either end of the list; the gestures go to PullRefreshListener.
		refreshList.setMode(PullToRefreshBase.Mode.BOTH);
		String dateTime = DateUtil.getChineseDateTime();
		// Labels are set on the object returned by e(true, false). The second setLastUpdatedLabel
		// call overwrites the first, leaving the current date-time.
		refreshList.e(true, false).setLastUpdatedLabel("下拉刷新");
		refreshList.e(true, false).setLastUpdatedLabel(dateTime);
		refreshList.e(true, false).setPullLabel("下拉刷新");
		refreshList.e(true, false).setRefreshingLabel(dateTime);

		refreshList.setOnRefreshListener(new PullRefreshListener(this));

		listView = (ListView) refreshList.getRefreshableView();
		adapter = new PendingLoanAdapter();
		listView.setAdapter(adapter);

	}

	/**
	 * 待收列表适配器
	 */
	class PendingLoanAdapter extends BaseAdapter {
		/**
		 * Outer fragment exposed so LoanActionClickListener and its sheet listeners can reach the
		 * context and create a LoanActionTask.
		 */
		final PendingLoanFragment fragment = PendingLoanFragment.this;

		private PendingLoanAdapter() {
		}

		@Override
		public int getCount() {
			// Reads the loans field on every call, so a task that reassigns the field is picked up
			// after notifyDataSetChanged.
			return loans.size();
		}

		@Override
		public Object getItem(int position) {
			return loans.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows keep their child views. The text and the button listener are rebound
			// below on every call.
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.item_pengding_listview, null);
			}
			TextView total =
					(TextView) convertView.findViewById(R.id.pend_total_unit);
			TextView productName = (TextView) convertView.findViewById(R.id.pend_total_cont); 
			DaishouData loan = loans.get(position);
			total.setText(loan.getCompanyName() + ":" + loan.getTitle());
			// Each label name is followed directly by its value. Three pairs are comma-separated,
			// and the period and date pairs go on a second line.
			productName.setText(loan.getAmountGainName() + 
					loan.getAmountGainValue() + "," + loan.getAmountName() +
					loan.getAmountValue() + "," + loan.getGainName() +
					loan.getGainValue() + "\n" +
					loan.getPeriodName() + loan.getPeriodValue() +
					"," + loan.getDateName() + loan.getDateValue());
			final String id = loan.getId();
			// A new listener is created on each bind, so a recycled row's button acts on the id of
			// the loan now shown rather than an earlier one.
			convertView.findViewById(R.id.pend_total_btn).setOnClickListener(
					new LoanActionClickListener(this,id));

			return convertView;
		}
	}

	/**
	 * 刷新逾期借款
	 */
	class RefreshExpiredTask extends AsyncTask<Void, Integer, String> {

		@Override
		protected void onPreExecute() {
			// With no network the loading view stays hidden, but the task is not cancelled, so
			// doInBackground still sends the request.
			if (!NetworkUtil.isNetworkAvailable(context)) {
				Toast.makeText(context.getApplicationContext(), "当前网络异常，请稍后再试",
						Toast.LENGTH_SHORT).show();
				loadingView.setVisibility(View.GONE);
			} else {
				loadingView.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected String doInBackground(Void... voids) {
			return fetchFirstExpired(voids);
		}

		@Override
		protected void onPostExecute(String result) {
			showFirstExpired(result);
		}

		protected String fetchFirstExpired(Void... voids) {
			// Resets paging so that a later LoadMoreExpiredTask asks for page 2.
			pageNum = 1;

			HttpClient2 baseClient2 = new HttpClient2();
			Map<String, String> params = new HashMap<String, String>();
			params.put("PageNum", (pageNum + ""));
			params.put("Status", "4");
			Map<String, String> headers = new HashMap<String, String>();
			headers.put("tokenlogin", AppGlobals.token);
			// Md5Utils.encode is applied twice to the page number followed by the status. For page
			// 1 the input is "14".
			headers.put("Token",
					Md5Utils.encode((Md5Utils.encode(pageNum + "4"))));
			String url = "https://api.lending-app.example/invests/expiredLoans?terminalType=3";
			// Runs on the background thread. showFirstExpired treats a blank result the same as a
			// network failure.
			return baseClient2.sendApiPost(url, params, headers);
		}

		protected void showFirstExpired(String result) {
			loadingView.setVisibility(View.GONE);
			// Ends the pull's refreshing state whatever the outcome.
			refreshList.onRefreshComplete();
			if (StringUtils.isNotBlank(result)) {
				try {
					JSONObject retObj = JSON.parseObject(result);
					// Success means code "200". Any other code shows the server's message and
					// keeps the current list.
					if ("200".equals(retObj.getString("code"))) {
						String data = retObj.getString("data");

						List<DaishouData> parsed = JSON.parseArray(data, DaishouData.class);
						// A null parse becomes an empty list so getCount and getView stay valid.
						// The list is replaced, not merged.
						loans = parsed != null ? parsed : new ArrayList<DaishouData>();

						if (loans.size() > 0) {
							// Both branches notify, so an empty result clears the rows already on
							// screen.
							adapter.notifyDataSetChanged();
						} else {
							adapter.notifyDataSetChanged();
							Toast.makeText(context.getApplicationContext(),
									"您还没有逾期数据需要加载", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(context.getApplicationContext(),
								retObj.getString("message"), Toast.LENGTH_SHORT)
								.show();
					}
				} catch (Exception e) {
					// Malformed JSON lands here and leaves the list unchanged.
					Toast.makeText(context.getApplicationContext(), "数据加载失败，请稍后再试",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(context.getApplicationContext(), "当前网络异常，请稍后再试",
						Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * 点击处理按钮后调用
	 */
	class LoanActionTask extends AsyncTask<Void, Integer, String> {
		/**
		 * detailId is the loan row id. status is the code picked in the sheet: "2" from
		 * MarkReceivedListener or "3" from MarkBadDebtListener.
		 */
		String detailId, status;

		LoanActionTask(final String detailId, String status) {
			this.detailId = detailId;
			this.status = status;
		}

		@Override
		protected void onPreExecute() {
			if (!NetworkUtil.isNetworkAvailable(context)) {
				Toast.makeText(context.getApplicationContext(), "当前网络异常，请稍后再试",
						Toast.LENGTH_SHORT).show();
				loadingView.setVisibility(View.GONE);
			} else {
				loadingView.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected String doInBackground(Void... voids) {
			return postLoanAction(voids);
		}

		@Override
		protected void onPostExecute(String result) {
			showActionResult(result);
		}

		protected String postLoanAction(Void... voids) {
			HttpClient2 baseClient2 = new HttpClient2();
			Map<String, String> params = new HashMap<String, String>();
			params.put("detailID", detailId);
			params.put("status", status);
			Map<String, String> headers = new HashMap<String, String>();
			headers.put("tokenlogin", AppGlobals.token);
			// Signed like the list request, with a double Md5Utils.encode of detailId followed by
			// status. For example, id "17" with status "2" hashes "172".
			headers.put("Token", Md5Utils.encode(Md5Utils.encode(detailId
					+ status)));
			String url = "https://api.lending-app.example/invests/opLoan?terminalType=3";
			return baseClient2.sendApiPost(url, params, headers);
		}

		protected void showActionResult(String result) {
			loadingView.setVisibility(View.GONE);
			if (StringUtils.isNotBlank(result)) {
				try {
					JSONObject retObj = JSON.parseObject(result);
					if ("200".equals(retObj.getString("code"))) {
						Toast.makeText(context.getApplicationContext(),
								"处理成功", Toast.LENGTH_SHORT).show();
						// Reloads page 1 so the list shows the server's current data. A blank
						// reply below does not reload.
						new RefreshExpiredTask().execute();

					} else {
						Toast.makeText(context.getApplicationContext(),
								retObj.getString("message"), Toast.LENGTH_SHORT)
								.show();
					}

				} catch (Exception e) {
					Toast.makeText(context.getApplicationContext(), "处理失败，请稍后再试",
							Toast.LENGTH_SHORT).show();
					// Also reloads page 1 when the reply cannot be parsed.
					new RefreshExpiredTask().execute();
				}
			} else {
				Toast.makeText(context.getApplicationContext(), "当前网络异常，请稍后再试",
						Toast.LENGTH_SHORT).show();

			}
		}
	}

	/**
	 * 加载更多逾期借款，即加载下一页
	 */
	class LoadMoreExpiredTask extends AsyncTask<Void, Integer, String> {
		/**
		 * The pageNum this task set, kept so failure handling can step back one page.
		 */
		private int lastPage;

		@Override
		protected void onPreExecute() {
			if (!NetworkUtil.isNetworkAvailable(context)) {
				Toast.makeText(context.getApplicationContext(), "当前网络异常，请稍后再试",
						Toast.LENGTH_SHORT).show();
				loadingView.setVisibility(View.GONE);
			} else {
				loadingView.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected String doInBackground(Void... voids) {
			return fetchNextExpired(voids);
		}

		@Override
		protected void onPostExecute(String result) {
			showNextExpired(result);
		}

		protected String fetchNextExpired(Void... voids) {
			// Runs on the background thread. For example, pageNum 1 becomes 2 and lastPage records
			// 2.
			pageNum += 1;
			lastPage = pageNum;

			HttpClient2 baseClient2 = new HttpClient2();
			Map<String, String> params = new HashMap<String, String>();
			params.put("PageNum", (pageNum + ""));
			params.put("Status", "4");
			Map<String, String> headers = new HashMap<String, String>();
			headers.put("tokenlogin", AppGlobals.token);
			headers.put("Token",
					Md5Utils.encode((Md5Utils.encode(pageNum + "4"))));
			String url = "https://api.lending-app.example/invests/expiredLoans?terminalType=3";
			return baseClient2.sendApiPost(url, params, headers);
		}

		protected void showNextExpired(String result) {
			loadingView.setVisibility(View.GONE);
			refreshList.onRefreshComplete();
			if (StringUtils.isNotBlank(result)) {
				try {
					JSONObject retObj = JSON.parseObject(result);
					if ("200".equals(retObj.getString("code"))) {
						List<DaishouData> data = JSON.parseArray(
								retObj.getString("data"), DaishouData.class);
						// A null result from parseArray throws here and is handled by the catch,
						// which rolls the page back.
						if (data.size() == 0) {
							Toast.makeText(context.getApplicationContext(),
									"没有更多逾期数据加载", Toast.LENGTH_SHORT).show();
						} else {
							// Appends to the list that the latest refresh built.
							loans.addAll(data);
							adapter.notifyDataSetChanged();
						}
					} else {
						Toast.makeText(context.getApplicationContext(),
								retObj.getString("message"), Toast.LENGTH_SHORT)
								.show();
						// Steps back so the same page is requested next time. With lastPage 2,
						// pageNum returns to 1.
						pageNum = lastPage - 1;
					}
				} catch (Exception e) {
					// Same rollback as above, but a parse failure shows no toast, only a stack
					// trace.
					pageNum = lastPage - 1;
					e.printStackTrace();
				}
			} else {
				pageNum = lastPage - 1;
				Toast.makeText(context.getApplicationContext(), "当前网络异常，请稍后再试",
						Toast.LENGTH_SHORT).show();
			}

		}
	}

}
