/*
 * Shows the user's 乐定存 holdings: two totals in a list header above a pull-to-refresh list of
 * LdcData rows, both filled from one ldc_assets request sent with investment_type 1. onCreateView
 * builds the views and immediately starts AssetsLoadTask, and each pull starts another one through
 * LedingRefreshListener. The task fetches off the main thread, then on the main thread stops both
 * progress indicators, fills the header and swaps in a new ldcList. LdcAdapter and
 * LedingItemClickListener read the package-visible ldcList, activity and preferences fields
 * directly, so these are set in onCreateView before any view that uses them.
 */
package com.lorvano.planhome;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.lorvano.bean.LdcData;
import com.lorvano.config.AppGlobals;
import com.lorvano.util.DateUtil;
import com.lorvano.util.HttpClient2;
import com.lorvano.util.NetworkUtil;
import com.lorvano.util.ActivityStack;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 乐定存
 */
public class LedingSaveFragment extends Fragment {

    /**
     * Progress view that is shown by onPreExecute only when the network check passes; showResult
     * hides it on every outcome.
     */
    private View loadingView;

    private View rootView;
    /**
     * Created once in initViews; showResult calls notifyDataSetChanged on it after swapping
     * ldcList.
     */
    private LdcAdapter adapter;
    private PullToRefreshListView listView;
    /**
     * Set from getActivity() in onCreateView and used as the Context for inflating, toasts and
     * prefs, including by LedingItemClickListener.
     */
    Activity activity;
    /**
     * listView的头部
     */
    private View headerView;

    /**
     * incomeText and assetsText live inside headerView and show the formatted ldctotalProfit and
     * ldctotalAssets values.
     */
    private TextView incomeText;
    private TextView assetsText;
    protected SharedPreferences preferences;
    /**
     * Replaced rather than mutated when a load succeeds; the adapter and the item listener read
     * this field on every call, so they see the new list without being rebuilt.
     */
    List<LdcData> ldcList;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Created before initViews, because initViews attaches LdcAdapter, whose getCount reads
        // this list, and starts the first load.
        ldcList = new ArrayList<LdcData>();
        rootView = inflater.inflate(R.layout.activity_ledingsave_layout, null);

        // Captured before the prefs and views are set up, since both use it as their Context.
        activity = getActivity();

        // LedingItemClickListener writes the chosen item id and name into this "lorvano" file.
        // TradeHistoryFragment3 uses "p2pmanage" instead.
        preferences = activity.getSharedPreferences("lorvano", activity.MODE_PRIVATE);
        initViews();

        return rootView;
    }

    private void initViews() {
        loadingView = rootView.findViewById(R.id.pb_ledingsave_loading);
        // Hidden at start; AssetsLoadTask.onPreExecute shows it only when the network check
        // passes.
        loadingView.setVisibility(View.GONE);
        headerView = View.inflate(activity, R.layout.lv_ledingsvave_header, null);
        // The totals header stays hidden until showResult gets a response with state "0", so the
        // totals appear only after a successful load.
        headerView.setVisibility(View.GONE);
        incomeText = (TextView) headerView.findViewById(R.id.tv_ledingsave_incomenum);//已赚取
        assetsText = (TextView) headerView.findViewById(R.id.tv_ledingsave_num);//总资产
        listView = (PullToRefreshListView) rootView
                .findViewById(R.id.lv_ledingsave);//主View



        // Only pulling from the start of the list is enabled.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // The time is read once here, so these labels carry the time the view was built; nothing
        // in this file updates them on later refreshes.
        String dateTime = DateUtil.getChineseDateTime();
        listView.e(true, false).setLastUpdatedLabel("下拉刷新");
        listView.e(true, false).setLastUpdatedLabel(dateTime);
        listView.e(true, false).setPullLabel("下拉刷新");
        listView.e(true, false).setRefreshingLabel(dateTime);
        // The header, dividers, adapter and item clicks are set on the inner ListView, while the
        // refresh listener goes on the wrapper.
        final ListView reallv = listView.getRefreshableView();
        // Added before setAdapter, an order older Android versions require for header views.
        reallv.addHeaderView(headerView);
        // The divider is removed and its height zeroed, so rows are drawn with no separator
        // between them.
        reallv.setDivider(null);

        reallv.setDividerHeight(0);

        listView.setOnRefreshListener(new LedingRefreshListener(this));
        adapter = new LdcAdapter();
        reallv.setAdapter(adapter);
        reallv.setOnItemClickListener(new LedingItemClickListener(this));


        // Loads as soon as the view is built, unlike TradeHistoryFragment3, which waits until it
        // is visible.
        new AssetsLoadTask().execute();//刷一刷

    }

    /**
     * Binds ldcList rows to item_ledingsave_layout. getItem and getItemId return the position
     * itself, not the LdcData, so callers look rows up in ldcList.
     */
    class LdcAdapter extends BaseAdapter {

        /**
         * Gives AgreementClickListener access to the enclosing fragment, from which it takes the
         * Activity at click time.
         */
        LedingSaveFragment getFragment() {
            return LedingSaveFragment.this;
        }

        @Override
        public int getCount() {
            // Reads the field on each call, so a list swapped in by showResult is picked up on the
            // next notifyDataSetChanged.
            return ldcList.size();//条目个数
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Recycled views are reused, and every TextView below is set again on each bind, so no
            // text from a previous row is left behind.
            if (view == null) {
                view = View.inflate(activity, R.layout.item_ledingsave_layout, null);
            }
            TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);//标题0、
            TextView tv_ledingsave_capital_name = (TextView) view.findViewById(R.id.tv_ledingsave_capital_name);//出借本金1
            TextView tv_ledingsave_capital_num = (TextView) view.findViewById(R.id.tv_ledingsave_capital_num);//出借本金值2
            TextView tv_ledingsave_expected_accrual = (TextView) view.findViewById(R.id.tv_ledingsave_expected_accrual);//预期利息3
            TextView tv_ledingsave_accrual = (TextView) view.findViewById(R.id.tv_ledingsave_accrual);//利息4
            // The interest value is drawn in red and the agreement link in blue; both colours are
            // set on every bind.
            tv_ledingsave_accrual.setTextColor(Color.parseColor("#fd3e24"));
            TextView tv_ledingsave_principal_name = (TextView) view.findViewById(R.id.tv_ledingsave_principal_name);//待收本息5
            TextView tv_ledingsave_principal = (TextView) view.findViewById(R.id.tv_ledingsave_principal);//待收本息值6
            TextView tv_ledingsave_dianxi_name = (TextView) view.findViewById(R.id.tv_ledingsave_dianxi_name);//到期电喜7
            TextView tv_ledingsave_dianxi = (TextView) view.findViewById(R.id.tv_ledingsave_dianxi);//到期电喜利息8
            TextView tv_ledingsave_namestart = (TextView) view.findViewById(R.id.tv_ledingsave_namestart);//开始日期9
            TextView tv_ledingsave_time = (TextView) view.findViewById(R.id.tv_ledingsave_time);//日期10
            TextView tv_ledingsave_nameend = (TextView) view.findViewById(R.id.tv_ledingsave_nameend);//起保日期11
            TextView tv_ledingsave_timeend = (TextView) view.findViewById(R.id.tv_ledingsave_timeend);//日期12
            TextView tv_ledingsave_stateName = (TextView) view.findViewById(R.id.tv_ledingsave_stateName);//状态13
            TextView tv_ledingsave_state = (TextView) view.findViewById(R.id.tv_ledingsave_state);//状态14
            TextView tvAgreement = (TextView) view.findViewById(R.id.tv_ledingsave_agreement);//协议15
            tvAgreement.setTextColor(Color.parseColor("#0093db"));
            LdcData ldcData = ldcList.get(i);//当前条目

            tvTitle.setText(ldcData.getName());
            tv_ledingsave_capital_name.setText(ldcData.getAccount_name());
            tv_ledingsave_capital_num.setText(ldcData.getAmount());
            tv_ledingsave_expected_accrual.setText(ldcData.getRate_name());
            tv_ledingsave_accrual.setText(ldcData.getRate());
            tv_ledingsave_principal_name.setText(ldcData.getWait_name());
            tv_ledingsave_principal.setText(ldcData.getWait_amount());
            tv_ledingsave_namestart.setText(ldcData.getStart_name());
            tv_ledingsave_time.setText(ldcData.getStart_time());
            tv_ledingsave_nameend.setText(ldcData.getEnd_name());
            tv_ledingsave_timeend.setText(ldcData.getEnd_time());
            tv_ledingsave_stateName.setText(ldcData.getStatus_name());
            tv_ledingsave_state.setText(ldcData.getStatus());
            // The link text wraps the item name, e.g. an item_name of A gives 《乐定存服务协议-A》.
            tvAgreement.setText("《"+"乐定存服务协议-" + ldcData.getItem_name() + "》");
            tv_ledingsave_dianxi_name.setText(ldcData.getTyq_mat_interest_name());
            tv_ledingsave_dianxi.setText(ldcData.getTyq_mat_interest_value());

            /**
             * 协议
             */
            tvAgreement.setOnClickListener(new AgreementClickListener(this,ldcData));
            return view;
        }
    }



    /**
     * 获取乐定存资产的异步任务
     */
    class AssetsLoadTask extends AsyncTask<Void, Void, String> {

        /**
         * Runs on the main thread before doInBackground. With no network it shows the error toast
         * and keeps the spinner hidden; otherwise it shows the spinner.
         */
        @Override
        protected void onPreExecute() {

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

            // Runs off the main thread; its result goes to onPostExecute unchanged, and showResult
            // treats a blank result as a network error.
            return fetchLedingAssets(params);
        }

        protected String fetchLedingAssets(Void... params) {

            HttpClient2 httpClient = new HttpClient2();
            // Same URL as TradeHistoryFragment3, which sends investment_type "2" instead of "1".
            Map<String, String> params2 = new HashMap<>();
            params2.put("investment_type", "1");
            Map<String, String> headers = new HashMap<>();
            // The session token from AppGlobals is sent as a header; a reply with state 81 or 83
            // leads to the relogin dialog.
            headers.put("token", AppGlobals.token);

            return httpClient.request("https://www.p2p-platform.example/Ldcnewmobile/ldc_assets", params2, headers);
        }

        @Override
        protected void onPostExecute(String jsonString) {
            // Runs on the main thread, so showResult may update views.
            showResult(jsonString);
        }

        protected void showResult(String jsonString) {
            // Both progress indicators stop first, whatever the outcome, so a failed load does not
            // leave the list showing as refreshing.
            loadingView.setVisibility(View.GONE);
            listView.onRefreshComplete();

            // Null or blank input skips parsing and shows the network-error toast.
            if (StringUtils.isNotBlank(jsonString)) {
                try {
                    JSONObject json = JSON.parseObject(jsonString);
                    // "0".equals is null-safe, but a missing state then reaches
                    // json.getString("state").equals below, which throws into the catch and shows
                    // the network-error toast.
                    if ("0".equals(json.getString("state"))) {
                        headerView.setVisibility(View.VISIBLE);
                        // Setting a minimum of two fraction digits also raises the integer
                        // instance's maximum to two, e.g. 1234.5 formats as 1,234.50 and 1234.567
                        // as 1,234.57 in a locale with comma grouping.
                        NumberFormat currencyFormat = NumberFormat
                                .getIntegerInstance();//数字格式
                        currencyFormat.setMinimumFractionDigits(2);
                        JSONObject data = JSON.parseObject(json.getString("data"));
                        // A missing or non-numeric field makes Double.valueOf throw; the catch
                        // shows the network toast, and by then the header has already been made
                        // visible.
                        incomeText.setText(currencyFormat.format(Double.valueOf(data.getString("ldctotalProfit"))));//已赚取
                        assetsText.setText(currencyFormat.format(Double.valueOf(data.getString("ldctotalAssets"))));//总资产
                        String str = data.getString("ldc_list");
                        // A null parse result is replaced by an empty list, so getCount and item
                        // clicks never see null.
                        List<LdcData> parsed = JSON.parseArray(str, LdcData.class);
                        ldcList = parsed != null ? parsed : new ArrayList<LdcData>();
                        adapter.notifyDataSetChanged();



                    } else if (json.getString("state").equals("82")) {
                        // State 82 shows the server message only; states 81 and 83 pass the
                        // message to the relogin dialog instead.
                        Toast.makeText(activity.getApplicationContext(), json.getString("msg"), Toast.LENGTH_SHORT).show();
                    } else if (json.getString("state").equals("81") || json.getString("state").equals("83")) {
                        ActivityStack.getInstance().showReloginDialog(activity, json.getString("msg"));
                    } else {
                        Toast.makeText(activity.getApplicationContext(), json.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Any parse or formatting failure ends here with the generic network toast;
                    // ldcList and the totals keep their previous contents unless the failure came
                    // after they were updated.
                    e.printStackTrace();
                    Toast.makeText(activity.getApplicationContext(), "当前网络异常，请稍后再试",
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity.getApplicationContext(), "当前网络异常，请稍后再试",
                        Toast.LENGTH_SHORT).show();
            }

        }
    }


}
