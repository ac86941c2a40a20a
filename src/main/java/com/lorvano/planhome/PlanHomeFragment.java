/*
 * Shows one company's loans in a pull-to-refresh list with a swipe delete menu, backed by the
 * shared loanList and pageNum. LoadLoansTask fetches page 1 and replaces loanList and the two
 * summary texts; LoadMoreLoansTask appends the next page; DeleteLoanTask deletes a row after the
 * confirm dialog and then starts LoadLoansTask. Setup runs in a fixed order: onCreateView stores
 * activity, then onActivityCreated calls initViews before setupListeners. Loading starts when the
 * tab becomes visible or the list is pulled, and each task parses its reply on the main thread in
 * onPostExecute, where pageNum, loanList and the views are changed.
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
import com.handmark.pulltorefresh.a.a_2;
import com.handmark.pulltorefresh.a.c;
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

/**
 * Also receives swipe menu item clicks through a, registered on the list in initViews.
 */
public class PlanHomeFragment extends BaseTabFragment implements g.a_2{
	PlatformHomeActivity activity;
	View headerView;
	private TextView amountsText;
	private TextView gainsText;
	/**
	 * Page last requested by a load: LoadLoansTask sets it to 1, and LoadMoreLoansTask raises it
	 * before its request and lowers it again on failure.
	 */
	private int pageNum = 1;
	private LinearLayout loadingView;
	 PullToRefreshListView pullRefreshList;
	 /**
	  * The same list object is handed to PlanhomeAdapter in HeaderLayoutListener2; the tasks only
	  * clear it and add to it, never reassign it, before calling refreshAdapter.
	  */
	 List<Map<String,String>> loanList;
	private String company_id;
	 PlanhomeAdapter adapter;
	 private  ListView listView;
	 /**
	  * Summary labels and values from the last page-1 reply, kept so setUserVisibleHint can
	  * rewrite the two texts when the tab is shown again.
	  */
	 String amountsName="";
	 String amountsValue="";
	 String gainsName="";
	 String gainsValue="";
	 public boolean firstLoad = true;
    private Handler handler;
    private c menuCreator;
    public PlanHomeFragment(){
    	setFragmentId(3);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
    	// Set here, before onActivityCreated, because initViews and every task read activity; a
    	// host that is not a PlatformHomeActivity throws ClassCastException.
    	activity = (PlatformHomeActivity) getActivity();
        return inflater.inflate(R.layout.plan_tab_fragment_layout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        // initViews must run first, because setupListeners casts listView, which initViews
        // assigns.
        initViews();
        setupListeners();
    }

    @SuppressLint("InflateParams")
	private void initViews() {
    	// Created before the header listener fires, since HeaderLayoutListener2 passes this list
    	// to the adapter.
    	loanList = new ArrayList<>();
        // 获取View
        handler = new Handler(Looper.getMainLooper());
        pullRefreshList = (PullToRefreshListView) getView().findViewById(R.id.com_list);
        // Looked up in the activity rather than in this fragment's view, as are the two summary
        // texts below.
        loadingView=(LinearLayout)activity.findViewById(R.id.com_loading);
        // BOTH enables pulling in both directions, which PullRefreshListener3 routes to a page-1
        // reload or a next-page load.
        pullRefreshList.setMode(PullToRefreshBase.Mode.BOTH);

        // If the intent carries no extras, getExtras returns null and this line throws.
        company_id = activity.getIntent().getExtras().getString("id");
        String label = DateUtil.getChineseDateTime();

        // Update the LastUpdatedLabel
        pullRefreshList.e(true, false).setLastUpdatedLabel("下拉刷新");
        pullRefreshList.e(true, false).setLastUpdatedLabel(label);
        pullRefreshList.e(true, false).setPullLabel("下拉刷新");
        pullRefreshList.e(true, false).setRefreshingLabel(label);
        // 设置下滑加载数据的label
        pullRefreshList.e(false, true).setLastUpdatedLabel("加载更多");
        pullRefreshList.e(false, true).setPullLabel("");
        pullRefreshList.e(false, true).setRefreshingLabel("正在加载...");
        pullRefreshList.e(false, true).setReleaseLabel("放开以加载");
        // 注冊刷新监聽
        pullRefreshList.setOnRefreshListener(new PullRefreshListener3(this));
        // 注冊ITEM监聽
        pullRefreshList.setOnItemClickListener(new ItemClickListener(this));
        amountsText=(TextView) activity.findViewById(R.id.plan_Amounts);
        gainsText=(TextView) activity.findViewById(R.id.plan_Gains);
        
        listView = pullRefreshList.getRefreshableView();
        // The refreshable view must be castable to g, or this throws ClassCastException.
        g menuSwipe_list = (g) listView;  
        // menuCreator is still null here because initMenuCreator runs later in setupListeners,
        // which sets the creator again.
        menuSwipe_list.setMenuCreator(menuCreator);
        menuSwipe_list.setOnMenuItemClickListener(this);
        
    }
    private void initMenuCreator(){
    	menuCreator=new MenuCreatorImpl(this);
    
    }
    private void setupListeners() {
    	 // The add button is hidden only when the activity's name equals this exact string, and
    	 // shown in every other case.
    	 if("投友圈".equals(activity.getName())){
    		 activity.findViewById(R.id.plan_addpay).setVisibility(View.GONE);
    	 }else{
    		 activity.findViewById(R.id.plan_addpay).setVisibility(View.VISIBLE);
    	 }
        setScrollListeners();
        // Registered now so it sees the header's first layout; the adapter is only created when
        // that listener fires.
        addHeaderLayoutListener();
        initMenuCreator();
        g menuSwipe_list = (g) listView;  
        menuSwipe_list.setMenuCreator(menuCreator);
       
    }
    
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// isVisible is false until the fragment's view is attached and shown, so calls before then
		// leave the texts and the load alone and only reach super.
		if (isVisible()) {
			amountsText.setText(amountsName+":"+amountsValue);
			gainsText.setText(gainsName+":"+gainsValue);
			if (isVisibleToUser) {
				firstLoad = false;
				// Each time the tab becomes visible, page 1 is reloaded, which also resets pageNum
				// and refills loanList.
				new LoadLoansTask().execute();
			}
			
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	private void setScrollListeners() {
        pullRefreshList.setOnScrollListener(new ListScrollListener(this));
        
        pullRefreshList.setOnHeaderScrollListener(new HeaderScrollListener(this));
    }

    private void addHeaderLayoutListener() {
        View head = getActivity().findViewById(R.id.Invest_head);

        head.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLayoutListener2(this, head));
    }
    
    private void refreshAdapter() {
    	if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
    }

    /**
     * 设置列表滚动的offset
     */
    @Override
    public void setScrollOffset(int scrollOffset) {
        // Row 2 is the row ItemClickListener maps to loanList index 0. A nonzero offset always
        // re-pins row 2; with offset 0 it acts only when the first visible position is 0 or 1, so
        // a list scrolled to row 5 is left where it is.
        if (scrollOffset != 0 || ((ListView) pullRefreshList.getRefreshableView()).getFirstVisiblePosition() < 2) {
            ((ListView) pullRefreshList.getRefreshableView()).setSelectionFromTop(2, scrollOffset);
        }
    }

    /**
     * Reloads page 1, replacing loanList, the summary texts and pageNum from a single reply.
     */
    protected class LoadLoansTask extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
	        
			// The network check only toggles the loading view and shows a toast; doInBackground
			// still runs, and its result is handled in onPostExecute.
			if(!NetworkUtil.isNetworkAvailable(activity)){
				 Toast.makeText(activity.getApplicationContext(),
						 "当前网络异常，请稍后再试",Toast.LENGTH_SHORT)
	          .show();
				 loadingView.setVisibility(View.GONE);
			}else{
				loadingView.setVisibility(View.VISIBLE);
			}
		}
		
		@Override
		protected String doInBackground(Void... params) {
			// Runs off the main thread; the reply is parsed later in onPostExecute on the main
			// thread.
			return requestLoanList(params);
		 }

		 @Override
		 protected void onPostExecute(String result) {
			 handleLoanListResult(result);
		 }

		 protected String requestLoanList(Void... params) {
			 HttpClient2 client = new HttpClient2();
			 Map<String,String> requestParams=new HashMap<>();
			 requestParams.put("company_id", company_id);
			 requestParams.put("pagenum", "1");
			 requestParams.put("status", "3");
			 Map<String,String> headers=new HashMap<>();
			 headers.put("tokenlogin", AppGlobals.token);
			 // The token has the same form as LoadMoreLoansTask's, company_id + page + status,
			 // here with page "1" and status "3", giving md5(md5(company_id + "13")).
			 headers.put("Token", Md5Utils.encode(Md5Utils.encode(company_id+"13")));
			 return client.request("https://api.loanplatform.example/invests/investCompanyLoans?terminalType=3", requestParams, headers);
		 }

		 protected void handleLoanListResult(String data) {
			 loadingView.setVisibility(View.GONE);
			 // The pull indicator is stopped before parsing, so it ends on every outcome, failures
			 // included.
			 stopRefreshing();
			 if (StringUtils.isNotBlank(data)) {
				 try{
					  JSONObject object=JSON.parseObject(data);
					  // A reply without code makes getString return null and this comparison
					  // throw, which lands in the catch and shows the network toast.
					  if(object.getString("code").equals("200")){
						  JSONObject banks=JSON.parseObject(object.getString("data"));
						  amountsName=banks.getString("AmountsName");
						  amountsValue=banks.getString("AmountsValue");
						  gainsName=banks.getString("GainsName");
						  gainsValue=banks.getString("GainsValue");
						  amountsText.setText(amountsName+":"+amountsValue);
						  gainsText.setText(gainsName+":"+gainsValue);
						  JSONArray array=JSON.parseArray(banks.getString("list"));
						  // Clearing and resetting here rather than in onPreExecute means a failed
						  // reload keeps the old rows and page; after a success a pull-up asks for
						  // page 2.
						  loanList.clear();
						  // A load-more still running for page 3 then sees pageNum 1, not 3, so
						  // its rollBackPage leaves pageNum at 1 if it fails.
						  pageNum = 1;
						  // With an empty list, loanList has already been cleared and
						  // refreshAdapter below still runs, so the old rows disappear.
						  if(array.size()==0){
							  Toast.makeText(activity.getApplicationContext(),
										 "暂无坏账记录",Toast.LENGTH_SHORT).show();
						  }else{
							  for(int i=0;i<array.size();i++){
							      JSONObject loan=array.getJSONObject(i);
							      Map<String,String> LoanList=new HashMap<String, String>();
							      String type=loan.getString("type");
							      // A missing type is stored as "1", which ItemClickListener opens
							      // with InvestDetailActivity.
							      if(type == null){
							    	  type="1";
							      }
							      LoanList.put("type",type);
							      LoanList.put("id", loan.getString("id"));
					    	      LoanList.put("title", loan.getString("title"));
					    	      LoanList.put("AmountName", loan.getString("AmountName"));
					    	      LoanList.put("AmountValue", loan.getString("AmountValue"));
					    	      LoanList.put("PaywayName", loan.getString("PaywayName"));
					    	      LoanList.put("PaywayValue", loan.getString("PaywayValue"));
					    	      LoanList.put("StartDateName", loan.getString("StartDateName"));
					    	      LoanList.put("StartDateValue", loan.getString("StartDateValue"));
					    	      LoanList.put("PeroidName", loan.getString("PeroidName"));
					    	      LoanList.put("PeroidValue", loan.getString("PeroidValue"));
					    	      LoanList.put("GainsName", loan.getString("GainsName"));
					    	      LoanList.put("GainsValue", loan.getString("GainsValue"));
					    	      LoanList.put("BackedName", loan.getString("BackedName"));
					    	      LoanList.put("BackedValue", loan.getString("BackedValue"));
					    	      LoanList.put("own_type", loan.getString("own_type"));
					    	      LoanList.put("InterestTypeName", loan.getString("InterestTypeName"));
					    	      LoanList.put("InterestTypeValue", loan.getString("InterestTypeValue"));
					    	      LoanList.put("RateName", loan.getString("RateName"));
					    	      LoanList.put("RateValue", loan.getString("RateValue"));
						      	  loanList.add(LoanList);
						      }
						  }
						  refreshAdapter();
					  }else{
						  // Replies whose state is 81 or 83 get the relogin dialog and any other
						  // failing reply shows its msg; a missing state throws into the catch
						  // below.
						  if(object.getString("state").equals("81")||object.getString("state").equals("83")){
							  ActivityStack.getInstance().showReloginDialog(activity, object.getString("msg"));
						  }else{
							  ValidationUtils.showAlert(activity, object.getString("msg"));
						  }
						  
					  }
				 }
				 catch (Exception e)
				 {
		        	 Toast.makeText(activity.getApplicationContext(),
		        			 "当前网络异常，请稍后再试",Toast.LENGTH_SHORT)
		              .show();
				 }
		     }else{
		    	 Toast.makeText(activity.getApplicationContext(),
		        		 "当前网络异常，请稍后再试",Toast.LENGTH_SHORT)
		              .show();
				}
		 }
	 }

    /**
     * Each task calls this early in its onPostExecute handler, whatever the reply turns out to be.
     */
    protected void stopRefreshing() {
   	    pullRefreshList.onRefreshComplete();
     }
    
    /**
     * Appends the next page to loanList; pageNum is advanced before the request and rolled back on
     * any failure.
     */
    protected class LoadMoreLoansTask extends AsyncTask<Void, Void, String> {
		
		/**
		 * Page this task asked for, fixed in onPreExecute so rollBackPage can tell whether a
		 * reload has reset pageNum since.
		 */
		private int requestedPage;
		/** Undoes this load's page step, unless a reload has reset the page meanwhile. */
		private void rollBackPage() {
			if (pageNum == requestedPage) {
				pageNum = requestedPage - 1;
			}
		}
		@Override
		protected void onPreExecute() {
			// The step happens even when the network check below fails; a blank reply then rolls
			// it back.
			requestedPage = ++pageNum;
			if(!NetworkUtil.isNetworkAvailable(activity)){
				 Toast.makeText(activity.getApplicationContext(),
						 "当前网络异常，请稍后再试",Toast.LENGTH_SHORT)
	          .show();
				 loadingView.setVisibility(View.GONE);
			}else{
				loadingView.setVisibility(View.VISIBLE);
			}
		}
		
		@Override
		protected String doInBackground(Void... params) {
			 return requestLoanPage(params);
		 }

		 @Override
		 protected void onPostExecute(String result) {
			 handleLoanPageResult(result);
		 }

		 protected String requestLoanPage(Void... params) {
			 // Incremented in onPreExecute, on the main thread, so pagenum and the token both use
			 // requestedPage. From page 1 this asks for page 2, with token
			 // md5(md5(company_id + "2" + "3")).
			 HttpClient2 client = new HttpClient2();
			 Map<String,String> requestParams=new HashMap<>();
			 requestParams.put("company_id", company_id);
			 requestParams.put("pagenum", requestedPage+"");
			 requestParams.put("status", "3");
			 Map<String,String> headers=new HashMap<>();
			 headers.put("tokenlogin", AppGlobals.token);
			 headers.put("Token", Md5Utils.encode(Md5Utils.encode(company_id+requestedPage+"3")));
			 return client.request("https://api.loanplatform.example/invests/investCompanyLoans?terminalType=3", requestParams, headers);
		 }

		 protected void handleLoanPageResult(String data) {
			 loadingView.setVisibility(View.GONE);
			 stopRefreshing();
			 if (StringUtils.isNotBlank(data)) {
				 try{
					  JSONObject object=JSON.parseObject(data);
					  // On success pageNum stays at requestedPage even when the page is empty:
					  // from pageNum 2, an empty page 3 leaves pageNum 3 and the next pull-up asks
					  // for page 4.
					  if(object.getString("code").equals("200")){
						  JSONObject banks=JSON.parseObject(object.getString("data"));
						  JSONArray array=JSON.parseArray(banks.getString("list"));
						  if(array.size()==0){
							  Toast.makeText(activity.getApplicationContext(),
										 "没有更多坏账记录加载",Toast.LENGTH_SHORT).show();
						  }else{
						      // Rows are appended as they arrive; nothing removes rows already in
						      // loanList that the new page repeats.
						      for(int i=0;i<array.size();i++){
						    	  JSONObject loan=array.getJSONObject(i);
						    	  Map<String,String> LoanList=new HashMap<String, String>();
						    	  
						    	  String type=loan.getString("type");
							      if(type == null){
							    	  type="1";
							      }
							      LoanList.put("type",type);
						    	  LoanList.put("id", loan.getString("id"));
						    	  LoanList.put("title", loan.getString("title"));
						    	  LoanList.put("AmountName", loan.getString("AmountName"));
						    	  LoanList.put("AmountValue", loan.getString("AmountValue"));
						    	  LoanList.put("PaywayName", loan.getString("PaywayName"));
						    	  LoanList.put("PaywayValue", loan.getString("PaywayValue"));
						    	  LoanList.put("StartDateName", loan.getString("StartDateName"));
						    	  LoanList.put("StartDateValue", loan.getString("StartDateValue"));
						    	  LoanList.put("PeroidName", loan.getString("PeroidName"));
						    	  LoanList.put("PeroidValue", loan.getString("PeroidValue"));
						    	  LoanList.put("GainsName", loan.getString("GainsName"));
						    	  LoanList.put("GainsValue", loan.getString("GainsValue"));
						    	  LoanList.put("BackedName", loan.getString("BackedName"));
						    	  LoanList.put("BackedValue", loan.getString("BackedValue"));
						    	  LoanList.put("own_type", loan.getString("own_type"));
						    	  LoanList.put("InterestTypeName", loan.getString("InterestTypeName"));
						    	  LoanList.put("InterestTypeValue", loan.getString("InterestTypeValue"));
						    	  LoanList.put("RateName", loan.getString("RateName"));
						    	  LoanList.put("RateValue", loan.getString("RateValue"));
						    	  loanList.add(LoanList);
						      }
						      refreshAdapter();
						  }
					       
					  }else{
						  // Every failure path undoes the page step, so the next pull-up asks for
						  // the same page again: from 2, a failed request for 3 restores 2 and the
						  // next one asks for 3.
						  rollBackPage();
						  if(object.getString("state").equals("81")||object.getString("state").equals("83")){
							  ActivityStack.getInstance().showReloginDialog(activity, object.getString("msg"));
						  }else{
							  ValidationUtils.showAlert(activity, object.getString("msg"));
						  }
					  }
				 }
				 catch (Exception e)
				 {
					 Toast.makeText(activity.getApplicationContext(),
		        			 "当前网络异常，请稍后再试",Toast.LENGTH_SHORT)
		              .show();
					  rollBackPage();
				 }
				
		     }else{
		    	 rollBackPage();
		    	 Toast.makeText(activity.getApplicationContext(),
		        		 "当前网络异常，请稍后再试",Toast.LENGTH_SHORT)
		              .show();
				}
		 }
	 }
    /**
     * Opens a confirm dialog for the swiped row; the confirm button starts DeleteLoanTask with
     * this position and the cancel button only closes the dialog.
     */
    @Override
    public boolean a(int position, a_2 menu, int index)  {
    	
    	try {
			new SweetAlertDialog(activity)
			.setTitleText("提示")
			.setContentText("您确定要删除该标的吗？")
			.setCancelText("取消")
			.setConfirmText("确定")
			.showCancelButton(true)
			.setCancelClickListener(new CancelClickListener(this))
			.setConfirmClickListener(new DeleteConfirmListener(this,position))

			.show();
		} catch (Exception e) {
			// A failure while building or showing the dialog is only printed, and a still returns
			// true.
			e.printStackTrace();
		}
		
        return true;
    }
    /**
     * Deletes one loan, then reloads page 1. The row is looked up in loanList by position before the
     * request runs, on the main thread.
     */
    protected class DeleteLoanTask extends AsyncTask<Void, Void, String> {
        /**
         * Indexes straight into loanList, without the -2 offset that ItemClickListener applies to
         * list positions.
         */
        public int position;
        private String loanID;
        private String type;
    	public DeleteLoanTask(int p) {
			position=p;
		}
		@Override
		protected void onPreExecute() {
			// Read on the main thread in onPreExecute, which execute calls directly, so an
			// out-of-range position throws back into DeleteConfirmListener's onClick, where it is
			// caught and printed.
			loanID = (loanList.get(position)).get("id");
			type = (loanList.get(position)).get("type");
			if(!NetworkUtil.isNetworkAvailable(activity)){
				 Toast.makeText(activity.getApplicationContext(),
						 "当前网络异常，请稍后再试",Toast.LENGTH_SHORT)
	          .show();
				 loadingView.setVisibility(View.GONE);
			}else{
				loadingView.setVisibility(View.VISIBLE);
			}
		}
		
		@Override
		protected String doInBackground(Void... params) {
			return requestDelete(params);
		 }

		 @Override
		 protected void onPostExecute(String result) {
			 handleDeleteResult(result);
		 }

		 protected String requestDelete(Void... params) {
			 HttpClient2 client = new HttpClient2();
			 Map<String,String> requestParams=new HashMap<>();
			 requestParams.put("loanID", loanID);
			 requestParams.put("type", type);

			 Map<String,String> headers=new HashMap<>();
			 headers.put("tokenlogin", AppGlobals.token);
			 // The token hashes the id and type joined together: loanID "57" with type "1" gives
			 // md5(md5("571")).
			 headers.put("Token", Md5Utils.encode(Md5Utils.encode(loanID+type)));
			 return client.request("https://api.loanplatform.example/invests/delLoan?terminalType=3", requestParams, headers);
		 }

		 protected void handleDeleteResult(String data) {
			 loadingView.setVisibility(View.GONE);
			 stopRefreshing();
			 if (StringUtils.isNotBlank(data)) {
				 try{
					  JSONObject object=JSON.parseObject(data);
					  if(object.getString("code").equals("200")){

						  ToastUtils.showToast(activity.getApplicationContext(), "删除成功");

						  // callback is inherited from BaseTabFragment and may be null, so it is
						  // checked before it is notified.
						  if(callback != null){
							  callback.onFragmentChanged(4);
						  }
						  AppGlobals.isRealNameVerified = true;
						  // The page-1 reload clears loanList, refills it from the server and
						  // resets pageNum.
						  new LoadLoansTask().execute();
					  }else{
						  // Unlike the load tasks, which test state, this branch tests code
						  // against 81 and 83 to choose the relogin dialog.
						  if(object.getString("code").equals("81")||object.getString("code").equals("83")){
							  ActivityStack.getInstance().showReloginDialog(activity, object.getString("msg"));
						  }else{
							  ValidationUtils.showAlert(activity, object.getString("msg"));
						  }
					  }
				 }
				 catch (Exception e)
				 {
					 Toast.makeText(activity.getApplicationContext(),
		        			 "当前网络异常，请稍后再试",Toast.LENGTH_SHORT)
		              .show();

				 }
		     }else{
		    	 // A blank reply leaves loanList unchanged and starts no reload.
		    	 Toast.makeText(activity.getApplicationContext(),
		        		 "当前网络异常，请稍后再试",Toast.LENGTH_SHORT)
		              .show();
				}
		 }
	 }
}
