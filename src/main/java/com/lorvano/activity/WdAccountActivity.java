/*
 * Shows the lending-ledger screen: a summary header plus a pull-to-refresh list of tracked
 * platforms whose rows can be swiped to delete. Every onResume starts LoadSummaryTask and
 * LoadAccountsTask. Their onPostExecute runs on the UI thread, filling the header views and
 * replacing the platforms field that PlatformAdapter reads on each call. A swipe-menu click opens
 * a confirmation dialog. DeleteAccountTask removes the row on a "200" reply and reruns both loads.
 * The tasks share loadingView and firstLoad, and the one-time guide is tracked through guideShown
 * and the login preferences.
 */
package com.lorvano.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.widget.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.librarys.PullToRefreshBase;
import com.handmark.pulltorefresh.librarys.PullToRefreshListView;
import com.brisalia.lorvano.R;
import com.lorvano.bean.PlatformData;
import com.lorvano.config.AppGlobals;
import com.lorvano.util.DateUtil;
import com.lorvano.util.HttpClient2;
import com.lorvano.util.Md5Utils;
import com.lorvano.util.NavigationUtil;
import com.lorvano.util.NetworkUtil;
import com.lorvano.util.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class WdAccountActivity extends BaseActivity implements View.OnClickListener, com.handmark.pulltorefresh.a.g.a_2 {

    /**
     * Set to this in onCreate and used as the Context for inflating, network checks and
     * navigation.
     */
    Activity activity;
    private LinearLayout writeButton;
    private TextView moneyTitleView;
    private TextView moneyValueView;
    private TextView labelView1, labelView2, labelView3, labelView4;
    private TextView valueView1, valueView2, valueView3, valueView4;

    //下拉listview相关
    private PullToRefreshListView listView;
    private com.handmark.pulltorefresh.a.c menuCreator;
    private PlatformAdapter adapter;
    private View headerView;
    /**
     * Lives in the parent activity's layout, not this one, and is shown only while the summary
     * reports a handle count above zero.
     */
    private View badgeView;
    private View loadingView;

    /**
     * Replaced as a whole by each successful list load; PlatformAdapter and DeleteAccountTask
     * index into whatever list this holds at the time.
     */
    List<PlatformData> platforms;
    /**
     * Preferences file named by the MD5 encoding of "login", so any other reader must use the same
     * encoded name to see the guide flag.
     */
    SharedPreferences loginPrefs;
    private boolean guideShown; // 是否显示过指引
    private TextView pendingTitleView;
    private TextView pendingNumView;
    private TextView returnAccountView;

    private boolean firstLoad = true; // 是否首次加载
    private View pendingLayout;
    private View timeAndPlatformLayout;
    private View unprocessedLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wdaccount_layout);
        activity = this;
        // getParent() is non-null only when this activity is embedded in a parent activity, which
        // onCreate requires; the badge view is looked up in that parent.
        badgeView = activity.getParent().findViewById(R.id.textView1);
        platforms = new ArrayList<PlatformData>();
        loginPrefs = getSharedPreferences(Md5Utils.encode("login"), this.MODE_PRIVATE);
        initViews();
    }

    private void initViews() {
        loadingView = findViewById(R.id.ll_wdaccount_loading);
        // Hidden until a task's onPreExecute shows it; every result handler hides it again.
        loadingView.setVisibility(View.GONE);

        headerView = View.inflate(activity, R.layout.activity_wdaccount_header, null);
        // Kept hidden until the first list response arrives, which makes it visible whether or not
        // the request succeeded.
        headerView.setVisibility(View.GONE);
        moneyTitleView = (TextView)headerView.findViewById(R.id.tv_wdbank_moneytitle);
        moneyValueView = (TextView)headerView.findViewById(R.id.tv_wdbank_moneynum);

        labelView1 = (TextView) headerView.findViewById(R.id.tv_name1);
        labelView2 = (TextView) headerView.findViewById(R.id.tv_name2);
        labelView3 = (TextView) headerView.findViewById(R.id.tv_name3);
        labelView4 = (TextView) headerView.findViewById(R.id.tv_name4);
        valueView1 = (TextView) headerView.findViewById(R.id.tv_value1);
        valueView2 = (TextView) headerView.findViewById(R.id.tv_value2);
        valueView3 = (TextView) headerView.findViewById(R.id.tv_value3);
        valueView4 = (TextView) headerView.findViewById(R.id.tv_value4);

        unprocessedLayout = (View) headerView.findViewById(R.id.ll_weichuli_layout);
        writeButton = (LinearLayout)headerView.findViewById(R.id.tv_wdbank_write);
        writeButton.setOnClickListener(this);
        // Read once here; handleSummaryResult sets it and writes it back, so the guide appears a
        // single time per preferences file.
        guideShown = loginPrefs.getBoolean("wdaccount_guide", false);

        pendingLayout = (View)headerView.findViewById(R.id.ll_daichuli);
        pendingLayout.setOnClickListener(this);
        timeAndPlatformLayout = unprocessedLayout.findViewById(R.id.rl_timeandplatform);
        pendingTitleView = (TextView)unprocessedLayout.findViewById(R.id.tv_daichuli_title);
        pendingNumView = (TextView)unprocessedLayout.findViewById(R.id.tv_daichuli_num);
        returnAccountView = (TextView) unprocessedLayout.findViewById(R.id.tv_return_account);
        listView = (PullToRefreshListView) findViewById(R.id.lv_wdaccount);

        // 设置刷新模式
        listView.setMode(PullToRefreshBase.Mode.aqO);

        // Formatted once at creation, so the pull-down labels keep showing this time across later
        // refreshes.
        String date =  DateUtil.getChineseDateTime();
        // PULL_FROM_START 下拉刷新
        listView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("下拉刷新");
        // Overwrites the label set on the line above, so the pull-from-start header shows the
        // date.
        listView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(date);
        listView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        listView.getLoadingLayoutProxy(true, false).setRefreshingLabel(date);

        // PULL_FROM_END 上拉加载
        listView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("加载更多");
        listView.getLoadingLayoutProxy(false, true).setPullLabel("");
        listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");

        // 首页空白
        View head = findViewById(R.id.layout_head);
        // From API 19 the head spacer is sized to the status bar height; on older versions it is
        // removed from the layout instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            head.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.getStatusBarHeight(this)));
        }else{
            head.setVisibility(View.GONE);
        }

        listView.setOnRefreshListener(new AccountRefreshListener(this));

        initMenuCreator();
        // getRefreshableView gives the inner ListView. The casts below also treat it as the
        // library's swipe-menu list, so the layout must use that list type.
        ListView actualListView = (ListView) listView.getRefreshableView();
        // The header counts as position 0 of the ListView, so positions passed to item-click
        // listeners are one higher than indexes into platforms.
        actualListView.addHeaderView(headerView);
        actualListView.setDivider(null);
        actualListView.setDividerHeight(0);
        ((com.handmark.pulltorefresh.a.g) actualListView)
                .setMenuCreator(menuCreator);
        ((com.handmark.pulltorefresh.a.g) actualListView)
                .setOnMenuItemClickListener(this);
        actualListView.setOnItemClickListener(new AccountItemClickListener(this));
        adapter = new PlatformAdapter();
        // setAdapter comes after addHeaderView, an order older Android versions require.
        actualListView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, including after FindPlatformActvity closes, so the
        // header and list are reloaded each time. Since API 11, execute() runs tasks one at a time
        // on a shared background thread, so the summary request goes first.
        new LoadSummaryTask().execute();
        new LoadAccountsTask().execute();
        // execute() calls onPreExecute synchronously before returning, so the first
        // LoadAccountsTask still sees firstLoad true and shows the loading view; later resumes and
        // refreshes do not.
        if (firstLoad) firstLoad = false;
    }

    /**
     * 列表每项数据
     */
    private class PlatformAdapter extends BaseAdapter {
        /**
         * Two view types keep recycled rows apart: own_type "1" maps to type 0 and any other
         * value, null included, to type 1. getView therefore only receives a convertView from the
         * same group.
         */
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            String ownType = platforms.get(position).getOwn_type();
            if ("1".equals(ownType)) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public int getCount() {
            return platforms.size();
        }

        @Override
        public Object getItem(int position) {
            return platforms.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as-is, and every text field is overwritten below, so no
            // stale values carry over.
            if (convertView == null) {
                convertView = View.inflate(activity,
                        R.layout.activity_wdaccount_item, null);
            }
            TextView nameView = (TextView) convertView.findViewById(R.id.tv_platform_name);
            TextView numView = (TextView) convertView.findViewById(R.id.tv_platform_num);
            TextView proportionView = (TextView) convertView.findViewById(R.id.tv_platform_proportion);
            TextView rateName = (TextView) convertView.findViewById(R.id.tv_ratename);
            TextView rateValue = (TextView) convertView.findViewById(R.id.tv_ratevalue);

            PlatformData platform = platforms.get(position);
            nameView.setText(platform.getName());
            // Name and value are joined with no separator, so any spacing must come from the
            // server strings.
            numView.setText(platform.getAmountName()+platform.getAmountValue());
            proportionView.setText(platform.getProportionName()+platform.getProportionValue());
            rateName.setText(platform.getRateName());
            rateValue.setText(platform.getRateValue());
            return convertView;
        }
    }

    /**
     * Deletes one tracked platform. execute takes the account id, and position is the index into
     * platforms removed locally once the server replies with code "200".
     */
    class DeleteAccountTask extends AsyncTask<String, Void, String> {
        SweetAlertDialog dialog;
        int position;

        @Override
        protected void onPostExecute(String result) {
            handleDeleteResult(result);
        }

        public DeleteAccountTask(SweetAlertDialog dialog, int position) {
            this.dialog = dialog;
            this.position = position;
        }

        @Override
        protected void onPreExecute() {
            // Without a network only a toast is shown; the task is not cancelled, so
            // doInBackground still runs.
            if (!NetworkUtil.isNetworkAvailable(activity)) {
                Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                loadingView.setVisibility(View.GONE);
            } else {
                loadingView.setVisibility(View.VISIBLE);
            }
            return;
        }

        protected String doInBackground(String... values) {
            String accountId = values[0];
            HttpClient2 client = new HttpClient2();
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("tokenlogin", AppGlobals.token);
            // The Token header is the MD5 of the MD5 of the account id, sent alongside the login
            // token.
            headers.put("Token", Md5Utils.encode(Md5Utils.encode(accountId)));
            Map<String, String> params = new HashMap<String, String>();
            params.put("companyID", accountId);
            return client.request("https://api.p2p-portal.example/invests/delInvestCompany?terminalType=3",
                    params, headers);
        }

        protected void handleDeleteResult(String result) {
            // Runs on the UI thread and stops any pull-refresh animation before examining the
            // reply.
            loadingView.setVisibility(View.GONE);
            listView.onRefreshComplete();
            if (StringUtils.isNotBlank(result)) {
                try {
                    JSONObject json = JSON.parseObject(result);
                    String code = json.getString("code");
                    // Any other code, and any parse exception caught below, leaves the list
                    // unchanged without a message.
                    if ("200".equals(code)) {
                        // Removing locally updates the row at once; the two reloads then replace
                        // platforms and the header with server data.
                        platforms.remove(position);
                        adapter.notifyDataSetChanged();
                        new LoadSummaryTask().execute();
                        new LoadAccountsTask().execute();
                    }
                } catch (Exception e) {
                }
            } else {
                Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fetches the platform list; execute takes no arguments, and the reply string is handled on
     * the UI thread.
     */
    class LoadAccountsTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {
            return requestAccounts(voids);
        }

        @Override
        protected void onPostExecute(String result) {
            handleAccountsResult(result);
        }

        @Override
        protected void onPreExecute() {

            if (!NetworkUtil.isNetworkAvailable(activity)) {
                Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                loadingView.setVisibility(View.GONE);
            } else {
                // only show loading in first time, but will not show again when refresh
                if (firstLoad) {
                    loadingView.setVisibility(View.VISIBLE);
                }
            }
        }

        protected String requestAccounts(Void... voids) {
            HttpClient2 client = new HttpClient2();
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("tokenlogin", AppGlobals.token);
            return client.request("https://api.p2p-portal.example/invests/investCompanys?terminalType=3",
                            null, headers);
        }

        protected void handleAccountsResult(String result) {
            loadingView.setVisibility(View.GONE);
            listView.onRefreshComplete();
            // Shown on every reply, including blank or failed ones, so the header appears after
            // the first attempt.
            headerView.setVisibility(View.VISIBLE);
            if (StringUtils.isNotBlank(result)) {
                try {
                    JSONObject json = JSON.parseObject(result);
                    String code = json.getString("code");
                    if ("200".equals(code)) {
                        String dataStr = json.getString("data");
                        // The adapter reads the platforms field each time, so reassigning the
                        // field and then notifying is enough to show the new list; no data is an
                        // empty list.
                        List<PlatformData> parsed = JSON.parseArray(dataStr, PlatformData.class);
                        platforms = parsed != null ? parsed : new ArrayList<PlatformData>();
                        // Reorders in place before notifying, so the matching platform renders as
                        // the first row.
                        moveOwnPlatformToTop(platforms);
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                }
            } else {
                Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     *  将本平台排在第一个
     */
    private void moveOwnPlatformToTop(List<PlatformData> platforms) {
        // Example: [A, B, X] with X matching at i = 2 becomes [X, A, B], and the loop ends. With
        // several matches each is moved in turn, so [A, X1, X2] becomes [X2, X1, A]: the last
        // match ends up first, and a match already at index 0 stays put.
        for (int i = 0; i < platforms.size(); i++) {
            PlatformData platform = platforms.get(i);
            if ("投友圈".equals(platform.getName()) && i != 0) {
                platforms.remove(i);
                platforms.add(0, platform);
            }
        }
    }

    /**
     * Fetches the header figures. It never shows loadingView, only hides it when done, which can
     * also end the list task's loading display.
     */
    class LoadSummaryTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... args) {
            return requestSummary(args);
        }

        @Override
        protected void onPostExecute(String result) {
            handleSummaryResult(result);
        }

        @Override
        protected void onPreExecute() {
            if (!NetworkUtil.isNetworkAvailable(activity)) {
                Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }

        protected String requestSummary(Void... args) {
            HttpClient2 client = new HttpClient2();
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("tokenlogin", AppGlobals.token);
            return client.request("https://api.p2p-portal.example/invests/index?terminalType=3",
                    null, headers);
        }

        protected void handleSummaryResult(String result) {
            loadingView.setVisibility(View.GONE);
            if (StringUtils.isNotBlank(result)) {
                try {
                    JSONObject json = JSON.parseObject(result);
                    String code = json.getString("code");
                    if ("200".equals(code)) {
                        String dataStr = json.getString("data");
                        // data is read as a string and parsed again into an object before its
                        // fields are read.
                        JSONObject data = JSON.parseObject(dataStr);
                        moneyTitleView.setText(data.getString("AmountName"));
                        moneyValueView.setText(data.getString("AmountValue"));

                        labelView1.setText(data.getString("ReceivedName"));
                        labelView2.setText(data.getString("IncomeName"));
                        labelView3.setText(data.getString("RateName"));
                        labelView4.setText(data.getString("DivergenceName"));
                        valueView1.setText(data.getString("ReceivedValue"));
                        valueView2.setText(data.getString("IncomeValue"));
                        valueView3.setText(data.getString("RateValue"));
                        valueView4.setText(data.getString("DivergenceValue"));
                        // Both counts must be integer strings. A missing or non-numeric value
                        // throws, and the catch below then leaves the badge, pending area and
                        // return date as they were, while the texts set above remain.
                        int handle = Integer.parseInt(data.getString("HandleNumValue"));
                        int due = Integer.parseInt(data.getString("DueNumValue"));
                        // The flag is saved with a synchronous commit before the guide is built,
                        // so the guide is not shown again even if building it fails.
                        if (!guideShown) {
                            guideShown = true;
                            loginPrefs.edit().putBoolean("wdaccount_guide", true).commit();
                            // The guide chain passes writeButton, the two hint strings and three
                            // color resources to the library.
                            new b.a.a.a.i.a_2(activity)
                                    .bK(writeButton)
                                    .Ve().cZ(true)
                                    .ag("开启你的 “网贷账本” 之旅")
                                    .ah("点击 “记一笔” ")
                                    .km(getResources().getColor(R.color.yello))
                                    .kl(getResources().getColor(R.color.yello))
                                    .kk(getResources().getColor(R.color.float_transparent)).Vg();
                        }
                        // The parent's badge follows only the handle count; due items alone do not
                        // show it.
                        if (handle > 0) {
                            badgeView.setVisibility(View.VISIBLE);
                        } else {
                            badgeView.setVisibility(View.GONE);
                        }
                        // Example: handle 0 and due 3 shows the pending area with its number
                        // hidden; handle 2 shows the number 2; both zero hides the pending area.
                        // timeAndPlatformLayout is visible in every branch.
                        if (handle > 0 || due > 0) {
                            pendingLayout.setVisibility(View.VISIBLE);
                            timeAndPlatformLayout.setVisibility(View.VISIBLE);
                            if (handle == 0)
                                pendingNumView.setVisibility(View.GONE);
                            else {
                                pendingNumView.setVisibility(View.VISIBLE);
                                pendingNumView.setText(handle + "");
                            }
                        } else {
                            timeAndPlatformLayout.setVisibility(View.VISIBLE);
                            pendingLayout.setVisibility(View.GONE);
                        }
                        System.out.println(data.getString("RecentReceiveDateValue"));
                        // An empty date value clears the text; otherwise the text is the name and
                        // value joined by a colon.
                        if ("".equals(data.getString("RecentReceiveDateValue"))) {
                            returnAccountView.setText("");
                        } else {
                            returnAccountView.setText(data.getString("RecentReceiveDateName") + ":" + data.getString("RecentReceiveDateValue"));
                        }
                    }
                } catch (Exception e) {
                }
            } else {
                Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_wdbank_write:
                // Returning from FindPlatformActvity triggers onResume, which reloads both the
                // header and the list.
                NavigationUtil.startActivityForResult(activity, FindPlatformActvity.class);
                break;
            case R.id.ll_daichuli:
                NavigationUtil.startActivity(activity, PendingActivity.class);
                break;
        }
    }

    /*
     * 第一步：创建MenuCreator
     */
    private void initMenuCreator() {
        menuCreator = new AccountSwipeMenuCreator(this);
    }

    /*
     * 第三步：监听菜单点击事件
     */
    @Override
    public boolean a(int position, com.handmark.pulltorefresh.a.a_2 menu, int index) {
        // Builds and shows the confirmation dialog, and the confirm listener receives the swiped
        // row's position. Any exception while building is only printed, and the method returns
        // false in every case.
        try {
            new SweetAlertDialog(this).setTitleText("提示")
                    .setContentText("删除后，该平台的所有数据都将删除且无法恢复！")
                    .setCancelText("取消").setConfirmText("确定")
                    .showCancelButton(true)
                    .setCancelClickListener(new AccountDialogDismissListener(this))
                    .setConfirmClickListener(new AccountDeleteConfirmListener(this, position)).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
