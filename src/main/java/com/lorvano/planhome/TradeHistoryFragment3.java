/*
 * Lists the user's investment records in a pull-to-refresh list, from the same ldc_assets endpoint
 * sent with investment_type 2. The first load is lazy: onCreateView or setUserVisibleHint starts
 * InvesLoadTask only when the fragment is visible and needsLoad is still set, while each pull
 * starts another through TradeHistoryRefreshListener. The task clears invesList, appends the rows
 * of each nested array in the response and refreshes InvesAdapter; a state of 81 or 83 opens the
 * relogin dialog instead. Tapping a row opens CombinationInfoActivity and records the product id
 * and name in AppGlobals and in the "p2pmanage" prefs.
 */
package com.lorvano.planhome;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.lorvano.activity.CombinationInfoActivity;
import com.lorvano.bean.InvesData;
import com.lorvano.config.AppGlobals;
import com.lorvano.util.DateUtil;
import com.lorvano.util.HttpClient2;
import com.lorvano.util.Md5Utils;
import com.lorvano.util.NavigationUtil;
import com.lorvano.util.NetworkUtil;
import com.lorvano.util.ValidationUtils;
import com.lorvano.util.ActivityStack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 交易历史页面
 */
public class TradeHistoryFragment3 extends Fragment implements
        AdapterView.OnItemClickListener {

    /**
     * Hidden in initViews, shown by onPreExecute when the network check passes, and hidden again
     * by showResult.
     */
    private View loadingView;
    /**
     * Lazy first-load flag. It is cleared when setUserVisibleHint or onCreateView starts the task,
     * so later visibility changes do not reload. Pull-to-refresh ignores it.
     */
    public boolean needsLoad = true;

    private View rootView;
    /**
     * Mutated in place and only reassigned in onCreateView, so the adapter and onItemClick index
     * the same list that the task fills.
     */
    public List<InvesData> invesList;
    private InvesAdapter adapter;
    private PullToRefreshListView listView;
    /**
     * Set in onAttach and used as the Context for inflating, toasts, prefs and navigation; it is
     * null until the fragment is attached.
     */
    private Activity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tradehistory_listview, null);

        // Recreated with each view, before initViews binds InvesAdapter to it.
        invesList = new ArrayList<InvesData>();

        initViews();
        // Covers a fragment that is already visible when its view is built; needsLoad is cleared
        // before the task starts, so setUserVisibleHint cannot start a second lazy load.
        if (getUserVisibleHint() && needsLoad) {
            needsLoad = false;
            new InvesLoadTask().execute();
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // setUserVisibleHint can arrive before the view exists, when isVisible() is false. No load
        // starts then; onCreateView starts it instead.
        if (isVisible() && isVisibleToUser && needsLoad) {
            needsLoad = false;
            new InvesLoadTask().execute();
        }
        // super is called after the check, so getUserVisibleHint still returns the previous value
        // while the check runs.
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 控件初始化
     */
    private void initViews() {
        loadingView = rootView.findViewById(R.id.pb_trade_loading);
        loadingView.setVisibility(View.GONE);

        listView = (PullToRefreshListView) rootView
                .findViewById(R.id.lv_tradehistory);


        // Only pulling from the start of the list is enabled by this mode.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);//设置刷新方向

        // Read once, so the start labels keep the time the view was built.
        String dateTime = DateUtil.getChineseDateTime();
        listView.e(true, false).setLastUpdatedLabel("下拉刷新");
        listView.e(true, false).setLastUpdatedLabel(dateTime);
        listView.e(true, false).setPullLabel("下拉刷新");
        listView.e(true, false).setRefreshingLabel(dateTime);
        // 上拉加载更多
        listView.e(false, true).setLastUpdatedLabel("加载更多");
        listView.e(false, true).setPullLabel("");
        listView.e(false, true).setRefreshingLabel("正在加载...");
        listView.e(false, true).setReleaseLabel("放开以加载");

        ListView reallv = listView.getRefreshableView();

        listView.setOnRefreshListener(new TradeHistoryRefreshListener(this));

        reallv.setDivider(null);
        // The fragment is its own item listener; unlike LedingSaveFragment, no header view is
        // added, so onItemClick offsets positions by one rather than two.
        reallv.setOnItemClickListener(this);
        reallv.setDividerHeight(0);

        // Created after the list view is set up; getCount reads invesList, which onCreateView
        // assigned just before.
        adapter = new InvesAdapter();

        reallv.setAdapter(adapter);
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // This screen uses the "p2pmanage" file, while LedingSaveFragment writes the same hashed
        // keys into "lorvano".
        SharedPreferences preferences = activity.getSharedPreferences("p2pmanage", activity.MODE_PRIVATE);
        // position - 1 maps the ListView position onto invesList, so the first record arrives as
        // position 1. Navigation receives the product id and agreement_value, while AppGlobals and
        // the prefs receive the product id and product_name.
        NavigationUtil.startActivityWithIdAndName(activity, CombinationInfoActivity.class, invesList.get(position - 1).getProduct_id(),invesList.get(position - 1).getAgreement_value());
        AppGlobals.itemId = invesList.get(position - 1).getProduct_id();
        AppGlobals.itemName = invesList.get(position - 1).getProduct_name();
        // Each put gets its own synchronous commit on the main thread.
        preferences.edit().putString(Md5Utils.encode("item_idString"), AppGlobals.itemId).commit();
        preferences.edit().putString(Md5Utils.encode("Account_name"), AppGlobals.itemName).commit();


    }


    /**
     * Binds invesList rows into item_invest_layout; getItem and getItemId return the position
     * rather than the InvesData.
     */
    private class InvesAdapter extends BaseAdapter {

        @Override
        public int getCount() {

            return invesList.size();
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
                convertView = View.inflate(activity,
                        R.layout.item_invest_layout, null);
            }


            // The header part, the item part and the season button have their visibility reset on
            // every bind, so a recycled view shows only the item part.
            LinearLayout layoutHeader = (LinearLayout) convertView
                    .findViewById(R.id.ll_header);
            layoutHeader.setVisibility(View.GONE);//设置不可见

            LinearLayout layoutItem = (LinearLayout) convertView
                    .findViewById(R.id.ll_item_layout);
            layoutItem.setVisibility(View.VISIBLE);//设置可见

            TextView tvTitel = (TextView) convertView
                    .findViewById(R.id.tv_item_Title);//标题
            TextView tvAmount = (TextView) convertView
                    .findViewById(R.id.tv_item_momey);//出借本金
            TextView tvAmountNum = (TextView) convertView
                    .findViewById(R.id.tv_item_momeyNum);//出借本金数据
            TextView tvStarttime = (TextView) convertView
                    .findViewById(R.id.tv_item_starttime);//起息日期
            TextView tvStarttimeNum = (TextView) convertView
                    .findViewById(R.id.tv_item_starttimeNum);//起息日期值
            TextView tvRatetNum = (TextView) convertView
                    .findViewById(R.id.tv_item_rate);//预期利率
            TextView tvRate = (TextView) convertView
                    .findViewById(R.id.tv_item_rateNum);//预期利率值
            TextView tvEndtime = (TextView) convertView
                    .findViewById(R.id.tv_item_endtime);//结束日期
            TextView tvEndtimeNum = (TextView) convertView
                    .findViewById(R.id.tv_item_endtimeNum);//结束时期值


            TextView rlseasonInto = (TextView) convertView
                    .findViewById(R.id.rl_season_into);//季投购买
            rlseasonInto.setVisibility(View.GONE);

            InvesData data = invesList.get(position);
            // An exception from any getter or setter is printed and the view is still returned,
            // with the fields after the failing one left unchanged.
            try {
                //设置标题
                tvTitel.setText(data.getProduct_name());
                // Each label gets a trailing colon, e.g. an amount_name of A shows as "A:".
                tvAmount.setText(data.getAmount_name() + ":");//设置出借本金标题文字
                tvAmountNum.setText(data.getAmount_value());//设置出借本金数值
                tvRatetNum.setText(data.getRate_name() + ":");//设置预期利率标题文字
                tvRate.setText(data.getRate_value());//设置预期利率数据
                tvStarttime.setText(data.getStart_time_name() + ":");//设置起息日期标题文字
                tvStarttimeNum.setText(data.getStart_time_value());//设置起息日期值
                tvEndtime.setText(data.getEnd_time_name() + ":");//设置结束日期标题文字
                tvEndtimeNum.setText(data.getEnd_time_value());//设置结束日期值

            } catch (Exception e) {
                e.printStackTrace();
            }

            return convertView;
        }

    }

    /**
     * 获取投资列表的异步任务
     */
    class InvesLoadTask extends AsyncTask<Void, Void, String> {

        /**
         * state and msg hold the last parsed response's values and drive the branches after the
         * "0" check.
         */
        private String state;
        private String msg;

        @Override
        protected void onPreExecute() {

            // Same network check as AssetsLoadTask: with no network it shows a toast and keeps the
            // spinner hidden.
            if (!NetworkUtil.isNetworkAvailable(activity)) {
                Toast.makeText(activity.getApplicationContext(), "当前网络异常，请稍后再试",
                        Toast.LENGTH_SHORT).show();
                loadingView.setVisibility(View.GONE);
                return;
            } else {
                loadingView.setVisibility(View.VISIBLE);
            }

        }

        @Override
        protected String doInBackground(Void... params) {

            // Runs off the main thread; the response string goes to onPostExecute unchanged.
            return fetchInvesList(params);
        }

        protected String fetchInvesList(Void... params) {

            HttpClient2 httpClient = new HttpClient2();
            String timestamp = "" + System.currentTimeMillis();
            Map<String, String> params2 = new HashMap<>();
            // investment_type "2" is what distinguishes this request from LedingSaveFragment's,
            // which sends "1" to the same URL.
            params2.put("investment_type", "2");
            Map<String, String> headers = new HashMap<>();
            // The session token from AppGlobals is sent as a header; a state of 81 or 83 in the
            // reply opens the relogin dialog.
            headers.put("token", AppGlobals.token);

            return httpClient.request("https://www.p2p-platform.example/Ldcnewmobile/ldc_assets", params2, headers);
        }

        @Override
        protected void onPostExecute(String jsonString) {
            showResult(jsonString);
        }

        protected void showResult(String jsonString) {
            // Both progress indicators stop before parsing, whatever the outcome.
            loadingView.setVisibility(View.GONE);
            listView.onRefreshComplete();
            System.out.println("----------"+jsonString);
            // Null or blank input skips parsing and shows the network-error toast.
            if (StringUtils.isNotBlank(jsonString)) {
                try {
                    JSONObject json = JSON.parseObject(jsonString);
                    state = json.getString("state");
                    msg = json.getString("msg");
                    // A missing state makes this equals call throw; the catch then refreshes the
                    // adapter and shows an alert with the exception message.
                    if (json.getString("state").equals("0")) {
                        // The list is cleared and redrawn before parsing, so if parsing then
                        // fails, the list shows empty rather than the previous records.
                        invesList.clear();
                        adapter.notifyDataSetChanged();
                        // data is an array of arrays: each element is parsed as its own InvesData
                        // list and appended, e.g. [[a,b],[c]] yields rows a, b and c in that
                        // order.
                        JSONArray invesArray = JSONArray.parseArray(json
                                .getString("data"));
                        for (int i = 0; i < invesArray.size(); i++) {
                            String str = invesArray.getString(i);

                            List<InvesData> datas = new ArrayList<InvesData>();
                            datas = JSON.parseArray(str, InvesData.class);

                            invesList.addAll(datas);
                        }

                        // An empty result keeps the cleared list, which was already redrawn, and
                        // only shows the no-records toast.
                        if (invesList.size() > 0 ) {
                            adapter.notifyDataSetChanged();

                        } else {

                            Toast.makeText(getActivity().getApplicationContext(),
                                    "您还没有已回款记录", Toast.LENGTH_SHORT).show();
                        }





                    } else if (state.equals("82")) {
                        // State 82 shows the server message, 81 and 83 pass it to the relogin
                        // dialog, and any other state also shows the message.
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    } else if (state.equals("81") || state.equals("83")) {
                        ActivityStack.getInstance().showReloginDialog(
                                activity, msg);
                    } else {
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT)
                                .show();
                    }
                } catch (Exception e) {
                    // The adapter is refreshed so it shows whatever invesList holds after the
                    // partial update, then the exception message appears in an alert.
                    adapter.notifyDataSetChanged();
                    ValidationUtils.showAlert(activity, "-报错" + e.getMessage());
                }
            } else {
                Toast.makeText(activity.getApplicationContext(), "当前网络异常，请稍后再试",
                        Toast.LENGTH_SHORT).show();
            }

        }
    }

}
