/*
 * Shows a paged, pull-to-refresh list of loans fetched from a remote endpoint, and lets the user
 * change each loan's repayment status. FirstPageTask sets paging back to page 1 and replaces the
 * list; NextPageTask advances pageNum and appends; LoanActionTask posts a status change and, on
 * success, starts FirstPageTask again. All three tasks share the fragment's loans list, pageNum
 * counter and loading view. Each one makes its network call in doInBackground and updates the UI
 * in onPostExecute. LoanAdapter renders the shared list and wires each row's button to a
 * LoanActionListener that carries the row's id.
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

public class PendingLoanFragment2 extends Fragment {

    /**
     * Backing list for LoanAdapter. It is created in onAttach so getCount works before any
     * response arrives, then replaced by FirstPageTask and extended by NextPageTask.
     */
    private List<DaishouData> loans;
    /**
     * Last page requested. FirstPageTask sets it to 1, NextPageTask increments it before its
     * request, and a failed next-page request rolls it back.
     */
    private int pageNum;
    private View view;
    private LoanAdapter adapter;
    private PullToRefreshListView refreshListView;
    ListView listView;
    private View loadingView;
    /**
     * The host activity, captured in onAttach; used for toasts, the network check, row inflation
     * and the action sheet.
     */
    Context context;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        loans = new ArrayList<>();//待收数据列表项对象
        this.context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout parameters are not resolved against
        // container.
        view = inflater.inflate(R.layout.fragment_pengding_listview, null);
        initViews();
        // The first load starts once the views exist. initViews must run first because the task
        // uses loadingView and refreshListView.
        new FirstPageTask().execute();
        return view;
    }

    private void initViews() {
        loadingView = view.findViewById(R.id.pengding_loading);//加载动画控件
        loadingView.setVisibility(View.GONE);
        refreshListView = (PullToRefreshListView) view.findViewById(R.id.pengding_listview);//待收带下拉刷新的listView控件
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);//设置为上拉或是下拉刷新
        String time = DateUtil.getChineseDateTime();//获取时间用于显示上次刷新
        refreshListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("下拉刷新");
        // This call replaces the label set on the line above, so the header shows the time taken
        // when the view was created.
        refreshListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(time);
        refreshListView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        refreshListView.getLoadingLayoutProxy(true, false).setRefreshingLabel(time);
        // Through RefreshListener2, pulling down runs FirstPageTask and pulling up runs
        // NextPageTask.
        refreshListView.setOnRefreshListener(new RefreshListener2(this));
        listView = refreshListView.getRefreshableView();
        // The adapter reads the fragment's loans field on every call, so after the field is
        // reassigned, notifyDataSetChanged is enough to redraw.
        adapter = new LoanAdapter();
        listView.setAdapter(adapter);
    }

    class FirstPageTask extends AsyncTask<Void, String, String> {// 第一页数据

        @Override
        protected void onPreExecute() {
            // Only shows a toast when offline; onPreExecute does not cancel the task, so the
            // request is still attempted.
            if (!NetworkUtil.isNetworkAvailable(context)) {
                Toast.makeText(context.getApplicationContext(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                loadingView.setVisibility(View.GONE);
            } else {
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            return requestFirstPage(params);
        }

        @Override
        protected void onPostExecute(String result) {
            handleFirstPageResult(result);
        }

        /**
         * Runs on the background thread and sets pageNum to 1 there, before the request is built.
         */
        protected String requestFirstPage(Void... params) {
            pageNum = 1;
            HttpClient2 client = new HttpClient2();
            Map contentParam = new HashMap<String, String>();
            contentParam.put("PageNum", "" + pageNum);
            contentParam.put("Status", "1");
            Map hedersParam = new HashMap<String, String>();
            hedersParam.put("tokenlogin", AppGlobals.token);
            // The Token header is Md5Utils.encode applied twice to the page number followed by the
            // status. For example, page 1 gives "11" and page 12 gives "121".
            hedersParam.put("Token", Md5Utils.encode(Md5Utils.encode(pageNum + "1")));
            return client.request("https://api.loanbook.example/invests/expiredLoans?terminalType=3", contentParam, hedersParam);
        }

        protected void handleFirstPageResult(String result) {
            // The loading view and the pull header are cleared first, whatever the result, so
            // neither stays visible after an error.
            loadingView.setVisibility(View.GONE);
            refreshListView.onRefreshComplete();
            if (StringUtils.isNotBlank(result)) {
                try {
                    JSONObject obj = JSON.parseObject(result);
                    String code = obj.getString("code");
                    // Only a code of "200" counts as success. Any other code shows the server's
                    // message and leaves the current list as it was.
                    if ("200".equals(code)) {
                        String dataArray = obj.getString("data");

                        /* 获取待收数据数组，并转化为数据项种类结构集合 */
                        loans = JSON.parseArray(dataArray, DaishouData.class);
                        // Falls back to an empty list when parsing yields null, so getCount and
                        // getView never dereference null.
                        if (loans == null) {
                            loans = new ArrayList<>();
                        }
                        // Both branches refresh the adapter so that an emptied list clears old
                        // rows; the empty case also tells the user.
                        if (loans.size() > 0) {
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.notifyDataSetChanged();
                            Toast.makeText(context.getApplicationContext(), "您还没有待收数据加载", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        String msg = obj.getString("message");
                        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Any parse or field error lands here; because the exception interrupts the
                    // assignment, loans keeps its earlier value.
                    e.printStackTrace();
                    Toast.makeText(context.getApplicationContext(), "数据加载失败，请稍后再试", Toast.LENGTH_SHORT).show();
                }
            } else {
                // A blank response is treated as a network failure.
                Toast.makeText(context.getApplicationContext(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fetches the page after pageNum and appends it to loans. If the request fails, pageNum is
     * rolled back so the next pull-up asks for the same page.
     */
    class NextPageTask extends AsyncTask<Void, String, String> {
        /**
         * The page this task requested, kept for rollback. For example, requesting page 3 and
         * failing sets pageNum to 2.
         */
        private int requestedPage;

        @Override
        protected void onPreExecute() {
            if (!NetworkUtil.isNetworkAvailable(context)) {
                Toast.makeText(context.getApplicationContext(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                loadingView.setVisibility(View.GONE);
            } else {
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            return requestNextPage(params);
        }

        @Override
        protected void onPostExecute(String result) {
            handleNextPageResult(result);
        }

        protected String requestNextPage(Void... params) {
            // Incremented on the background thread before the request, so after page 2 this asks
            // for page 3.
            pageNum++;
            requestedPage = pageNum;

            HttpClient2 client = new HttpClient2();
            Map contentParam = new HashMap<String, String>();
            contentParam.put("PageNum", pageNum + "");
            contentParam.put("Status", "1");
            Map hedersParam = new HashMap<String, String>();
            hedersParam.put("tokenlogin", AppGlobals.token);
            hedersParam.put("Token", Md5Utils.encode(Md5Utils.encode(pageNum + "1")));
            return client.request("https://api.loanbook.example/invests/expiredLoans?terminalType=3", contentParam, hedersParam);
        }

        protected void handleNextPageResult(String result) {
            loadingView.setVisibility(View.GONE);
            refreshListView.onRefreshComplete();
            if (StringUtils.isNotBlank(result)) {
                try {
                    JSONObject obj = JSON.parseObject(result);
                    String code = obj.getString("code");
                    if ("200".equals(code)) {
                        String dataArray = obj.getString("data");
                        List<DaishouData> loans2 = JSON.parseArray(dataArray, DaishouData.class);
                        // A null parse result throws here; the catch below handles it by rolling
                        // back pageNum.
                        if (loans2.size() == 0) {
                            Toast.makeText(context.getApplicationContext(), "没有更多待收数据加载", Toast.LENGTH_SHORT).show();
                        } else {
                            // Appends to the shared list in place; the new rows appear after
                            // notifyDataSetChanged.
                            loans.addAll(loans2);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // Undoes the increment so the next pull-up retries this page.
                        pageNum = requestedPage - 1;
                        String msg = obj.getString("message");
                        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // A parse error also rolls back the page, but shows no toast.
                    pageNum = requestedPage - 1;
                    e.printStackTrace();
                }
            } else {
                pageNum = requestedPage - 1;
                Toast.makeText(context.getApplicationContext(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Posts one status change for one repayment detail. SettledListener, BadDebtListener and
     * OverdueListener create it with "2", "3" and "4".
     */
    class LoanActionTask extends AsyncTask<Void, String, String> {
        String detailId;//还款详情ID
        String status;// 还款状态：2:已收;3:坏账;4:逾期

        LoanActionTask(String detailId, String status) {
            this.detailId = detailId;
            this.status = status;
        }

        @Override
        protected void onPreExecute() {
            if (!NetworkUtil.isNetworkAvailable(context)) {
                Toast.makeText(context.getApplicationContext(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                loadingView.setVisibility(View.GONE);
            } else {
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            return submitAction(params);
        }

        @Override
        protected void onPostExecute(String result) {
            handleResult(result);
        }

        protected String submitAction(Void... params) {
            HttpClient2 hc = new HttpClient2();
            Map contentParam = new HashMap<String, String>();
            contentParam.put("detailID", detailId);
            contentParam.put("status", status);
            Map hedersParam = new HashMap<String, String>();
            hedersParam.put("tokenlogin", AppGlobals.token);
            // The Token header encodes the detail id followed by the status, twice. For example,
            // id "57" with status "4" encodes "574".
            hedersParam.put("Token", Md5Utils.encode(Md5Utils.encode(detailId + status)));
            return hc.request("https://api.loanbook.example/invests/opLoan?terminalType=3", contentParam, hedersParam);
        }

        protected void handleResult(String result) {
            // Only the loading view is cleared here; this task does not call onRefreshComplete.
            loadingView.setVisibility(View.GONE);
            if (StringUtils.isNotBlank(result)) {
                try {
                    JSONObject obj = JSON.parseObject(result);
                    String code = obj.getString("code");
                    if ("200".equals(code)) {
                        Toast.makeText(context.getApplicationContext(), "处理成功", Toast.LENGTH_SHORT).show();
                        // A successful change reloads from page 1. That replaces the list and
                        // resets pageNum, so rows from later pages disappear until they are paged
                        // in again.
                        new FirstPageTask().execute();
                    } else {
                        String msg = obj.getString("message");
                        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parsing failed after the request was sent, so the outcome is unknown and the
                    // user is asked to refresh to check it.
                    Toast.makeText(context.getApplicationContext(), "处理结果未知，请刷新后确认", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context.getApplicationContext(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Holds no data of its own; every call reads the fragment's current loans list.
     */
    class LoanAdapter extends BaseAdapter {
        /**
         * Lets the row and sheet listeners reach the enclosing fragment, which they need to create
         * a LoanActionTask.
         */
        PendingLoanFragment2 fragment = PendingLoanFragment2.this;

        private LoanAdapter() {
        }

        @Override
        public int getCount() {
            return loans.size();
        }

        @Override
        public Object getItem(int position) {
            return loans.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id.
            return position;
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {

            // A recycled row is reused as is; both text views and the button listener are
            // overwritten below, so nothing from its previous row carries over.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_pengding_listview, null);
            }
            TextView unitView = (TextView) convertView.findViewById(R.id.pend_total_unit);
            TextView contentView = (TextView) convertView.findViewById(R.id.pend_total_cont);

            DaishouData item = loans.get(pos);
            unitView.setText(item.getCompanyName() + ":" + item.getTitle());
            // Each part is a server-supplied label directly followed by its value. Pairs are
            // separated by commas, and the period and date go on a second line.
            contentView.setText(item.getAmountGainName() + item.getAmountGainValue() + "," + item.getAmountName()
                    + item.getAmountValue() + "," + item.getGainName() + item.getGainValue()
                        + "\n" + item.getPeriodName() + item.getPeriodValue() + "," + item.getDateName()
                    + item.getDateValue());

            String detailId = item.getId();

            View btn = convertView.findViewById(R.id.pend_total_btn);
            // A new listener on each bind ties the button to this row's detail id and replaces the
            // listener from the row's earlier use.
            btn.setOnClickListener(new LoanActionListener(this, detailId));
            return convertView;
        }
    }

}
