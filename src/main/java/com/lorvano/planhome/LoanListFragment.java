/*
 * Shows a pull-to-refresh list of loan entries for the item held in AppGlobals, as one tab built
 * on BaseTabFragment. onActivityCreated wires up the list, a blank spacer header and an adapter.
 * When the tab becomes visible while needsLoad is true, resetAndLoad starts a fresh items list and
 * posts RefreshLoanListRunnable on the main thread after 300 ms. LoanListTask sends the item id
 * and token to the server, rebuilds items from the returned loan_list and binds a new
 * payAmountAdapter over it. For other response states it shows a relogin dialog or an alert
 * instead.
 */
package com.lorvano.planhome;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.librarys.PullToRefreshBase;
import com.handmark.pulltorefresh.librarys.PullToRefreshListView;
import com.brisalia.lorvano.R;
import com.lorvano.adapter.PageAdapterTab;
import com.lorvano.adapter.payAmountAdapter;
import com.lorvano.config.AppGlobals;
import com.lorvano.util.ActivityStack;
import com.lorvano.util.DateUtil;
import com.lorvano.util.HttpClient2;
import com.lorvano.util.NetworkUtil;
import com.lorvano.util.ValidationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class LoanListFragment extends BaseTabFragment {

    private LinearLayout loadingView;
    private View headerView;
    private PullToRefreshListView listView;
    /**
     * Cached in initPullView; LoanListTask uses it for the network check, toasts, dialogs and the
     * adapter it builds.
     */
    private Activity activity;
    /**
     * Null until resetAndLoad first runs; each reset swaps in a new list, which LoanListTask
     * clears and fills.
     */
    private ArrayList<Map<String, String>> items;
    private payAmountAdapter adapter;
    /**
     * Reloads on becoming visible happen only while this is true.
     */
    public boolean needsLoad = true;
    /**
     * Bound to the main looper, so the delayed runnable from scheduleLoad runs on the UI thread;
     * it is created in initPullView, before any load can be scheduled.
     */
    private Handler handler;
   
    
    public LoanListFragment() {
        setFragmentId(PageAdapterTab.PAGE_TAB2.fragmentId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself;
        // passing container still lets the layout's root parameters resolve.
        return inflater.inflate(R.layout.page_tab_fragment_layout, container,
                false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Must run before setupList, which uses the listView and activity fields set here.
        initPullView();
        setupList();
    }

    @SuppressLint("InflateParams")
    private void initPullView() {
        activity = getActivity();

        handler = new Handler(Looper.getMainLooper());
        listView = (PullToRefreshListView) getView().findViewById(
                R.id.com_list);
        // Looked up in the host activity's layout rather than this fragment's view, so the loading
        // indicator is shared with whatever else the activity shows.
        loadingView = (LinearLayout) activity.findViewById(
                R.id.com_loading);
        

        // Only the pull-from-start gesture is enabled; this list has no load-more end.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        String date = DateUtil.getChineseDateTime();
        // 下拉刷新文本（下拉刷新头部）
        listView.getLoadingLayoutProxy().setLastUpdatedLabel("下拉刷新");
        listView.getLoadingLayoutProxy().setLastUpdatedLabel(date);
        listView.getLoadingLayoutProxy().setPullLabel("下拉刷新");// 刚下拉时，显示的提示
        listView.getLoadingLayoutProxy().setRefreshingLabel(date);// 刷新时
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // A visibility hint that arrives before the fragment is shown triggers no load here.
        if (isVisible()) {
            if (isVisibleToUser && needsLoad) {
                resetAndLoad();
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void setupList() {

        bindScrollListeners();

        setupHeaderAndAdapter();
    }

    private void bindScrollListeners() {
        listView.setOnScrollListener(new LoanListScrollListener(this));
        listView.setOnHeaderScrollListener(new EmptyHeaderScrollListener(this));
    }

    private void setupHeaderAndAdapter() {
        // An empty LinearLayout, max_header_height pixels tall, added as a list header so the
        // first rows start below that much blank space.
        headerView = new LinearLayout(getActivity());
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.max_header_height));
        headerView.setLayoutParams(params);

        ListView view = listView.getRefreshableView();
        // Added before setAdapter below, since older ListView versions reject header views added
        // after an adapter is set.
        view.addHeaderView(headerView);

        // Built over whatever items holds at this point, which is null before any load;
        // LoanListTask replaces this adapter after each successful load.
        adapter = new payAmountAdapter(activity, items);

        listView.setAdapter(adapter);
       
       
    }

    protected void resetAndLoad() {
        // A new list object each time, so later loads never append to rows from an earlier one.
        items = new ArrayList<Map<String, String>>();
        scheduleLoad();
    }

    private void scheduleLoad() {
        // The runnable holds this fragment and runs 300 ms later on the main looper.
        handler.postDelayed(new RefreshLoanListRunnable(this), 300);
    }

    private void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 刷新ListView数据异步任务
     */
    class LoanListTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
        	// The task is not cancelled here, so doInBackground still runs; only the shared
        	// loading view is hidden.
        	if (!NetworkUtil.isNetworkAvailable(activity)) {
        		Toast.makeText(activity.getApplicationContext(),
	           		 		  "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
        		loadingView.setVisibility(View.GONE);
            } else {
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            
            HttpClient2 client=new HttpClient2();
			Map<String,String> fields=new HashMap<String,String>();
			// Sends AppGlobals.itemId under the AppGlobals.itemIdParam key, together with status 3.
			fields.put(AppGlobals.itemIdParam, AppGlobals.itemId);
			fields.put(AppGlobals.statusParam, "3");
			
			Map<String, String> header = new HashMap<String, String>();
			header.put("token", AppGlobals.token);
			
			return client.request("https://www.lendingapp.example/Ldcnewmobile/check_info",
							fields,header);

        }

        @Override
        protected void onPostExecute(String result) {
            // Hidden first, so the indicator clears in every outcome below.
            loadingView.setVisibility(View.GONE);
            if (StringUtils.isNotBlank(result)) {
                try {
                    JSONObject obj = JSON.parseObject(result);
                    // state "0" is success. A response without state makes equals throw, which the
                    // catch below turns into the network toast.
                    if (obj.getString("state").equals("0")) {
                        // data is read back as text and parsed again before loan_list is taken
                        // from it.
                        obj = JSON.parseObject(obj.getString("data"));
                        items.clear();
                        JSONArray logs = JSONArray.parseArray(obj
                                .getString("loan_list"));
                        for (int i = 0; i < logs.size(); i++) {
                            JSONObject o = logs.getJSONObject(i);
                            Map<String, String> map = new HashMap<String, String>();
                            // Every row gets the same title, AppGlobals.itemName; the other keys
                            // are copied from each loan entry as strings.
                            map.put("title", AppGlobals.itemName);
                            map.put("amount", o.getString("amount"));
                            map.put("rate", o.getString("rate"));
                            map.put("status", o.getString("status"));
                            map.put("title_name", o.getString("title_name"));
                            map.put("wait_principal", o.getString("wait_principal"));
                            map.put("deadline", o.getString("deadline"));
                            map.put("status_title", o.getString("status_title"));
                            items.add(map);
                        }

                        // resetAndLoad replaced items after the first adapter was built, so a new
                        // adapter over the current list is bound to make these rows show.
                        adapter = new payAmountAdapter(activity, items);
                        listView.setAdapter(adapter);

                        refreshAdapter();

                        String date = DateUtil.getChineseDateTime();
                        // 下拉刷新文本（下拉刷新头部）
                        listView.getLoadingLayoutProxy().setLastUpdatedLabel("下拉刷新");
                        listView.getLoadingLayoutProxy().setLastUpdatedLabel(date);
                        listView.getLoadingLayoutProxy().setPullLabel("下拉刷新");// 刚下拉时，显示的提示
                        listView.getLoadingLayoutProxy().setRefreshingLabel(date);// 刷新时

                    }else if(obj.getString("state").equals("81")||obj.getString("state").equals("83")){
                		// States 81 and 83 open the relogin dialog with the server's msg; any
                		// other state shows msg in an alert.
                		ActivityStack.getInstance().showReloginDialog(activity, obj.getString("msg"));
                		} else {
                        ValidationUtils.showAlert(activity, obj.getString("msg"));
                    }
                } catch (Exception e) {
                	// Any parse or lookup failure above ends here with the same message as a blank
                	// response.
                	Toast.makeText(activity.getApplicationContext(),
                			  "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                }
            } else {
            	Toast.makeText(activity.getApplicationContext(),
            			  "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void setScrollOffset(int offset) {
        // Pins ListView position 2 at offset pixels from the top when offset is nonzero, or when
        // offset is 0 and position 0 or 1 is the first visible row. Example: offset 0 with first
        // visible row 5 changes nothing; offset 0 with first visible row 1 snaps position 2 to the
        // top edge.
        if (offset != 0
                || ((ListView) listView.getRefreshableView())
                .getFirstVisiblePosition() < 2) {
            ((ListView) listView.getRefreshableView()).setSelectionFromTop(2,
                    offset);
        }
    }

    protected void finishRefresh() {
      
        	// Ends the list's refreshing state.
        	listView.onRefreshComplete();
        
    }
}
