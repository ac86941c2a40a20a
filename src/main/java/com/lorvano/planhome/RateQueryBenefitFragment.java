/*
 * Lists dated profit rates where each row carries a label chosen from the row's type and a bar
 * scaled against the highest rate. Loading waits for visibility: onCreateView and
 * setUserVisibleHint each start a LoadRateQueryBenefitTask only while needsLoad is set, and the
 * first to do so clears it. The task posts type "5" with the global token, parses data into
 * RateQueryBenefitData and hands the new list to RateBenefitAdapter through the benefitList field.
 * Pull-to-refresh runs further tasks through RateQueryBenefitRefreshListener.
 */
package com.lorvano.planhome;

import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.librarys.PullToRefreshBase;
import com.handmark.pulltorefresh.librarys.PullToRefreshListView;
import com.brisalia.lorvano.R;
import com.lorvano.bean.RateQueryBenefitData;
import com.lorvano.config.AppGlobals;
import com.lorvano.util.ActivityStack;
import com.lorvano.util.DateUtil;
import com.lorvano.util.DensityUtil;
import com.lorvano.util.HttpClient2;
import com.lorvano.util.NetworkUtil;
import com.lorvano.util.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 按账户类型查询收益率列表，首次对用户可见时才加载
 */
public class RateQueryBenefitFragment extends Fragment {

    private RateBenefitAdapter adapter;
    private float maxProfit;
    public List<RateQueryBenefitData> benefitList;
    /**
     * Screen width in pixels, read once per view creation; bars are scaled into this width minus
     * defaultWidth.
     */
    private int screenWidth;
    private View loadingView;
    private PullToRefreshListView listView;
    /**
     * Saved in onAttach and used as the Context for toasts, inflation, network checks and dp
     * conversion.
     */
    private Activity activity;
    private View view, headerView;
    /**
     * Cleared by the first load, started from setUserVisibleHint or onCreateView. Pull-to-refresh
     * ignores it.
     */
    public boolean needsLoad = true;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Set before initViews builds the adapter, so getCount can return 0 before any data
        // arrives.
        benefitList = new ArrayList<RateQueryBenefitData>();
        screenWidth = ScreenUtil.getScreenWidth(activity);

        // No parent is passed; the fragment manager attaches the returned view.
        view = inflater.inflate(R.layout.fragment_querybenefit_listview, null);
        headerView = inflater.inflate(R.layout.lv_history_header, null, false);
        // Must run after both inflations, since it reads children of view and adds headerView to
        // the list.
        initViews();
        // Handles a hint that was already true before the view was created; clearing needsLoad
        // first stops setUserVisibleHint from loading again.
        if (getUserVisibleHint() && needsLoad) {
            needsLoad = false;
            new LoadRateQueryBenefitTask().execute();
        }
        return view;
    }

    private void initViews() {
        loadingView = view.findViewById(R.id.pb_querybenefit_loading);
        loadingView.setVisibility(View.GONE);
        listView = (PullToRefreshListView) view
                .findViewById(R.id.lv_querybenefit);
        String chineseDateTimeString = DateUtil.getChineseDateTime();
        listView.getLoadingLayoutProxy().setLastUpdatedLabel(
                chineseDateTimeString);
        listView.getLoadingLayoutProxy().setLastUpdatedLabel(
                chineseDateTimeString);
        listView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        listView.getLoadingLayoutProxy().setRefreshingLabel(
                chineseDateTimeString);
        ListView lv = listView.getRefreshableView();
        // Added before setAdapter, which older Android versions require; the header occupies list
        // position 0.
        lv.addHeaderView(headerView);
        lv.setDivider(null);
        lv.setDividerHeight(0);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new RateQueryBenefitRefreshListener(this));
        adapter = new RateBenefitAdapter();
        lv.setAdapter(adapter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // A hint arriving before the view is shown fails isVisible() and is left for onCreateView
        // to act on.
        if (isVisible() && isVisibleToUser && needsLoad) {
            needsLoad = false;
            new LoadRateQueryBenefitTask().execute();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Starts at 0, so an empty list or all non-positive profits return 0 and getView then skips
     * scaling. Profits 1.8, 2.6 and 2.1 return 2.6.
     */
    protected float findMaxProfit(List<RateQueryBenefitData> dataList) {
        float maxRate = 0f;
        for (int i = 0; i < dataList.size(); i++) {
            if (maxRate < dataList.get(i).getProfit()) {
                maxRate = dataList.get(i).getProfit();
            }
        }
        return maxRate;
    }

    /**
     * Each run needs a new instance because an AsyncTask can execute only once.
     */
    class LoadRateQueryBenefitTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            // Returning leaves only this callback; AsyncTask still calls doInBackground, and
            // handleResponse processes its result.
            if (!NetworkUtil.isNetworkAvailable(activity)) {
                Toast.makeText(activity.getApplicationContext(),
                        "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                loadingView.setVisibility(View.GONE);
                return;
            } else {
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            return requestRateInfo(params);
        }

        @Override
        protected void onPostExecute(String result) {
            handleResponse(result);
        }

        /**
         * Runs on the background thread. The value "5" under AppGlobals.typeParam selects this list;
         * the other benefit fragments post "1" and "4" to the same URL.
         */
        protected String requestRateInfo(Void... params) {
            HttpClient2 http = new HttpClient2();
            String url = "https://www.rates-portal.example/Generalsituationnewmobile/getpersonalrateinfo";

            Map<String, String> Paramap = new HashMap<String, String>();
            Paramap.put(AppGlobals.typeParam, "5");
            Map<String, String> Headmap = new HashMap<String, String>();
            Headmap.put("token", AppGlobals.token);

            String json = http.request(url, Paramap, Headmap);
            return json;
        }

        protected void handleResponse(String result) {
            loadingView.setVisibility(View.GONE);
            // The spinner and refresh animation stop before parsing, so every outcome below leaves
            // them stopped.
            listView.onRefreshComplete();
            if (StringUtils.isNotBlank(result)) {
                JSONObject json = JSON.parseObject(result);
                if ("0".equals(json.getString("state"))) {
                    String jsonData = json.getString("data");

                    // The field is replaced with a new list; the null fallback keeps getCount
                    // working when data yields no array.
                    benefitList = JSON.parseArray(jsonData,
                            RateQueryBenefitData.class);
                    if (benefitList == null) {
                        benefitList = new ArrayList<RateQueryBenefitData>();
                    }
                    adapter.notifyDataSetChanged();

                } else if (json.getString("state").equals("81")
                        || json.getString("state").equals("83")) { // logout
                    // States 81 and 83 show the server's msg in the shared relogin dialog and keep
                    // the current rows.
                    ActivityStack.getInstance().showReloginDialog(activity,
                            json.getString("msg"));
                } else {
                    Toast.makeText(activity.getApplicationContext(),
                            json.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity.getApplicationContext(), "当前网络异常，请稍后再试",
                        Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Reads the outer benefitList on every call, so it follows each list handleResponse assigns.
     */
    private class RateBenefitAdapter extends BaseAdapter {

        @Override
        public int getCount() {

            return benefitList.size();
        }

        @Override
        public Object getItem(int position) {

            return position;
        }

        @Override
        public long getItemId(int id) {

            return id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Views are looked up once per inflated row and kept in its tag; recycled rows reuse
            // that holder.
            RateBenefitViewHolder holder = null;
            if (convertView == null) {
                holder = new RateBenefitViewHolder();
                convertView = View.inflate(activity,
                        R.layout.fragment_querybenefit_item, null);
                holder.dateView = (TextView) convertView
                        .findViewById(R.id.tv_querybenefit_date);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_querybenefit_name);
                holder.rateView = (TextView) convertView
                        .findViewById(R.id.tv_querybenefit_rate);

                holder.containerView = (RelativeLayout) convertView
                        .findViewById(R.id.rl_querybenefit);
                convertView.setTag(holder);
            } else {
                holder = (RateBenefitViewHolder) convertView.getTag();
            }

            holder.dateView.setText(benefitList.get(position).getPr_time());

            // Only types 1 and 2 set a label. Any other value clears nameView, so a recycled row
            // does not keep its earlier text.
            switch (Integer.valueOf(benefitList.get(position).getType())) {
                case 1:
                    holder.nameView.setText("月账户");
                    break;
                case 2:
                    holder.nameView.setText("季账户");
                    break;
                default:
                    holder.nameView.setText("");
                    break;

            }
            // Recomputed for every bound row, so each getView scans the whole list.
            maxProfit = findMaxProfit(benefitList);
            float rate = benefitList.get(position).getProfit();
            holder.rateView.setText(rate + "");

            // Example: screenWidth 1080 and defaultWidth 540 leave 540; with maxProfit 5.0, rate
            // 2.0 gives barWidth 2.0 × 108 = 216 and width 216 + 540 − 80 = 676, and the top-rate
            // row gets screenWidth − 80 = 1000.
            int defaultWidth = DensityUtil.dpToPx(activity, 180f);
            int remainingWidth = screenWidth - defaultWidth;

            float barWidth = 0f;
            if (maxProfit == 0f) {
                barWidth = 0f;
            } else {
                barWidth = rate * (remainingWidth / maxProfit);
            }
            RelativeLayout.LayoutParams params = null;

            // A zero bar, from a zero rate or a maximum of 0, still gets defaultWidth − 80 pixels.
            if (barWidth == 0f) {
                params = new RelativeLayout.LayoutParams(Math.round(defaultWidth - 80),
                        DensityUtil.dpToPx(activity, 35f));
            } else {
                params = new RelativeLayout.LayoutParams(Math.round(barWidth + defaultWidth
                        - 80f), DensityUtil.dpToPx(activity, 35f));
            }
            // Both the bar and the label take highlight colours for the first two adapter
            // positions, whatever their rates.
            if (position < 2) {
                holder.containerView.setBackgroundColor(
                        Color.parseColor("#ef504f"));
                holder.nameView.setBackgroundColor(
                        Color.parseColor("#fe6c6a"));
            } else {
                holder.containerView.setBackgroundColor(
                        Color.parseColor("#bdbdbd"));
                holder.nameView.setBackgroundColor(
                        Color.parseColor("#d2d2d2"));
            }

            // Applied on every bind so a recycled row does not keep an earlier row's width.
            holder.containerView.setLayoutParams(params);

            return convertView;
        }
    }

    private static class RateBenefitViewHolder {
        private TextView dateView;
        private TextView rateView;
        private TextView nameView;
        private RelativeLayout containerView;
    }
}
