/*
 * Shows a history of profit rates as a pull-to-refresh list of horizontal bars whose widths scale
 * with each rate, under a header showing the average rate. onCreate sets the layout, reads the
 * screen size and wires the views, then starts a background request. Its JSON reply refills the
 * shared profitHistory list and animates the header figure. A new adapter then reads that list and
 * the screen width to size each bar.
 */
package com.lorvano.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.librarys.PullToRefreshBase;
import com.handmark.pulltorefresh.librarys.PullToRefreshListView;
import com.brisalia.lorvano.R;
import com.lorvano.bean.HistoryProfit;
import com.lorvano.config.AppGlobals;
import com.lorvano.util.DateUtil;
import com.lorvano.util.HttpClient2;
import com.lorvano.views.RiseNumberTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/*************************
 * 功能：历史收益率页面
 ***********************/

public class MonthProfitCharActivity extends BaseSwipeActivity implements View.OnClickListener {

    /**
     * screenWidth is the basis for every bar width in the adapter, so it must be read before the
     * first reply arrives.
     */
    private int screenWidth, screenHeight;
    private Activity hostActivity;

    private PullToRefreshListView refreshListView;
    private LinearLayout backLayout;

    //历史收益率
    private List<Integer> list;
    private List<String> labels;
    private List<HistoryProfit> profitHistory;
    private ListView listView;
    private RiseNumberTextView averageRateView;
    private TextView rateText, dateText;
    private View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monthprofitchar);
        hostActivity = this;
        init();
        initViews();
    }

    /**
     * Runs before initViews, so profitHistory exists before the load task is started and can touch
     * it.
     */
    private void init() {

        //历史收益率
        profitHistory = new ArrayList<HistoryProfit>();
        WindowManager wm = this.getWindowManager();
        screenWidth = wm.getDefaultDisplay().getWidth();//获取屏幕的宽
        screenHeight = wm.getDefaultDisplay().getHeight();//获取屏幕的高
    }

    private void initViews() {
        backLayout = (LinearLayout) findViewById(R.id.ll_manage_infor_back);
        backLayout.setOnClickListener(this);

        loadingView = findViewById(R.id.pb_homepager_loading);

        View view2 = View.inflate(hostActivity, R.layout.header_monthprofitchar_layout, null);
        averageRateView = (RiseNumberTextView) view2.findViewById(R.id.month_profitnum);

        refreshListView = (PullToRefreshListView) findViewById(R.id.listview_homepager2);
        // Only pulling from the top triggers a refresh.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        String label = DateUtil.getChineseDateTime();
        refreshListView.e(true, false).setLastUpdatedLabel("下拉刷新");
        refreshListView.e(true, false).setLastUpdatedLabel(label);
        refreshListView.e(true, false).setPullLabel("下拉刷新");
        refreshListView.e(true, false).setRefreshingLabel(label);
        refreshListView.e(false, true).setLastUpdatedLabel("加载更多");
        refreshListView.e(false, true).setPullLabel("");
        refreshListView.e(false, true).setRefreshingLabel("正在加载...");
        refreshListView.e(false, true).setReleaseLabel("放开以加载");

        refreshListView.setOnRefreshListener(new MonthProfitRefreshListener(this));

        listView = refreshListView.getRefreshableView();
        listView.setDivider(null);
        listView.setDividerHeight(0);
        // The header is added before any adapter is set; the adapter only arrives later from the
        // load task.
        listView.addHeaderView(view2);

        //历史收益率
        new LoadProfitHistoryTask().execute();

    }

    //历史收益率列表适配器，条形宽度随收益率变化
    private class ProfitBarAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return profitHistory.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the HistoryProfit row.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView==null)
                convertView=View.inflate(hostActivity, R.layout.item_monthprofitchar_layout, null);
            rateText=(TextView)convertView.findViewById(R.id.profitchar_num);
            dateText=(TextView)convertView.findViewById(R.id.profitchar_time);
            // The rate string is shown as received with a percent sign appended.
            rateText.setText(profitHistory.get(position).getRate()+"%");
            dateText.setText(profitHistory.get(position).getPublic_date());

            RelativeLayout profitchar=(RelativeLayout)convertView.findViewById(R.id.profitchar);
            RelativeLayout.LayoutParams layout=(RelativeLayout.LayoutParams)profitchar.getLayoutParams();
            // Width is a third of the screen at a rate of 7, plus a sixth of the screen per rate
            // point above it; for example, a screen 1080 wide and a rate of "8.5" give 1.5*1080/6
            // + 360 = 630.
            layout.width=(int)((Double.parseDouble(profitHistory.get(position).getRate())-7.0f)*screenWidth/6+screenWidth/3);
            profitchar.setLayoutParams(layout);
            return convertView;
        }
    }

    /**
     * doInBackground runs the request off the UI thread, and onPostExecute then runs on the UI
     * thread, where it can touch the views and the list.
     */
    class LoadProfitHistoryTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            HttpClient2 httpClient2 = new HttpClient2();
            Map<String, String> req_params = new HashMap<String, String>();
            // The request carries a terminal type, app name and platform name, with the token from
            // AppGlobals sent as a header.
            req_params.put("terminal_type", "3");
            req_params.put("app_name", "sampleapp");
            req_params.put("plat_name", AppGlobals.platNameParam);
            Map<String, String> header_params = new HashMap<String, String>();
            header_params.put("token", AppGlobals.token);
            String result = httpClient2.request("https://www.sampleapp.example/Generalsituationnewmobile/history_avg_rate", req_params, header_params);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The refresh indicator is stopped first, so it also ends when the reply is blank, has
            // another state or fails to parse.
            refreshListView.onRefreshComplete();
            if (StringUtils.isNotBlank(result)) {
                try {
                    JSONObject jsonObjectall = new JSONObject(result);
                    String state = jsonObjectall.optString("state");
                    // Only state "0" is processed; any other state leaves the list and adapter as
                    // they were.
                    if ("0".equals(state)) {
                        JSONObject data = jsonObjectall.optJSONObject("data");

                        JSONArray historys = data.optJSONArray("historys");
                        profitHistory.clear();
                        // average_rate is parsed as a float; a missing or non-numeric value
                        // throws, and the catch below handles it.
                        averageRateView.X(Float.parseFloat(data.optString("average_rate")));
                        averageRateView.setDuration(5000);
                        // The duration is set before start so that the animation uses it.
                        averageRateView.start();
                        for (int i = 0; i < historys.length(); i++) {
                            JSONObject jsonObject = historys.getJSONObject(i);
                            HistoryProfit historyProfit = new HistoryProfit();
                            // getString throws on a missing field, which ends the loop and skips
                            // setting the adapter.
                            historyProfit.setPublic_date(jsonObject.getString("public_date"));
                            historyProfit.setRate(jsonObject.getString("rate"));
                            // The rows held were cleared above, so a refresh replaces them.
                            profitHistory.add(historyProfit);
                        }

                        //适配器
                        ProfitBarAdapter homePageAdapter = new ProfitBarAdapter();
                        // Each successful load sets a fresh adapter, so the list redraws from the
                        // refilled profitHistory.
                        listView.setAdapter(homePageAdapter);
                    }
                } catch (Exception e) {
                    // Parse failures are only printed; the screen keeps whatever it showed before.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back layout is registered with this listener, and clicking it closes the
        // activity.
        switch (v.getId()) {
            case R.id.ll_manage_infor_back:
                finish();
                break;
        }
    }

}
