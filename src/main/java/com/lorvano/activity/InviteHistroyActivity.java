/*
 * Lists the user's invitation records page by page in a pull-to-refresh list. onCreate starts
 * FirstPageTask, which resets the shared pageNo to 1 and replaces inviteList. NextPageTask
 * advances pageNo and appends the returned records; on failure it rolls the counter back to the
 * page before the one it requested. Both tasks post the same request with a token derived from the
 * page number. The inner adapter reads inviteList directly, so changing or replacing that list and
 * then calling notifyDataSetChanged is what updates the rows.
 */
package com.lorvano.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.librarys.PullToRefreshBase;
import com.handmark.pulltorefresh.librarys.PullToRefreshListView;
import com.brisalia.lorvano.R;
import com.lorvano.bean.InviteData;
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

public class InviteHistroyActivity extends BaseSwipeActivity implements View.OnClickListener {

	private Activity activity;
	private PullToRefreshListView refreshListView;
	/**
	 * Last page requested; both tasks share it and write it from their background threads.
	 */
	private int pageNo;
	/**
	 * Replaced wholesale by a first-page load and appended to by next-page loads.
	 */
	public List<InviteData> inviteList;
	private InviteAdapter adapter;
	private View loadingView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lv_invite_history);
		activity = this;
		inviteList = new ArrayList<InviteData>();
		initViews();
		new FirstPageTask().execute();
	}

	private void initViews() {
		
		loadingView = findViewById(R.id.pb_invite_loading);
		findViewById(R.id.iv_invite_back).setOnClickListener(this);

		refreshListView = (PullToRefreshListView) this.findViewById(R.id.lv_invite_history);
		// BOTH allows pulling down at the top and pulling up at the end. The label calls below
		// configure the header proxy (true, false) and the footer proxy (false, true) separately.
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);

		String label = DateUtil.getChineseDateTime();

		refreshListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("下拉刷新");
		// Overwrites the label set on the line above, so the header shows the current date-time
		// text.
		refreshListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
		refreshListView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
		refreshListView.getLoadingLayoutProxy(true, false).setRefreshingLabel(label);

		refreshListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("加载更多");
		refreshListView.getLoadingLayoutProxy(false, true).setPullLabel("");
		refreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
		refreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");

		ListView listview = refreshListView.getRefreshableView();
		listview.setDivider(null);
		listview.setDividerHeight(0);

		adapter = new InviteAdapter();
		listview.setAdapter(adapter);
		refreshListView.setOnRefreshListener(new InviteHistoryRefreshListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_invite_back:
			finish();
			break;
		}
	}

	/**
	 * Rows read inviteList through the outer field at call time, so the adapter follows whichever
	 * list instance the tasks assigned last.
	 */
	private class InviteAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return inviteList.size();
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
				convertView = View.inflate(activity, R.layout.item_invite_history, null);
			}

			LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.ll_invist_layout);
			TextView tv_invite_buy = (TextView) convertView.findViewById(R.id.tv_invite_buy);
			TextView tv_invite_num = (TextView) convertView.findViewById(R.id.tv_invite_num);
			TextView tv_invite_date = (TextView) convertView.findViewById(R.id.tv_invite_date);
			TextView tv_invite_result = (TextView) convertView.findViewById(R.id.tv_invite_result);

			layout.setBackgroundColor(Color.parseColor("#ffffff"));
			// Even rows are white and odd rows grey; setting the color on every call stops a
			// recycled view from keeping the previous row's stripe.
			if (position % 2 == 0) {
				layout.setBackgroundColor(Color.parseColor("#ffffff"));
			} else {
				layout.setBackgroundColor(Color.parseColor("#f1f2f2"));
			}

			InviteData data = inviteList.get(position);
			// Only two views are filled: the amount goes into the date view and the user name into
			// the result view.
			tv_invite_date.setText(data.getAmount());
			tv_invite_result.setText(data.getUname());
			return convertView;
		}
	}

	class NextPageTask extends AsyncTask<Void, Void, String> {

		/**
		 * Page number this run asked for, recorded so a failure can set pageNo back to the page
		 * before it.
		 */
		private int requestedPage;

		@Override
		protected String doInBackground(Void... params) {
			return fetchPage(params);
		}

		@Override
		protected void onPostExecute(String result) {
			showPage(result);
		}
		@Override
		protected void onPreExecute() {
			// Connectivity only decides whether the spinner shows; the request still runs without
			// a network.
			if (NetworkUtil.isNetworkAvailable(activity)) {
				loadingView.setVisibility(View.VISIBLE);
			} else {
				Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
				loadingView.setVisibility(View.GONE);
			}
		}
		protected String fetchPage(Void... params) {
			// Incremented on the background thread. After the first page pageNo is 1, so this run
			// asks for page 2, and a failure sets it back to 1.
			pageNo++;
			requestedPage = pageNo;
			HttpClient2 client = new HttpClient2();

			Map<String, String> map = new HashMap<String, String>();
			// The token is MD5 applied twice to "sampleapp" + page + "2"; for page 2 the input is
			// "sampleapp22". FirstPageTask derives it the same way.
			map.put("token", Md5Utils.encode(Md5Utils.encode("sampleapp" + pageNo + "2")));
			map.put("tokenlogin", AppGlobals.token);

			Map<String, String> params2 = new HashMap<String, String>();
			params2.put("app_name", "sampleapp");
			params2.put("page", pageNo + "");
			params2.put("terminal_type", "2");
			return client.post("https://api.sampleapp.example/activity/myInvitationList", params2, map);
		}

		protected void showPage(String result) {
			// Ends the refresh animation first, so the list is released even when the response
			// cannot be used.
			refreshListView.onRefreshComplete();
			loadingView.setVisibility(View.GONE);
			if (StringUtils.isNotBlank(result)) {
				try {
					JSONObject jsonObject = JSON.parseObject(result);
					String state = jsonObject.getString("state");
					if ("0".equals(state)) {
						String dataString = jsonObject.getString("data");
						List<InviteData> list = JSON.parseArray(dataString, InviteData.class);
						// An empty page leaves pageNo advanced and only shows the no-more-records
						// toast.
						if (list.size() == 0) {
							Toast.makeText(getApplicationContext(), "没有更多邀请好友记录加载", Toast.LENGTH_SHORT).show();
						} else {
							inviteList.addAll(list);
							adapter.notifyDataSetChanged();
						}
					} else {
						pageNo = requestedPage - 1;
						Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					// roll back the page counter so this page is requested again
					pageNo = requestedPage - 1;
					e.printStackTrace();
				}
			} else {
				pageNo = requestedPage - 1;
				Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	class FirstPageTask extends AsyncTask<Void, Void, String>{
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadingView.setVisibility(View.VISIBLE);
		}
		@Override
		protected String doInBackground(Void... params) {
			return fetchFirstPage(params);
		}
		
		@Override
		protected void onPostExecute(String result) {
			showFirstPage(result);
		}
		protected String fetchFirstPage(Void... params) {
			// Resets paging so that a later next-page load continues from page 2.
			pageNo = 1;
			HttpClient2 client = new HttpClient2();

			Map<String, String> map = new HashMap<String, String>();
			map.put("token", Md5Utils.encode(Md5Utils.encode("sampleapp" + pageNo + "2")));
			map.put("tokenlogin", AppGlobals.token);

			Map<String, String> params2 = new HashMap<String, String>();
			params2.put("app_name", "sampleapp");
			params2.put("page", pageNo + "");
			params2.put("terminal_type", "2");
			return client.post("https://api.sampleapp.example/activity/myInvitationList", params2, map);
		}
		/**
		 * A blank response only hides the spinner and ends the refresh, with no toast. A state
		 * other than "0", or any exception such as the one thrown for a null parsed list, shows
		 * the network toast and keeps the old list.
		 */
		protected void showFirstPage(String result) {
			super.onPostExecute(result);
			loadingView.setVisibility(View.GONE);
			refreshListView.onRefreshComplete();
			try {
				if (StringUtils.isNotBlank(result)) {
					JSONObject jsonObject = JSON.parseObject(result);
					String state = jsonObject.getString("state");
					if ("0".equals(state)) {
						String dataString = jsonObject.getString("data");
						List<InviteData> list = JSON.parseArray(dataString, InviteData.class);
						if (list == null) {
							throw new IllegalStateException("data");
						}
						// Replaces the list instead of appending, so any pages loaded earlier are
						// discarded; the adapter picks up the new instance because it reads the
						// field.
						inviteList = list;
						adapter.notifyDataSetChanged();
						if (inviteList.size() == 0) {
							Toast.makeText(getApplicationContext(), "您好没有邀请好友，赶快去邀请吧", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
					}
				}
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
			}
		}
	}

}
