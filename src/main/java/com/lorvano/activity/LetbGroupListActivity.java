/*
 * Shows the loan offerings for one company, whose name arrives as the "key" intent extra and also
 * serves as the screen title and header label. onCreate wires the views and then starts
 * LoadGroupListTask, which posts the name and a token to the combination-info endpoint off the
 * main thread. Back on the main thread, the task parses the JSON reply into ProfitItemInfo objects
 * in the shared profitItems list. GroupListAdapter renders that list below a fixed header.
 */
package com.lorvano.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brisalia.lorvano.R;
import com.lorvano.bean.ProfitItemInfo;
import com.lorvano.config.AppGlobals;
import com.lorvano.util.HttpClient2;
import com.lorvano.util.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LetbGroupListActivity extends BaseSwipeActivity implements View.OnClickListener {
    private LinearLayout backLayout;
    private Activity activity;
    private ListView groupListView;
    private GroupListAdapter adapter;
    /**
     * The row fields are reassigned on every getView call, so after binding they point at the most
     * recently bound row; titleView is the top bar title.
     */
    private TextView groupInfoNameView, groupNameView, groupStyleView, transferNumView, transferMoneyView, groupTimeView,
            titleView;
    private Intent intent;
    private String company_name;
    private View loadingView;
    /**
     * Filled only by LoadGroupListTask; the adapter reads it by position, so it must exist before
     * any adapter is set.
     */
    private List<ProfitItemInfo> profitItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_letbgroup_list);
        activity = this;
        intent = getIntent();
        // Without an intent, company_name stays null and is passed on as null to the title, the
        // header and the request parameter.
        if (intent != null) {
            company_name = intent.getStringExtra("key");
        }
        // initViews must run first because the task's callbacks use loadingView, profitItems and
        // groupListView.
        initViews();
        // 加载数据  
        new LoadGroupListTask().execute();
    }

    private void initViews() {
        loadingView = findViewById(R.id.pb_boundgroup_loading);
        groupListView = (ListView) findViewById(R.id.letb_groupinfo_list);
        backLayout = (LinearLayout) findViewById(R.id.ll_manage_infor_backs);
        backLayout.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.top_title);
        titleView.setText(company_name);

        profitItems = new ArrayList<ProfitItemInfo>();
        // The header is attached before any adapter is set. ListView offsets positions by one for
        // it but hands adapter positions to getView, so index 0 there is still the first item.
        View header = View.inflate(activity, R.layout.activity_letbgroup_list_header, null);
        groupListView.addHeaderView(header);
        groupInfoNameView = (TextView) header.findViewById(R.id.group_info_name);
        groupInfoNameView.setText(company_name);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_manage_infor_backs:
                this.finish();
                break;
            default:
                break;
        }
    }

    public class LoadGroupListTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            // The check only decides what the user sees; the task still goes on to doInBackground,
            // with the spinner hidden when offline.
            if (!NetworkUtil.isNetworkAvailable(activity)) {
                Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                loadingView.setVisibility(View.GONE);
            } else {
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            HttpClient2 httpClient = new HttpClient2();
            Map<String, String> apiParams = new HashMap<String, String>();
            // The terminal type is sent under both key spellings, each with the value "3".
            apiParams.put("terminal_type", "3");
            apiParams.put("terminalType", "3");
            apiParams.put("app_name", "lendingapp");
            // The parameter key is whatever AppGlobals.platNameParam holds, and its value is the company
            // name.
            apiParams.put(AppGlobals.platNameParam, company_name);

            // The token travels in a separate map from the API parameters, and HttpClient2
            // receives both.
            Map<String, String> sysParams = new HashMap<String, String>();
            sysParams.put("token", AppGlobals.token);

            return httpClient.request("https://www.lendingapp.example/Generalsituationnewmobile/every_combination_info",
                    apiParams, sysParams);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The spinner is hidden first so it disappears on every outcome, including parse
            // failures.
            loadingView.setVisibility(View.GONE);
            if (StringUtils.isNotBlank(result)) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String state = jsonObject.optString("state");
                    // Any state other than "0" falls through with no message and leaves the list
                    // untouched.
                    if ("0".equals(state)) {
                        JSONArray data = jsonObject.optJSONArray("data");
                        // A missing data array ends the loop at once. optString gives an empty
                        // string for any key absent from an item, so such fields show only their
                        // suffixes.
                        for (int i = 0; data != null && i < data.length(); i++) {
                            JSONObject jo = data.getJSONObject(i);
                            ProfitItemInfo info = new ProfitItemInfo();
                            info.setCompany_name(jo.optString("company_name"));
                            info.setPay_way(jo.optString("pay_way"));
                            info.setAmount(jo.optString("amount"));
                            info.setPeriod(jo.optString("period"));
                            info.setPeriod_type(jo.optString("period_type"));
                            info.setRate(jo.optString("rate"));
                            info.setLoan_title(jo.optString("loan_title"));
                            // Items are appended, so running the task again would add to the
                            // earlier results. A new adapter is built and set after each item, so
                            // with an empty array no adapter is ever set.
                            profitItems.add(info);
                            adapter = new GroupListAdapter();
                            groupListView.setAdapter(adapter);
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON, or a non-object element in data, lands here with the same
                    // toast as a failed request; items parsed before the failure stay listed.
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private class GroupListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return profitItems.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself, not the ProfitItemInfo.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            // A recycled row is reused, but its child views are looked up again on each call.
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.activity_letbgroup_list_item, null);
            }
            groupNameView = (TextView) convertView.findViewById(R.id.group_name);
            groupStyleView = (TextView) convertView.findViewById(R.id.group_style);
            transferNumView = (TextView) convertView.findViewById(R.id.transfer_num);
            transferMoneyView = (TextView) convertView.findViewById(R.id.transfer_money);
            groupTimeView = (TextView) convertView.findViewById(R.id.group_time);

            groupNameView.setText(profitItems.get(i).getLoan_title());
            groupStyleView.setText(profitItems.get(i).getPay_way());
            // Units are appended as text: rate "8.5" shows as "8.5%" and amount "5000" as "5000元".
            // Period and period_type are joined with no separator.
            transferNumView.setText(profitItems.get(i).getRate() + "%");
            transferMoneyView.setText(profitItems.get(i).getAmount() + "元");
            groupTimeView.setText(profitItems.get(i).getPeriod() + profitItems.get(i).getPeriod_type());
            // Sets the top title on every row bind to the same value initViews already set.
            titleView.setText(company_name);
            return convertView;
        }
    }
}
