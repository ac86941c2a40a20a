/*
 * Shows a paged pull-to-refresh list of loan rows for the company id passed as the host activity's
 * "id" extra, loaded by POST requests on AsyncTasks. RefreshTask fetches page 1, replaces items
 * and the summary texts, and builds a new adapter; LoadMoreTask appends the next page to the same
 * items. Swipe menu clicks reach a(...), which opens confirmation dialogs; DeleteLoanTask and
 * AliveUpdateTask reload the list on success. All four tasks share the activity's loading view and
 * read replies alike: code "200" succeeds, "81" or "83" asks for login, other codes show the
 * server message, and blank or unparsable replies show a network toast.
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

/**
 * initViews registers this as the list's menu item click listener, so swipe menu clicks arrive in
 * a(position, menu, index); setScrollOffset also overrides a method from a supertype.
 */
public class PlanFragment extends BaseTabFragment implements
        com.handmark.pulltorefresh.a.g.a_2 {

    /**
     * Kept for the fragment's lifetime; later onCreateView calls detach this same view from its
     * old parent and return it, so initViews and the first reload run once per fragment instance.
     */
    private View rootView;
    PullToRefreshListView pullListView;


    View placeholderView;
    /**
     * Rows as string maps: RefreshTask clears and refills it, LoadMoreTask appends to it, and
     * DeleteLoanTask reads one row by menu position, so a position stays valid only until the next
     * reload.
     */
    List<Map<String, String>> items;
    /**
     * Rebuilt by each reload that gets code "200"; null until then, which refreshAdapter
     * tolerates.
     */
    PlanhomeAdapter adapter;
    private ListView listView;
    PlatformHomeActivity activity;
    private TextView amountsText;
    private TextView gainsText;
    private LinearLayout loadingLayout;
    /**
     * Last page requested. A successful reload sets it to 1, LoadMoreTask advances it before
     * sending and steps it back when its load fails.
     */
    private int pageNum = 1;
    private String company_id;
    private Handler handler;
    /**
     * Summary name/value pairs from the last successful reload, kept so setUserVisibleHint can
     * redraw the two summary texts as name:value; before any reload they are empty and the texts
     * read just ":".
     */
    String amountsName = "";
    String amountsValue = "";
    String gainsName = "";
    String gainsValue = "";
    /**
     * Number of rows whose type is "2" in the last reload, counted while parsing and passed to the
     * adapter constructor; LoadMoreTask neither counts nor resets it.
     */
    int index = 0;

    /**
     * Set after the first successful reload so setupMenu runs once; without it each reload would
     * add the header's global layout listener again.
     */
    private boolean setupDone = false;



    private com.handmark.pulltorefresh.a.c menuCreator;
    public PlanFragment() {
        super();
        setFragmentId(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The cast fails with ClassCastException under any other activity; the tasks use this
        // reference for toasts, dialogs and view lookups.
        activity = (PlatformHomeActivity) getActivity();
        // A retained view is detached from its previous parent, since a view that still has a
        // parent cannot be added to a new container.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // Inflated without a parent, so layout parameters on the layout's root element are
            // dropped.
            rootView = inflater.inflate(R.layout.plan_tab_fragment_layout,
                    null);
            // A setup failure, for example an intent without extras, is printed and the view is
            // still returned, but without the first reload.
            try {
                initViews();
                new RefreshTask().execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return rootView;
    }

    @Override
    public void onResume() {
        // AppGlobals.reloadReceivables is a one-shot reload request shared with
        // setUserVisibleHint. Whichever runs first clears it, so only one RefreshTask starts per
        // request.
        if (AppGlobals.reloadReceivables) {
            new RefreshTask().execute();
            AppGlobals.reloadReceivables = false;
        }
        super.onResume();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    private void initViews() {
        items = new ArrayList<Map<String, String>>();
        handler = new Handler(Looper.getMainLooper());
        pullListView = (PullToRefreshListView) rootView
                .findViewById(R.id.com_list);
        // Used as company_id in each list request and in its Token header; an intent with no
        // extras throws here.
        company_id = activity.getIntent().getExtras().getString("id");
        // Found in the activity's view tree, not in rootView, as are the two summary texts below.
        loadingLayout = (LinearLayout) activity.findViewById(R.id.com_loading);
        // 设置下拉组件
        pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        // Formatted once, at setup; nothing later in this class sets these labels again.
        String label = DateUtil.getChineseDateTime();
        pullListView.e(true, false).setLastUpdatedLabel("下拉刷新");
        pullListView.e(true, false).setLastUpdatedLabel(label);
        pullListView.e(true, false).setPullLabel("下拉刷新");
        pullListView.e(true, false).setRefreshingLabel(label);
        pullListView.e(false, true).setLastUpdatedLabel("加载更多");
        pullListView.e(false, true).setPullLabel("");
        pullListView.e(false, true).setRefreshingLabel("正在加载...");
        pullListView.e(false, true).setReleaseLabel("放开以加载");
        // Pulls start tasks through PullRefreshListener2, a RefreshTask or a LoadMoreTask
        // depending on which callback the list invokes.
        pullListView.setOnRefreshListener(new PullRefreshListener2(this));
        pullListView.setOnItemClickListener(new PlanItemClickListener(this));
        amountsText = (TextView) activity.findViewById(R.id.plan_Amounts);
        gainsText = (TextView) activity.findViewById(R.id.plan_Gains);

        // Kept as a ListView for setScrollOffset; cast to the library's g type, it also gets this
        // fragment as its menu item click listener.
        listView = (ListView) pullListView.getRefreshableView();
        ((com.handmark.pulltorefresh.a.g) listView).setOnMenuItemClickListener(this);
    }

    /**
     * Tests isVisible(), the fragment's current state, rather than isVisibleToUser, so the block
     * runs on any hint change while the view is added and shown, including a change to hidden.
     * isVisible() is false before onCreateView has produced a view, so this block is not reached
     * before initViews has run.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        if (isVisible()) {

            if (AppGlobals.reloadReceivables) {
                new RefreshTask().execute();
                AppGlobals.reloadReceivables = false;
            }
            // Redraws from the fields saved by the last successful reload; for example names "A"
            // and "B" with values "10" and "2" give "A:10" and "B:2".
            amountsText.setText(amountsName + ":" + amountsValue);
            gainsText.setText(gainsName + ":" + gainsValue);

        }

        super.setUserVisibleHint(isVisibleToUser);
    }



    private void createMenuCreator() {
        menuCreator = new SwipeMenuCreator(this);
    }

    /**
     * Hides plan_addpay when the activity's name equals the literal below and shows it otherwise;
     * LoadMoreTask repeats this check after appending rows.
     */
    private void setupMenu() {
        if ("投友圈".equals(activity.getName())){
            activity.findViewById(R.id.plan_addpay).setVisibility(View.GONE);
        }else {
            activity.findViewById(R.id.plan_addpay).setVisibility(View.VISIBLE);
        }

        // Reached once, from the first successful reload, when an adapter exists: scroll listeners
        // first, then the header layout listener, then the swipe menu creator handed to the list.
        setupScrollListeners();
        setupHeaderLayoutListener();
        createMenuCreator();
        ((com.handmark.pulltorefresh.a.g) listView).setMenuCreator(menuCreator);
    }



    private void setupScrollListeners() {
        pullListView.setOnScrollListener(new ScrollListener(this));

        pullListView
                .setOnHeaderScrollListener(new RefreshStateListener(this));
    }

    private void setupHeaderLayoutListener() {

        // A missing Invest_head view makes the next line throw; inside RefreshTask.handleResult
        // that is caught and shown as the network toast, and setupDone stays false.
        final View headerContainer = getActivity().findViewById(R.id.Invest_head);
        // A global layout listener is called on every layout pass of the activity's view tree
        // until it is removed; this one is given both the fragment and the header view.
        headerContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                new HeaderLayoutListener(this, headerContainer));

    }



    /**
     * Null before the first successful reload; LoadMoreTask calls this after appending rows to
     * items.
     */
    private void refreshAdapter() {
        if (adapter!=null){
            adapter.notifyDataSetChanged();
        }

    }


    // Keeps the list scrolled below the header; a zero offset leaves an already scrolled list alone.
    @Override
    public void setScrollOffset(int headerHeight) {
        // Example: a zero headerHeight with the first visible position at 3 returns without
        // moving; with position 1, or with any nonzero height, item 2 is placed headerHeight
        // pixels below the list's top edge.
        if (headerHeight == 0
                && ((ListView) pullListView.getRefreshableView())
                .getFirstVisiblePosition() >= 2)
            return;
        ((ListView) pullListView.getRefreshableView())

                .setSelectionFromTop(2,
                        headerHeight);
    }


    /**
     * Each task's handleResult calls this before reading its reply, so the pull indicator is reset
     * whatever the outcome.
     */
    protected void completeRefresh() {
        pullListView.onRefreshComplete();
    }
    /**
     * The menu item's title picks the dialog: "删除" opens the delete confirmation, any other title
     * the second confirmation; both confirm listeners get position, an index into items. The index
     * parameter is the menu item index and hides the index field. An exception while building or
     * showing a dialog is dropped, and true is returned either way.
     */
    @Override
    public boolean a(int position, com.handmark.pulltorefresh.a.a_2 menu,
                                int index) {
        if ("删除".equals(menu.el(index).getTitle())) {
            try {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(activity)
                        .setTitleText("提示").setContentText("您确定要删除该标的吗？")
                        .setCancelText("取消").setConfirmText("确定")
                        .showCancelButton(true);
                sweetAlertDialog.setCancelClickListener(new CancelDialogListener(this));
                sweetAlertDialog.setConfirmClickListener(new DeletePlanConfirmListener(this, position));
                sweetAlertDialog.show();
            }catch (Exception e){}
        } else {
            try {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(activity)
                        .setTitleText("提示").setContentText("您确定要将此标改成坏账")
                        .setCancelText("取消").setConfirmText("确定")
                        .showCancelButton(true);
                sweetAlertDialog.setCancelClickListener(new DismissListener(this));
                sweetAlertDialog.setConfirmClickListener(new DeletePlanByIdConfirmListener(this, position));
                sweetAlertDialog.show();
            }catch (Exception e){}
        }
        return true;
    }
    @SuppressLint("ShowToast")
    class RefreshTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {

            // The check only chooses between a toast and the spinner; the task is not cancelled
            // and the request is still sent.
            if (!NetworkUtil.isNetworkAvailable(activity)) {
                Toast.makeText(activity.getApplicationContext(), "当前网络异常，请稍后再试",
                        Toast.LENGTH_SHORT).show();
                loadingLayout.setVisibility(View.GONE);
            } else {
                loadingLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected String doInBackground(Void... params) {

            return sendRequest(params);
        }

        @Override
        protected void onPostExecute(String result) {

            handleResult(result);
        }

        /**
         * Runs on the worker thread. Token is Md5Utils.encode applied twice to the posted values
         * joined in order: for company_id "42", page "1" and status "1" the input is "4211", the
         * same string LoadMoreTask builds for page 1.
         */
        protected String sendRequest(Void... params) {

            HttpClient2 httpClient = new HttpClient2();
            HashMap<String, String> postContent = new HashMap<String, String>();
            postContent.put("company_id", company_id);
            postContent.put("pagenum", "1");
            postContent.put("status", "1");

            HashMap<String, String> header = new HashMap<String, String>();
            header.put("tokenlogin", AppGlobals.token);
            header.put("Token",
                    Md5Utils.encode(Md5Utils.encode(company_id + "11")));
            String url = "https://api.lending.example/invests/investCompanyLoans?terminalType=3";
            return httpClient.post(url, postContent, header);

        }

        protected void handleResult(String result) {
            // The spinner and pull state are cleared before parsing, so a parse failure cannot
            // leave them showing. Such failures show the network error toast.
            loadingLayout.setVisibility(View.GONE);

            completeRefresh();

            // isNotBlank is false for null, empty and whitespace-only replies, which all show the
            // network toast below.
            if (StringUtils.isNotBlank(result)) {
                try {
                    JSONObject jsonObject = JSON.parseObject(result);

                    // A reply without a code makes getString return null and equals throw; the
                    // catch below turns that into the network toast.
                    if (jsonObject.getString("code").equals("200")) {
                        // Reset before parsing rows: index is recounted below, and pageNum 1 makes
                        // the next LoadMoreTask ask for page 2.
                        index = 0;
                        pageNum = 1;
                        JSONObject data = JSON.parseObject(jsonObject
                                .getString("data"));
                        String list = data.getString("list");
                        amountsName = data.getString("AmountsName");
                        amountsValue = data.getString("AmountsValue");
                        gainsName = data.getString("GainsName");
                        gainsValue = data.getString("GainsValue");

                        amountsText.setText(amountsName + ":" + amountsValue);
                        gainsText.setText(gainsName + ":" + gainsValue);
                        JSONArray jsonArray = JSON.parseArray(list);

                        // Cleared only once the data object and its list have parsed, so an
                        // earlier parse error keeps the old rows.
                        items.clear();

                        // An empty page leaves items empty, and a new adapter with no rows is
                        // still set below.
                        if (jsonArray.size() == 0) {

                            ToastUtils.showToast(
                                    activity.getApplicationContext(), "暂无待收记录");
                        } else {
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JSONObject jo = jsonArray.getJSONObject(i);

                                Map<String, String> map = new HashMap<String, String>();
                                String type = jo.getString("type");
                                // A row without type counts as "1", so it is never counted in
                                // index.
                                if (type == null) {
                                    type = "1";
                                }
                                map.put("type", type);
                                map.put("id", jo.getString("id"));
                                map.put("title", jo.getString("title"));
                                map.put("AmountName", jo.getString("AmountName"));
                                map.put("AmountValue",
                                        jo.getString("AmountValue"));
                                map.put("PaywayName", jo.getString("PaywayName"));
                                map.put("PaywayValue",
                                        jo.getString("PaywayValue"));
                                map.put("StartDateName",
                                        jo.getString("StartDateName"));
                                map.put("StartDateValue",
                                        jo.getString("StartDateValue"));
                                map.put("PeroidName", jo.getString("PeroidName"));
                                map.put("PeroidValue",
                                        jo.getString("PeroidValue"));
                                map.put("GainsName", jo.getString("GainsName"));
                                map.put("GainsValue", jo.getString("GainsValue"));
                                map.put("BackedName", jo.getString("BackedName"));
                                map.put("BackedValue",
                                        jo.getString("BackedValue"));
                                map.put("own_type", jo.getString("own_type"));
                                if (type.equals("2")) {
                                    index++;
                                }
                                map.put("InterestTypeName",
                                        jo.getString("InterestTypeName"));
                                map.put("InterestTypeValue",
                                        jo.getString("InterestTypeValue"));
                                map.put("RateName",
                                        jo.getString("RateName"));
                                map.put("RateValue",
                                        jo.getString("RateValue"));
                                items.add(map);
                            }

                        }

                        // A new adapter on each reload that gets code "200", built with items and
                        // this reload's type "2" count; LoadMoreTask instead keeps it and only
                        // notifies it.
                        adapter = new PlanhomeAdapter(activity,items,index,true);
                        pullListView.setAdapter(adapter);

                        // Done after setAdapter so the menu creator and listeners attach to a list
                        // that already has its adapter.
                        if (!setupDone) {
                            setupMenu();
                            setupDone = true;
                        }

                    } else if (jsonObject.getString("code").equals("81")
                            || jsonObject.getString("code").equals("83")) {
                        // Codes 81 and 83 show a relogin dialog with the server message; the list
                        // and summary texts stay as they were.
                        ActivityStack.getInstance().showReloginDialog(
                                activity, jsonObject.getString("message"));
                    } else {
                        ValidationUtils.showAlert(activity,
                                jsonObject.getString("message"));
                    }
                } catch (Exception e) {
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
    /**
     * Fetches the next page and appends its rows to items, keeping the current adapter. pageNum is
     * advanced before the request and rolled back on failure.
     */
    class LoadMoreTask extends AsyncTask<Void, Void, String> {

        private int requestedPage;
        /** Undoes this load's page step, unless a reload has reset the page meanwhile. */
        private void rollBackPage() {
            // Example: with pageNum 1 a load sets both to 2 and a failure restores 1; if a reload
            // has meanwhile reset pageNum to 1, the test fails and the reset is kept.
            if (pageNum == requestedPage) {
                pageNum = requestedPage - 1;
            }
        }

        @Override
        protected void onPreExecute() {
            // Advanced here, on the main thread, before the network check, so even a load sent
            // without a network counts until its failure rolls it back.
            requestedPage = ++pageNum;

            if (!NetworkUtil.isNetworkAvailable(activity)) {
                Toast.makeText(activity.getApplicationContext(), "当前网络异常，请稍后再试",
                        Toast.LENGTH_SHORT).show();
                loadingLayout.setVisibility(View.GONE);
            } else {
                loadingLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected String doInBackground(Void... params) {

            return sendRequest(params);
        }

        @Override
        protected void onPostExecute(String result) {

            handleResult(result);
        }

        protected String sendRequest(Void... params) {

            // Advanced in onPreExecute, on the main thread. requestedPage
            // remembers which page this task asked for, so failure can step back.
            HttpClient2 httpClient = new HttpClient2();
            HashMap<String, String> postContent = new HashMap<String, String>();
            postContent.put("company_id", company_id);
            postContent.put("pagenum", requestedPage + "");
            postContent.put("status", "1");

            HashMap<String, String> header = new HashMap<String, String>();
            header.put("tokenlogin", AppGlobals.token);
            // Same scheme as RefreshTask: company_id "42" with page 3 hashes "4231".
            header.put("Token",
                    Md5Utils.encode(Md5Utils.encode(company_id + requestedPage
                            + "1")));

            String url = "https://api.lending.example/invests/investCompanyLoans?terminalType=3";
            return httpClient.post(url, postContent, header);

        }

        protected void handleResult(String result) {
            loadingLayout.setVisibility(View.GONE);

            completeRefresh();

            if (StringUtils.isNotBlank(result)) {
                try {
                    JSONObject jsonObject = JSON.parseObject(result);

                    if (jsonObject.getString("code").equals("200")) {
                        JSONObject data = JSON.parseObject(jsonObject
                                .getString("data"));
                        String list = data.getString("list");

                        JSONArray jsonArray = JSON.parseArray(list);
                        // An empty page appends nothing. pageNum stays advanced, because only a
                        // blank result, an error code or an exception rolls it back.
                        if (jsonArray.size() == 0) {
                            Toast.makeText(activity.getApplicationContext(),
                                    "没有更多记录加载", Toast.LENGTH_SHORT).show();
                        } else {
                            // Rows are built as in RefreshTask, except that rows of type "2" are
                            // not counted in index.
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JSONObject jo = jsonArray.getJSONObject(i);

                                Map<String, String> map = new HashMap<String, String>();
                                String type = jo.getString("type");
                                if (type == null) {
                                    type = "1";
                                }
                                map.put("type", type);
                                map.put("id", jo.getString("id"));
                                map.put("title", jo.getString("title"));
                                map.put("AmountName", jo.getString("AmountName"));
                                map.put("AmountValue",
                                        jo.getString("AmountValue"));
                                map.put("PaywayName", jo.getString("PaywayName"));
                                map.put("PaywayValue",
                                        jo.getString("PaywayValue"));
                                map.put("StartDateName",
                                        jo.getString("StartDateName"));
                                map.put("StartDateValue",
                                        jo.getString("StartDateValue"));
                                map.put("PeroidName", jo.getString("PeroidName"));
                                map.put("PeroidValue",
                                        jo.getString("PeroidValue"));
                                map.put("GainsName", jo.getString("GainsName"));
                                map.put("GainsValue", jo.getString("GainsValue"));
                                map.put("BackedName", jo.getString("BackedName"));
                                map.put("BackedValue",
                                        jo.getString("BackedValue"));
                                map.put("own_type", jo.getString("own_type"));
                                map.put("InterestTypeName",
                                        jo.getString("InterestTypeName"));
                                map.put("InterestTypeValue",
                                        jo.getString("InterestTypeValue"));
                                map.put("RateName",
                                        jo.getString("RateName"));
                                map.put("RateValue",
                                        jo.getString("RateValue"));
                                items.add(map);
                            }

                            // Notifies the adapter from the last reload instead of creating one;
                            // reached only when the page had rows.
                            refreshAdapter();
                            if ("投友圈".equals(activity.getName())){
                                activity.findViewById(R.id.plan_addpay).setVisibility(View.GONE);
                            }else {
                                activity.findViewById(R.id.plan_addpay).setVisibility(View.VISIBLE);
                            }
                        }

                    } else if (jsonObject.getString("code").equals("81")
                            || jsonObject.getString("code").equals("83")) {
                        // Each failure path steps pageNum back, so the next pull asks for the same
                        // page again.
                        rollBackPage();
                        ActivityStack.getInstance().showReloginDialog(
                                activity, jsonObject.getString("message"));
                    } else {
                        rollBackPage();
                        ValidationUtils.showAlert(activity,
                                jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    Toast.makeText(activity.getApplicationContext(),
                            "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    rollBackPage();
                }
            } else {

                rollBackPage();
                Toast.makeText(activity.getApplicationContext(), "当前网络异常，请稍后再试",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Deletes the row picked from the swipe menu through delLoan, then starts a reload on success.
     */
    class DeleteLoanTask extends AsyncTask<Void, Void, String> {


        public int position;

        private String loanID;

        private String loanType;


        /**
         * position must index items as they stood when the menu was opened. The row is read
         * here, on the main thread.
         */
        public DeleteLoanTask(int position) {
            // An out-of-range position throws here, in the caller, before any request is sent.
            this.position = position;
            this.loanID = items.get(position).get("id");
            this.loanType = items.get(position).get("type");
        }

        @Override
        protected void onPreExecute() {

            if (!NetworkUtil.isNetworkAvailable(activity)) {
                Toast.makeText(activity.getApplicationContext(), "当前网络异常，请稍后再试",
                        Toast.LENGTH_SHORT).show();
                loadingLayout.setVisibility(View.GONE);
            } else {
                loadingLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected String doInBackground(Void... params) {

            return sendRequest(params);
        }

        @Override
        protected void onPostExecute(String result) {

            handleResult(result);
        }

        protected String sendRequest(Void... params) {

            HttpClient2 httpClient = new HttpClient2();
            HashMap<String, String> postContent = new HashMap<String, String>();
            // Read in the constructor, so a reload that finishes first cannot change which row
            // this is.
            postContent.put("loanID", loanID);

            postContent.put("type", loanType);
            HashMap<String, String> header = new HashMap<String, String>();
            header.put("tokenlogin", AppGlobals.token);
            // Double-hashed loanID followed by loanType, e.g. loanID "105" and type "2" hash
            // "1052".
            header.put("Token",
                    Md5Utils.encode(Md5Utils.encode(loanID + loanType)));
            String url = "https://api.lending.example/invests/delLoan?terminalType=3";
            return httpClient.post(url, postContent, header);

        }

        protected void handleResult(String result) {

            loadingLayout.setVisibility(View.GONE);
            completeRefresh();

            if (StringUtils.isNotBlank(result)) {
                try {
                    JSONObject jsonObject = JSON.parseObject(result);
                    if (jsonObject.getString("code").equals("200")) {
                        ToastUtils.showToast(activity.getApplicationContext(),
                                "删除成功");
                        // callback is not declared in this class; it is told 1 only when non-null.
                        if (callback != null) {
                            callback.onFragmentChanged(1);
                        }
                        AppGlobals.isRealNameVerified = true;
                        // Reloads page 1, which also resets pageNum and the type "2" count.
                        new RefreshTask().execute();

                    } else if (jsonObject.getString("code").equals("81")
                            || jsonObject.getString("code").equals("83")) {
                        ActivityStack.getInstance().showReloginDialog(
                                activity, jsonObject.getString("message"));
                    } else {
                        ValidationUtils.showAlert(activity,
                                jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    Toast.makeText(activity.getApplicationContext(),
                            "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity.getApplicationContext(), "当前网络异常，请稍后再试",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Posts status "3" for one aliveId to updateAlive and reloads the list on success.
     */
    class AliveUpdateTask extends AsyncTask<Void, Void, String> {

        String aliveId;

        @Override
        protected void onPreExecute() {

            if (!NetworkUtil.isNetworkAvailable(activity)) {
                Toast.makeText(activity.getApplicationContext(), "当前网络异常，请稍后再试",
                        Toast.LENGTH_SHORT).show();
                loadingLayout.setVisibility(View.GONE);
            } else {
                loadingLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected String doInBackground(Void... params) {

            return sendRequest(params);
        }

        @Override
        protected void onPostExecute(String result) {

            handleResult(result);
        }
        public AliveUpdateTask(String aliveId) {
            this.aliveId = aliveId;
        }

        protected String sendRequest(Void... params) {

            HttpClient2 httpClient = new HttpClient2();
            HashMap<String, String> postContent = new HashMap<String, String>();

            postContent.put("aliveID", aliveId);
            postContent.put("status", "3");
            HashMap<String, String> header = new HashMap<String, String>();
            header.put("tokenlogin", AppGlobals.token);
            // Double-hashed aliveId followed by the posted status "3", e.g. aliveId "7" hashes
            // "73".
            header.put("Token",
                    Md5Utils.encode(Md5Utils.encode(aliveId + "3")));
            String url = "https://api.lending.example/invests/updateAlive?terminalType=3";
            return httpClient.post(url, postContent, header);

        }

        protected void handleResult(String result) {

            loadingLayout.setVisibility(View.GONE);
            completeRefresh();

            if (StringUtils.isNotBlank(result)) {
                try {
                    JSONObject jsonObject = JSON.parseObject(result);
                    if (jsonObject.getString("code").equals("200")) {
                        // The reload starts before the callback is told 1, the reverse of
                        // DeleteLoanTask's order; both run on the main thread in onPostExecute.
                        new RefreshTask().execute();
                        if (callback!=null){
                            callback.onFragmentChanged(1);
                        }
                        AppGlobals.isRealNameVerified = true;

                    } else if (jsonObject.getString("code").equals("81")
                            || jsonObject.getString("code").equals("83")) {
                        ActivityStack.getInstance().showReloginDialog(
                                activity, jsonObject.getString("message"));
                    } else {
                        ValidationUtils.showAlert(activity,
                                jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    Toast.makeText(activity.getApplicationContext(),
                            "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity.getApplicationContext(), "当前网络异常，请稍后再试",
                        Toast.LENGTH_SHORT).show();
            }
        }

    }
}
