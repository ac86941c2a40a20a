/*
 * Shows one company's loans in a pull-to-refresh list, with two totals above it and a swipe menu
 * that deletes a loan. onActivityCreated runs initViews and then setupViews. The first time the
 * tab becomes visible, setUserVisibleHint starts RefreshTask, which fetches page 1, replaces
 * loanList and resets pageNum. The refresh listener starts RefreshTask or LoadMoreTask, which
 * appends the next page. Confirming a delete runs DeleteLoanTask, which reloads page 1 on success.
 * All three tasks share loanList, pageNum, the loading view and the adapter, and touch them only
 * in their main-thread callbacks.
 */
package com.lorvano.planhome;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.widget.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.a.g;
import com.handmark.pulltorefresh.librarys.PullToRefreshBase;
import com.handmark.pulltorefresh.librarys.PullToRefreshListView;
import com.brisalia.lorvano.R;
import com.lorvano.activity.PlatformHomeActivity;
import com.lorvano.adapter.PlanhomeAdapter;
import com.lorvano.config.AppGlobals;
import com.lorvano.util.ActivityStack;
import com.lorvano.util.DateUtil;
import com.lorvano.util.HttpClient2;
import com.lorvano.util.Md5Utils;
import com.lorvano.util.NetworkUtil;
import com.lorvano.util.ToastUtils;
import com.lorvano.util.ValidationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class PlanHomeFragment3 extends BaseTabFragment implements g.a_2 {
    public PlanHomeFragment3() {
        setFragmentId(1);
    }
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // The host must be a PlatformHomeActivity, or this cast throws; every later step reads
        // views and intent data through this field.
        activity = (PlatformHomeActivity) getActivity();
        return inflater.inflate(R.layout.plan_tab_fragment_layout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // initViews must come first: setupViews and its helpers use pullListView and listView,
        // which are assigned only in initViews.
        initViews();
        setupViews();
    }

    @SuppressLint("InflateParams")
    private void initViews() {
        // This is the one list the adapter wraps once GlobalLayoutListener creates it, so the
        // tasks change it in place and notify the adapter instead of replacing it.
        loanList = new ArrayList<>();
        handler = new Handler(Looper.getMainLooper());
        pullListView = (PullToRefreshListView) getView().findViewById(R.id.com_list);
        loadingView = (LinearLayout) activity.findViewById(R.id.com_loading);
        pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        // The company id is sent with every list request and hashed into its Token header; the
        // host intent must carry extras, since getExtras() is null otherwise.
        company_id = activity.getIntent().getExtras().getString("id");
        String now = DateUtil.getChineseDateTime();
        pullListView.e(true, false).setLastUpdatedLabel("下拉刷新");// 设置下拉刷新时的标签
        pullListView.e(true, false).setLastUpdatedLabel(now);
        pullListView.e(true, false).setPullLabel("下拉刷新");
        pullListView.e(true, false).setRefreshingLabel(now);
        pullListView.e(false, true).setLastUpdatedLabel("加载更多");// 设置上拉刷新时的标签
        pullListView.e(false, true).setPullLabel("");
        pullListView.e(false, true).setRefreshingLabel("正在加载...");
        pullListView.e(false, true).setReleaseLabel("放开以加载");
        pullListView.setOnRefreshListener(new PullRefreshListener4(PlanHomeFragment3.this));
        pullListView.setOnItemClickListener(new ItemClickListener3(PlanHomeFragment3.this));
        amountsText = (TextView) activity.findViewById(R.id.plan_Amounts);
        gainsText = (TextView) activity.findViewById(R.id.plan_Gains);
        listView = pullListView.getRefreshableView();
        ((g) listView).setMenuCreator(menuCreator);
        ((g) listView).setOnMenuItemClickListener(this);
    }

    /**
     * Assigned only in initMenuCreator, which setupViews calls before handing it to the list.
     */
    private com.handmark.pulltorefresh.a.c menuCreator;
    private void initMenuCreator() {
        menuCreator=new MenuCreator(PlanHomeFragment3.this);
    }

    private void setupViews() {
        // The add button is hidden only for the activity whose getName() is exactly this text;
        // every other name shows it.
        if("投友圈".equals(activity.getName())) {
            activity.findViewById(R.id.plan_addpay).setVisibility(View.GONE);
        }else{
            activity.findViewById(R.id.plan_addpay).setVisibility(View.VISIBLE);
        }
        // The header spacer and the adapter are created later, when GlobalLayoutListener runs
        // after the header view's first layout pass.
        setupListeners();
        setupHeaderLayout();
        initMenuCreator();
        ((g) listView).setMenuCreator(menuCreator);
    }

    /**
     * Cached totals from the last successful refresh, so they can be written back to the text
     * views when the tab becomes visible again; before any load each shows just ":".
     */
    String amountsName = "", amountsValue = "", gainsName = "", gainsValue = "";
    /**
     * Makes the automatic load happen only on the first visible call; later reloads come from the
     * pull listener or a finished delete.
     */
    public boolean firstLoad = true;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The system can call this before the view exists; isVisible() is false until the fragment
        // is added and shown, which keeps the unset text views from being touched.
        if (this.isVisible()) {
            amountsText.setText(amountsName + ":" + amountsValue);
            gainsText.setText(gainsName + ":" + gainsValue);
            if (isVisibleToUser) {
                if(firstLoad) {
                    firstLoad = false;
                    new RefreshTask().execute(new Void[0]);
                }
            }
        }
        // The base class is told the new hint on every call, whether or not the guarded block ran.
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void setupListeners() {
        pullListView.setOnScrollListener(new ScrollListener3(PlanHomeFragment3.this));
        pullListView.setOnHeaderScrollListener(new HeaderScrollListener3(PlanHomeFragment3.this));
    }

    /**
     * Package-private because GlobalLayoutListener builds the header spacer and sets the adapter
     * through these fields.
     */
    PullToRefreshListView pullListView;
    View headerView;
    private LinearLayout loadingView;

    private void setupHeaderLayout() {
        View currentView = getActivity().findViewById(R.id.Invest_head);
        // The height of the Invest_head view is needed for the spacer, and it is only measured
        // after layout, so the work is deferred to GlobalLayoutListener.
        currentView.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(PlanHomeFragment3.this, currentView));
    }

    List<Map<String, String>> loanList;
    PlanhomeAdapter adapter;

    /**
     * Before the adapter exists, loaded rows stay in loanList and appear once GlobalLayoutListener
     * sets the adapter over that same list.
     */
    private void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setScrollOffset(int offset) {
        // Row 2 is the first loan row, as in ItemClickListener3. With offset 0 and first visible
        // row 5, the list stays put; with offset 0 and first visible row 1, or any non-zero
        // offset, row 2 is placed at that offset from the top.
        if (offset != 0 || ((ListView) pullListView.getRefreshableView()).getFirstVisiblePosition() < 2) {
            ((ListView) pullListView.getRefreshableView()).setSelectionFromTop(2, offset);
        }
    }

    /**
     * The last page asked for. A successful RefreshTask resets it to 1, LoadMoreTask raises it by
     * one before each request, and rollBackPage lowers it again when that load fails.
     */
    private int pageNum = 1;

    protected void finishRefresh() {
        // Each task's result handler calls this, the delete task included, so the indicator stops
        // whichever action started the work.
        pullListView.onRefreshComplete();
    }

    /**
     * Reloads page 1 and replaces the whole list. It is started on first visibility, by the
     * refresh listener and after a successful delete.
     */
    class RefreshTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {
            return requestFirstPage(voids);
        }

        @Override
        protected void onPostExecute(String resultStr) {
            handleFirstPageResult(resultStr);
        }

        @Override
        protected void onPreExecute() {
            // The check only picks between a toast with the loading view hidden and showing the
            // loading view; the request in doInBackground runs either way.
            if (!NetworkUtil.isNetworkAvailable(activity)) {
                Toast.makeText(activity.getApplicationContext(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                loadingView.setVisibility(View.GONE);
            } else {
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Runs on a background thread. The Token header is built from the same values as the
         * params, company_id + "1" + "2" encoded twice; for company "57" the input is "5712", so
         * the two must change together.
         */
        protected String requestFirstPage(Void... voids) {
            HttpClient2 client = new HttpClient2();
            Map<String, String> params = new HashMap<String, String>();
            params.put("company_id", company_id);
            params.put("pagenum", "1");
            params.put("status", "2");

            Map<String, String> headers = new HashMap<String, String>();
            headers.put("tokenlogin", AppGlobals.token);
            headers.put("Token", Md5Utils.encode(Md5Utils.encode(company_id + "1" + "2")));

            String url = "https://api.platform.example/invests/investCompanyLoans?terminalType=3";
            return client.post(url, params, headers);
        }

        /**
         * Runs on the main thread. Loading and the refresh indicator are stopped before parsing,
         * so they end on every outcome.
         */
        protected void handleFirstPageResult(String resultStr) {
            loadingView.setVisibility(View.GONE);
            finishRefresh();
            if (StringUtils.isNotBlank(resultStr)) {
                try {
                    JSONObject jsonData = JSON.parseObject(resultStr);
                    // A reply without "code" makes equals throw, and the catch below turns that
                    // into the network toast.
                    if (jsonData.getString("code").equals("200")) {
                        JSONObject mainData = JSON.parseObject(jsonData.getString("data"));
                        // The totals are cached as well as shown, for setUserVisibleHint to reuse.
                        amountsName = mainData.getString("AmountsName");
                        amountsValue = mainData.getString("AmountsValue");
                        gainsName = mainData.getString("GainsName");
                        gainsValue = mainData.getString("GainsValue");
                        amountsText.setText(amountsName + ":" + amountsValue);
                        gainsText.setText(gainsName + ":" + gainsValue);
                        JSONArray loans = JSON.parseArray(mainData.getString("list"));
                        // The list is cleared and the page reset only on a 200 reply, so any
                        // failed reload keeps the rows and page already shown.
                        loanList.clear();
                        pageNum = 1;
                        // An empty page still leaves the list cleared, and refreshAdapter after
                        // the branch shows it empty.
                        if (loans.size() == 0) {
                            Toast.makeText(activity.getApplicationContext(), "暂无已收记录", Toast.LENGTH_SHORT).show();
                        } else {
                            for (int i = 0; i < loans.size(); i++) {
                                JSONObject loan = loans.getJSONObject(i);
                                Map<String, String> loanItem = new HashMap<>();
                                String typeStr = loan.getString("type");
                                // A loan with no type is stored as "1", so tapping it opens
                                // InvestDetailActivity.
                                if (typeStr == null) {
                                    typeStr = "1";
                                }
                                loanItem.put("type", typeStr);
                                // Every value is stored as a string, and a key absent from the
                                // loan is stored as null.
                                loanItem.put("id", loan.getString("id"));
                                loanItem.put("title", loan.getString("title"));
                                loanItem.put("AmountName", loan.getString("AmountName"));
                                loanItem.put("AmountValue", loan.getString("AmountValue"));
                                loanItem.put("PaywayName", loan.getString("PaywayName"));
                                loanItem.put("PaywayValue", loan.getString("PaywayValue"));
                                loanItem.put("StartDateName", loan.getString("StartDateName"));
                                loanItem.put("StartDateValue", loan.getString("StartDateValue"));
                                loanItem.put("PeroidName", loan.getString("PeroidName"));
                                loanItem.put("PeroidValue", loan.getString("PeroidValue"));
                                loanItem.put("GainsName", loan.getString("GainsName"));
                                loanItem.put("GainsValue", loan.getString("GainsValue"));
                                loanItem.put("BackedName", loan.getString("BackedName"));
                                loanItem.put("BackedValue", loan.getString("BackedValue"));
                                loanItem.put("own_type", loan.getString("own_type"));
                                loanItem.put("InterestTypeName", loan.getString("InterestTypeName"));
                                loanItem.put("InterestTypeValue", loan.getString("InterestTypeValue"));
                                loanItem.put("RateName", loan.getString("RateName"));
                                loanItem.put("RateValue", loan.getString("RateValue"));
                                loanItem.put("type", typeStr);
                                loanList.add(loanItem);
                            }
                        }
                        refreshAdapter();
                    } else if (jsonData.getString("state").equals("81") || jsonData.getString("state").equals("83")) {
                        ActivityStack.getInstance().showReloginDialog(activity, jsonData.getString("msg"));
                    } else {
                        ValidationUtils.showAlert(activity, jsonData.getString("msg"));
                    }
                } catch (Exception e) {
                    Toast.makeText(activity.getApplicationContext(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity.getApplicationContext(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fetches the page after pageNum and appends its loans to loanList; the refresh listener
     * starts it.
     */
    class LoadMoreTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {
            return requestPage(voids);
        }

        @Override
        protected void onPostExecute(String resultStr) {
            handleLoadMoreResult(resultStr);
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before the request. If pageNum is 2, it becomes 3, and
            // lastPage keeps 3 as this task's own page even if pageNum changes later.
            pageNum++;
            lastPage = pageNum;
            if (!NetworkUtil.isNetworkAvailable(activity)) {
                Toast.makeText(activity.getApplicationContext(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                loadingView.setVisibility(View.GONE);
            } else {
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        private int lastPage;
        /** Undoes this load's page step, unless a reload has reset the page meanwhile. */
        private void rollBackPage() {
            // If this load asked for page 3 and failed, pageNum goes from 3 back to 2; if a
            // RefreshTask succeeded meanwhile, pageNum is 1, which differs from 3, so it is left
            // at 1.
            if (pageNum == lastPage) {
                pageNum = lastPage - 1;
            }
        }

        protected String requestPage(Void... voids) {
            HttpClient2 client = new HttpClient2();
            Map<String, String> params = new HashMap<String, String>();
            params.put("company_id", company_id);
            // Token hashes the same page: for company "57" and page 3 the input is "5732", encoded
            // twice.
            params.put("pagenum", "" + lastPage);
            params.put("status", "2");

            Map<String, String> headers = new HashMap<String, String>();
            headers.put("tokenlogin", AppGlobals.token);
            headers.put("Token", Md5Utils.encode(Md5Utils.encode(company_id + "" + lastPage + "2")));

            String url = "https://api.platform.example/invests/investCompanyLoans?terminalType=3";
            return client.post(url, params, headers);
        }

        protected void handleLoadMoreResult(String resultStr) {
            loadingView.setVisibility(View.GONE);
            finishRefresh();
            if (StringUtils.isNotBlank(resultStr)) {
                try {
                    JSONObject jsonData = JSON.parseObject(resultStr);
                    if (jsonData.getString("code").equals("200")) {
                        JSONObject mainData = JSON.parseObject(jsonData.getString("data"));
                        JSONArray loans = JSON.parseArray(mainData.getString("list"));
                        // An empty page is not rolled back, so pageNum stays at lastPage; only the
                        // error paths below call rollBackPage.
                        if (loans.size() == 0) {
                            Toast.makeText(activity.getApplicationContext(), "没有更多已收记录加载", Toast.LENGTH_SHORT).show();
                        } else {
                            for (int i = 0; i < loans.size(); i++) {
                                JSONObject loan = loans.getJSONObject(i);
                                Map<String, String> loanItem = new HashMap<>();
                                String typeStr = loan.getString("type");
                                if (typeStr == null) {
                                    typeStr = "1";
                                }
                                loanItem.put("type", typeStr);
                                loanItem.put("id", loan.getString("id"));
                                loanItem.put("title", loan.getString("title"));
                                loanItem.put("AmountName", loan.getString("AmountName"));
                                loanItem.put("AmountValue", loan.getString("AmountValue"));
                                loanItem.put("PaywayName", loan.getString("PaywayName"));
                                loanItem.put("PaywayValue", loan.getString("PaywayValue"));
                                loanItem.put("StartDateName", loan.getString("StartDateName"));
                                loanItem.put("StartDateValue", loan.getString("StartDateValue"));
                                loanItem.put("PeroidName", loan.getString("PeroidName"));
                                loanItem.put("PeroidValue", loan.getString("PeroidValue"));
                                loanItem.put("GainsName", loan.getString("GainsName"));
                                loanItem.put("GainsValue", loan.getString("GainsValue"));
                                loanItem.put("BackedName", loan.getString("BackedName"));
                                loanItem.put("BackedValue", loan.getString("BackedValue"));
                                loanItem.put("own_type", loan.getString("own_type"));
                                loanItem.put("InterestTypeName", loan.getString("InterestTypeName"));
                                loanItem.put("InterestTypeValue", loan.getString("InterestTypeValue"));
                                loanItem.put("RateName", loan.getString("RateName"));
                                loanItem.put("RateValue", loan.getString("RateValue"));
                                loanItem.put("type", typeStr);
                                loanList.add(loanItem);
                            }
                            // The adapter is notified only when rows were actually appended.
                            refreshAdapter();
                        }
                    } else if (jsonData.getString("state").equals("81") || jsonData.getString("state").equals("83")) {
                        // Every path that fails, an error state, a bad reply or an empty response,
                        // undoes the page step so the next load asks for the same page again.
                        rollBackPage();
                        ActivityStack.getInstance().showReloginDialog(activity, jsonData.getString("msg"));
                    } else {
                        rollBackPage();
                        ValidationUtils.showAlert(activity, jsonData.getString("msg"));
                    }
                } catch (Exception e) {
                    Toast.makeText(activity.getApplicationContext(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    rollBackPage();
                }
            } else {
                rollBackPage();
                Toast.makeText(activity.getApplicationContext(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    public boolean a(int position, com.handmark.pulltorefresh.a.a_2 menu, int index) {
        try {
            new SweetAlertDialog(activity)
                    .setTitleText("提示")
                    .setContentText("您确定要删除该标的吗？")
                    .setCancelText("取消")
                    .setConfirmText("确定")
                    .showCancelButton(true)
                    .setCancelClickListener(new DeleteCancelListener2(this))
                    .setConfirmClickListener(new DeleteConfirmListener3(this, position))
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Deletes the loan at a loanList position and, on success, reloads the list from page 1.
     */
    class DeleteLoanTask extends AsyncTask<Void, Void, String> {
        public int position;
        private String loanID;
        private String type;

        public DeleteLoanTask(int position) {
            this.position=position;
        }

        @Override
        protected String doInBackground(Void... voids) {
            return requestDelete(voids);
        }

        @Override
        protected void onPostExecute(String resultStr) {
            handleDeleteResult(resultStr);
        }

        @Override
        protected void onPreExecute() {
            // The id and type are read on the main thread, before the request, so the background
            // step never touches loanList; an invalid position throws here, back to the caller of
            // execute().
            loanID = loanList.get(position).get("id");
            type = loanList.get(position).get("type");
            if (!NetworkUtil.isNetworkAvailable(activity)) {
                Toast.makeText(activity.getApplicationContext(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                loadingView.setVisibility(View.GONE);
            } else {
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        protected String requestDelete(Void... voids) {
            HttpClient2 client = new HttpClient2();
            Map<String, String> params = new HashMap<String, String>();
            params.put("loanID", loanID);
            params.put("type", type);

            Map<String, String> headers = new HashMap<String, String>();
            headers.put("tokenlogin", AppGlobals.token);
            // The Token input is loanID followed by type, encoded twice; for id "88" and type "1"
            // it is "881".
            headers.put("Token", Md5Utils.encode(Md5Utils.encode(loanID + type)));

            String url = "https://api.platform.example/invests/delLoan?terminalType=3";
            return client.post(url, params, headers);
        }

        protected void handleDeleteResult(String resultStr) {
            loadingView.setVisibility(View.GONE);
            // This also stops the refresh indicator, though no pull gesture started this task.
            finishRefresh();
            if (StringUtils.isNotBlank(resultStr)) {
                try {
                    JSONObject jsonData = JSON.parseObject(resultStr);
                    if (jsonData.getString("code").equals("200")) {
                        ToastUtils.showToast(activity.getApplicationContext(), "删除成功");
                        // The callback inherited from BaseTabFragment is told 4 only when it has
                        // been set.
                        if (PlanHomeFragment3.this.callback != null) {
                            PlanHomeFragment3.this.callback.onFragmentChanged(4);
                        }
                        AppGlobals.isRealNameVerified = true;
                        // The deleted row leaves the screen only through this full reload, which
                        // also resets pageNum to 1 on success.
                        new RefreshTask().execute();
                    } else if (jsonData.getString("code").equals("81") || jsonData.getString("code").equals("83")) {
                        // Unlike the list tasks, this branch checks "code" rather than "state" for
                        // 81 or 83 before showing the relogin dialog.
                        ActivityStack.getInstance().showReloginDialog(activity, jsonData.getString("msg"));
                    } else {
                        ValidationUtils.showAlert(activity, jsonData.getString("msg"));
                    }
                } catch (Exception e) {
                    Toast.makeText(activity.getApplicationContext(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity.getApplicationContext(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private TextView amountsText, gainsText;//投资金额、 收益
    private ListView listView;
    PlatformHomeActivity activity;
    private Handler handler;

    /**
     * Read from the host intent in initViews, and used in both list requests and their Token
     * headers.
     */
    private String company_id;
}
