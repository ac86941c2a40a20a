/*
 * Loads the combination's rights from HttpApi.postCombination and shows them in a pull-to-refresh
 * list. The loading view is made visible before the first request. BondGroupRefreshListener and
 * BondGroupRequestCallback are each given this activity. RightsAdapter reads the rights field
 * directly, so filling that list and notifying the adapter is enough to show new rows. Tapping a
 * row opens LetbGroupListActivity keyed by that row's company name, and the back icon finishes the
 * screen.
 */
package com.lorvano.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brisalia.lorvano.R;
import com.handmark.pulltorefresh.librarys.PullToRefreshBase;
import com.handmark.pulltorefresh.librarys.PullToRefreshListView;
import com.lorvano.bean.BoundGroupData;
import com.lorvano.config.AppGlobals;
import com.lorvano.core.HttpApi;
import com.lorvano.util.NavigationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 保单池: the combination's amounts and its rights by company; a row opens that company's list.
 */
public class BondGroupActivity extends BaseSwipeActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	Activity activity;
	View loadingView;
	PullToRefreshListView listView;
	List<BoundGroupData.RightsEntity> rights = new ArrayList<BoundGroupData.RightsEntity>();
	RightsAdapter adapter;
	TextView startAmountView;
	TextView totalAmountView;
	TextView rateView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bond_group);
		activity = this;
		loadingView = findViewById(R.id.pb_bondgroup_loading);
		startAmountView = (TextView) findViewById(R.id.tv_bondgroup_start_amount);
		totalAmountView = (TextView) findViewById(R.id.tv_bondgroup_total_amount);
		rateView = (TextView) findViewById(R.id.tv_bondgroup_rate);
		findViewById(R.id.iv_bondgroup_back).setOnClickListener(this);
		listView = (PullToRefreshListView) findViewById(R.id.lv_bondgroup);
		// Only the pull-down end is enabled; this list has no load-more end.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		listView.setOnRefreshListener(new BondGroupRefreshListener(this));
		adapter = new RightsAdapter();
		listView.setAdapter(adapter);
		listView.getRefreshableView().setOnItemClickListener(this);
		loadingView.setVisibility(View.VISIBLE);
		loadRights();
	}

	/**
	 * Sends terminal_type "3" in the body and the session token from AppGlobals as a header. The
	 * result comes back through BondGroupRequestCallback, not as a return value.
	 */
	final void loadRights() {
		Map<String, String> body = new HashMap<String, String>();
		body.put("terminal_type", "3");
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("token", AppGlobals.token);
		HttpApi.getInstance().postCombination(body, headers, new BondGroupRequestCallback(this));
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The inner ListView counts header views in its positions, so their count is subtracted to
		// get the rights index. Taps on a header or past the end are ignored. For example, with
		// one header, position 1 maps to rights[0] and position 0 is skipped.
		int index = position - ((ListView) parent).getHeaderViewsCount();
		if (index >= 0 && index < rights.size()) {
			NavigationUtil.startActivityWithKey(activity, LetbGroupListActivity.class,
					rights.get(index).getCompany_name());
		}
	}

	class RightsAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return rights.size();
		}

		@Override
		public Object getItem(int position) {
			return rights.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused as it is, and all four texts are overwritten, so nothing
			// from the row's earlier item remains.
			if (convertView == null) {
				convertView = View.inflate(activity, R.layout.item_bond_group, null);
			}
			BoundGroupData.RightsEntity item = rights.get(position);
			((TextView) convertView.findViewById(R.id.tv_bondgroup_company)).setText(item.getCompany_name());
			((TextView) convertView.findViewById(R.id.tv_bondgroup_total)).setText(item.getTotal() + "元");
			((TextView) convertView.findViewById(R.id.tv_bondgroup_down)).setText(item.getDown());
			((TextView) convertView.findViewById(R.id.tv_bondgroup_true_rate)).setText(item.getTrue_rate() + "%");
			return convertView;
		}
	}
}
