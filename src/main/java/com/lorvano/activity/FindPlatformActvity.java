/*
 * Shows the list of trading platforms (companies) with a letter side bar, a header of recently
 * opened platforms and a search overlay. The activity publishes itself in AppGlobals while alive
 * and reuses the sorted models held by CrashApplication when there are any; otherwise, after a
 * one-second delay, it requests every company over HTTP and hands the parsed list to a worker
 * runnable. Up to three recent platforms are restored from preferences as JSON, and saveHistory
 * moves a chosen platform to the front, saves the list and rebuilds that header. Searches run on a
 * worker thread. AliveProductsTask fetches one company's alive products and either opens the
 * detail screen or offers a choice sheet.
 */
package com.lorvano.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.librarys.PullToRefreshListView;
import com.brisalia.lorvano.R;
import com.lorvano.adapter.ListHistoryAdapter;
import com.lorvano.adapter.SortAdapter;
import com.lorvano.app.CrashApplication;
import com.lorvano.bean.CurrentPlatformData;
import com.lorvano.bean.FindPlatformData;
import com.lorvano.bean.SortModel;
import com.lorvano.config.AppGlobals;
import com.lorvano.util.ActivityStack;
import com.lorvano.util.DateUtil;
import com.lorvano.util.HttpClient2;
import com.lorvano.util.Md5Utils;
import com.lorvano.util.NavigationUtil;
import com.lorvano.util.NetworkUtil;
import com.lorvano.util.SortModelComparator;
import com.lorvano.util.ToastUtils;
import com.lorvano.util.ValidationUtils;
import com.lorvano.views.ActionSheetDialog;
import com.lorvano.views.CharacterParser;
import com.lorvano.views.SideBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

import org.apache.commons.lang3.StringUtils;

/**
 * 交易平台Activity
 * @Path
 *   com.lorvano.activity.FindPlatformActvity
 */
public class FindPlatformActvity extends BaseSwipeActivity implements View.OnClickListener{
	
	/**
	 * Alias of this, used as the Context inside the inner task classes.
	 */
	Activity activity;
	/**
	 * Platform list taken from the application cache; LoadCompaniesTask only starts a network load
	 * when this is null or empty.
	 */
	List<FindPlatformData> cachedPlatforms;
	private LinearLayout searchButtonLayout;
	private LinearLayout closeSearchButton;
	public SortAdapter sortAdapter;
	/**
	 * 保存上次调用获取公司列表接口的时间
	 */
	SharedPreferences prefs;
	/**
	 * Every stored history entry, newest first, as read from and written to the Histjson
	 * preference.
	 */
	private List<FindPlatformData> historyData;
	private ListView historyListView;
	private LinearLayout searchPanel;
	private LinearLayout mainPanel;
	private LinearLayout findLayout;
	private CharacterParser characterParser;
	private ListHistoryAdapter historyAdapter;
	/**
	 * At most the first three entries of historyData; this is what the header list actually shows.
	 */
	List<FindPlatformData> visibleHistory;
	private View historyHeader;
	List<SortModel> sortModels;
	public TextView letterOverlay;
	public SideBar sideBar;
	public PullToRefreshListView refreshListView;
	List<FindPlatformData> searchResults;
	ListView searchListView;
	EditText searchEdit;
	private TextView addTextView;
	RelativeLayout resultBackground;
	
	SortModelComparator sortHelper;//首字母排序类
	
	InputMethodManager inputMethodManager;
	
	View loadingView;
	/**
	 * 搜索返回的记录的Adapter
	 */
	MyAdapter searchAdapter;
	/**
	 * Companies from the last successful allCompany response; the findXxxByName lookups scan it by
	 * exact name.
	 */
	List<FindPlatformData> list;
	LinearLayout addLayout;
	Handler handler = new FindPlatformHandler(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.fragment_navigation);
		// Publishes this instance globally; onDestroy only clears it if it still points here, so a
		// newer instance that registered later is not wiped out.
		AppGlobals.findPlatformActivity = this;
		prefs = activity.getSharedPreferences("lorvano", MODE_PRIVATE);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		initViews();
	}
	
	@Override
	protected void onDestroy() {
		if (AppGlobals.findPlatformActivity == this) {
			AppGlobals.findPlatformActivity = null;
		}
		super.onDestroy();
	}
	
	
	private void initViews(){
		characterParser = CharacterParser.getInstance();
		sortHelper = new  SortModelComparator();
		
		loadingView = findViewById(R.id.pb_loading_navigation);
		sideBar = (SideBar) findViewById(R.id.navigation_sidrbar);
		sideBar.setVisibility(View.GONE);
		letterOverlay = (TextView) findViewById(R.id.navigation_dialog);
		letterOverlay.setVisibility(View.GONE);
		findLayout = (LinearLayout) findViewById(R.id.plan_find);
		findLayout.setOnClickListener(this);
		
		sideBar.setTextView(letterOverlay);
		findViewById(R.id.Plan_back).setOnClickListener(this);
		findViewById(R.id.plan_find_result_bg).setOnClickListener(this);
		mainPanel = (LinearLayout) findViewById(R.id.plan_view1);
		searchPanel = (LinearLayout) findViewById(R.id.plan_view2);
		closeSearchButton = (LinearLayout) findViewById(R.id.Plan_back_pressed);
		searchButtonLayout = (LinearLayout) findViewById(R.id.plan_search_layout);
		resultBackground = (RelativeLayout) findViewById(R.id.plan_find_result_bg);
		addLayout = (LinearLayout) findViewById(R.id.plan_add_layout);
		addTextView = (TextView) findViewById(R.id.plan_add);
		
		
		searchButtonLayout.setOnClickListener(this);
		addTextView.setOnClickListener(this);
		closeSearchButton.setOnClickListener(this);
		searchEdit = (EditText)this.findViewById(R.id.plan_search);
		
		sideBar.setOnTouchingLetterChangedListener(new SideBarLetterListener( this));

		historyHeader = View.inflate(activity, R.layout.fragment_last_platform_header, null);
		historyListView = (ListView)historyHeader.findViewById(R.id.plan_history);
		visibleHistory = new ArrayList<FindPlatformData>();
		historyData = new ArrayList<FindPlatformData>();
		// Restores the saved history; an empty string means nothing was saved, and the header then
		// stays hidden.
		String Histjson =preferences.getString("Histjson", "");
		if(!Histjson.equals("")){
			historyData= JSON.parseArray(Histjson,FindPlatformData.class);
			// Keeps only three entries: with five saved, the first three (most recent) are shown.
			if(historyData.size()<3){
				visibleHistory.addAll(historyData);
			}else{
				for(int i=0;i<3;i++){
					visibleHistory.add(historyData.get(i));
				}
			}
		}
		this.historyAdapter = new ListHistoryAdapter(activity, visibleHistory);
		historyListView.setAdapter(this.historyAdapter);
		fixListViewHeight(historyListView);
		// With no history the whole header, title included, is hidden.
		if(visibleHistory.size()==0){
			historyHeader.setVisibility(View.GONE);
		}
		// The history header is added to the inner ListView before any adapter is set on the
		// pull-to-refresh list further down.
		this.refreshListView = (PullToRefreshListView) findViewById(R.id.navigation_country_lvcountry);
		((ListView)refreshListView.getRefreshableView()).setSelector(R.drawable.fragment_block_bg);
		((ListView)refreshListView.getRefreshableView()).addHeaderView(historyHeader);
		// 设置下拉时显示的日期和时间
        String str = DateUtil.getChineseDateTime();
        refreshListView.getLoadingLayoutProxy().setLastUpdatedLabel("下拉刷新");
        refreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(str);
        
        refreshListView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        refreshListView.getLoadingLayoutProxy().setRefreshingLabel(str);
		
		this.refreshListView.setOnRefreshListener(new PlatformRefreshListener(this));
		
		this.historyListView.setOnItemClickListener(new PlatformItemClickListener2(this));
		
		this.refreshListView.setOnItemClickListener(new SortedPlatformItemClickListener(this));
			
		// Cached models from an earlier load are shown at once and the spinner is hidden; with
		// none cached, a delayed network load starts instead.
		if(CrashApplication.getInstance().sortModels.size()>0){
			sideBar.setVisibility(View.VISIBLE);
			cachedPlatforms = CrashApplication.getInstance().platformDataList;
			sortAdapter = new SortAdapter(activity, CrashApplication.getInstance().sortModels);
			sortModels = CrashApplication.getInstance().sortModels;
			refreshListView.setAdapter(sortAdapter);
			loadingView.setVisibility(View.GONE);
		}else{
			new LoadCompaniesTask().execute();
		}
		
		searchEdit.addTextChangedListener( new PlatformSearchTextWatcher(this) );
		searchListView = (ListView)findViewById(R.id.plan_search_list);
		// searchResults is still null at this point; MyAdapter.getCount reports 0 for a null list,
		// so the empty search list draws nothing.
		searchAdapter = new MyAdapter(activity,  searchResults);
		searchListView.setAdapter(searchAdapter);
		searchListView.setOnItemClickListener(new FindPlatformItemClickListener(this));
		
		//设置搜索结果界面搜索键的监听
		searchEdit.setOnEditorActionListener(new FindPlatformSearchListener(this));
	}
	
	/**
	 * 设置ListView的高度
	 * @param listView
	 */
	public void fixListViewHeight(ListView listView) {
		// 获取listview的adapter
		ListAdapter adapter = listView.getAdapter();
		// Without an adapter there is nothing to measure and the height is left as is.
		if (adapter == null) {
			   return;
		  }
	    
	     // 固定列表高度
	    int totalHeight = 0;
	    // Each row is inflated and measured with unspecified size to get its natural height.
	    for (int i = 0, len = adapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
	        View listItem = adapter.getView(i, null, listView);
	        listItem.measure(0, 0); // 计算子项View 的宽高
	        totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
	    }

	    ViewGroup.LayoutParams params = listView.getLayoutParams();
	    // Rows plus the gaps between them: three rows of 60px with a 1px divider give 180 + 2 =
	    // 182px, so the list shows fully inside the scrolling parent.
	    params.height = totalHeight
	            + (listView.getDividerHeight() * (adapter.getCount() - 1));
	    // listView.getDividerHeight()获取子项间分隔符占用的高度
	    // params.height最后得到整个ListView完整显示需要的高度
	    listView.setLayoutParams(params);
	}
	
	/**
	 * 根据公司名称生成SortModel列表
	 * @param disc 
	 * @return
	 */
	List<SortModel> buildSortModels(String[] disc){
		// Builds one model per name, filling id, logo, repay day and alive flag by scanning list
		// for that name, so the cost grows with names times companies.
		List<SortModel> returnsortModels = new ArrayList<SortModel>();
		for(int i=0;i<disc.length;i++){
			SortModel sortModel = new SortModel();
			sortModel.setName(disc[i]);
			String id = findIdByName(disc[i]);
			String logo = findLogoByName(disc[i]);
			String repay_day = findRepayDayByName(disc[i]);
			boolean alive = isAliveByName(disc[i]);
			sortModel.setId(id);
			sortModel.setIcon(logo);
			sortModel.setRepay_day(repay_day);
			sortModel.setIsExistAlive(alive);
			String pinyin = characterParser.getPinyin(disc[i]);
			// The first pinyin letter, upper-cased, picks the side bar group; if it is not A–Z
			// (for example a leading digit), the name goes under "#".
			String sortString = pinyin.substring(0, 1).toUpperCase();
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}
			returnsortModels.add(sortModel);
		}
		return returnsortModels;
	}
	
	/**
	 * 根据输入的标题找到它的公司id
	 */
	private String findIdByName(String name){
		// Returns the first company with this exact name, so duplicate names share the first
		// match's id; null when no name matches.
		for (int i = 0; i < list.size(); i++) {
			if (name.equals(list.get(i).getName())) {
				return list.get(i).getId();
			}
		}
		return null;
	}
	
	/**
	 * 根据输入的标题找到它的还款日
	 */
	private String findRepayDayByName(String name){
		// Same first-match scan as findIdByName, returning the repayment day or null.
		for (int i = 0; i < list.size(); i++) {
			if (name.equals(list.get(i).getName())) {
				return list.get(i).getRepay_day();
			}
		}
		return null;
	}
	
	/**
	 * 通过Name字段的内容查询平台信息
	 * @param key
	 */
	public void searchPlatforms(String key){
		// Blank keys start no search and leave the screen untouched.
		if (StringUtils.isEmpty(key)) {
			return;
		}
		resultBackground.setBackgroundColor(Color.WHITE);
		loadingView.setVisibility(View.VISIBLE);
		// A fresh empty list is created before the worker thread starts, so results from an
		// earlier search are not mixed in.
		searchResults = new ArrayList<FindPlatformData>();
		new Thread(new FindPlatformSearchRunnable(this, key) ).start();
		
		
	}
	
	/**
	 * 根据输入的标题判断它是否有存续产品
	 */
	private boolean isAliveByName(String name){
		// First matching company's alive flag; an unknown name counts as having no alive product.
		for (int i = 0; i < list.size(); i++) {
			if (name.equals(list.get(i).getName())) {
				return list.get(i).isIsExistAlive();
			}
		}
		return false;
	}
	
	/**
	 * 根据输入的标题找到它的公司logo
	 */
	private String findLogoByName(String name){
		// First matching company's logo URL, or null when the name is not found.
		for (int i = 0; i < list.size(); i++) {
			if (name.equals(list.get(i).getName())) {
				return list.get(i).getLogo();
			}
		}
		return null;
	}
	
	/**
	 * ListView的数据适配器
	 */
	public class MyAdapter extends BaseAdapter {
		private Context mContext;
		/**
		 * Shadows the activity's list field; this adapter only ever reads the list it was given.
		 */
		private List<FindPlatformData> list = null;
		private FinalBitmap imageLoader ;
		private Bitmap bitmap;

		public MyAdapter(Context mContext, List<FindPlatformData> list) {
			this.mContext = mContext;
			this.list = list;
			// FinalBitmap loads the logos asynchronously; the placeholder bitmap is decoded once
			// and shown both while loading and when loading fails.
			imageLoader = FinalBitmap.create(mContext);
			bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.lodingicon);
		}

		/**
		 * 当ListView数据发生变化时,调用此方法来更新ListView
		 * 
		 * @param list
		 */
		public void updateListView(List<FindPlatformData> list) {
			// Swaps the reference rather than copying, so later changes to the passed list also
			// show up after the next redraw.
			this.list = list;
			notifyDataSetChanged();
		}

		public int getCount() {
			// Both a null list and an empty list report zero rows.
			if(list!=null&&list.size()!=0){
				
				return this.list.size();
			}else{
				return 0;
			}
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View view, final ViewGroup arg2) {
			ViewHolder viewHolder = null;
			
			if(list!=null&&list.size()!=0){
				
			
				// A recycled row reuses its cached child views via the tag instead of calling
				// findViewById again.
				if (view == null) {
					viewHolder = new ViewHolder();
					view = LayoutInflater.from(mContext).inflate(R.layout.item, null);
					viewHolder.titleView = (TextView) view.findViewById(R.id.title);
					viewHolder.catalogView =(TextView)view.findViewById(R.id.catalog);
					viewHolder.iconView = (ImageView)view.findViewById(R.id.iv_navigation_img);
					view.setTag(viewHolder);
				} else {
					viewHolder = (ViewHolder) view.getTag();
				}
				// Search results are not grouped by letter, so the catalog letter header is always
				// hidden here.
				viewHolder.catalogView.setVisibility(View.GONE);
				FindPlatformData sortModel = list.get(position);
				String title = sortModel.getName();
				viewHolder.titleView.setText(title);
				
				String icon = sortModel.getLogo();
				imageLoader.display(viewHolder.iconView, icon, bitmap,bitmap);
			}else{
				view = null;
			}
			return view;

		}

		private class ViewHolder {
			private TextView titleView;
			private TextView catalogView;
			private ImageView iconView;
		}
	}
	
	/**
	 * 显示或者隐藏副窗口
	 */
	@Override
	public void onClick(View arg0) {
		// The trimmed search text is read for every click but used only by the search button case.
		String key = searchEdit.getText().toString().trim();
		switch (arg0.getId()) {
		case R.id.Plan_back://返回键
			this.finish();
			break;
		case R.id.plan_find:
			// Opens the search overlay on top of the main list and brings up the keyboard for the
			// search box.
			searchEdit.requestFocus();
			searchEdit.setFocusable(true);
			searchPanel.setVisibility(View.VISIBLE);
			searchEdit.setFocusable(true);
			inputMethodManager.showSoftInput(searchEdit, 0);
			break;
		case R.id.Plan_back_pressed:
			//返回键点击后搜索界面消失，清空搜索框输入
			searchEdit.setText("");
			searchPanel.setVisibility(View.GONE);
			inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
			break;
		case R.id.plan_search_layout:
			try {
				// An empty trimmed key only shows a hint toast and returns before the keyboard is
				// hidden.
				if(key.equals("")){
					ToastUtils.showToast(
							getApplicationContext(), "请输入需要搜索的平台名称");
					return;
				}
				inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
				searchPlatforms(key);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			break;
		case R.id.plan_add:
			NavigationUtil.startActivity(activity, NewPlatformActivity.class);
			break;
		}
	}

	
	/**
	 * Sleeps one second off the UI thread and then only ends the pull-to-refresh animation; it
	 * loads no data.
	 */
	class RefreshDelayTask extends AsyncTask<Void, Void, String[]>{
		@Override
		protected String[] doInBackground(Void... params) {
			SystemClock.sleep(1000);
			return null;
		}
		
		@Override
		protected void onPostExecute(String[] result) {
			refreshListView.onRefreshComplete();
		}
		
	}
	
	/**
	 * 捕获返回键的事件
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the release of the back key is handled here; every other event goes to the default
		// dispatch.
		if(event.getKeyCode()==KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_UP){
			// While the search overlay is visible, back closes the overlay instead of the screen.
			if(searchPanel.getVisibility()==View.VISIBLE){
				searchPanel.setVisibility(View.GONE);
				return false;
			}
			this.finish();
			return true;
		}else{
			return super.dispatchKeyEvent(event);
		}
	}
	
	class CompanyListTask extends AsyncTask<Void, Void, String>{
		final FindPlatformActvity host = FindPlatformActvity.this;
		@Override
		protected void onPreExecute() {
			// With no network a toast is shown and the spinner hidden, but the request in
			// doInBackground is still made.
			if (!NetworkUtil.isNetworkAvailable(activity)) {
				Toast.makeText(getApplicationContext(),
						"当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
				loadingView.setVisibility(View.GONE);
			}else{
				loadingView.setVisibility(View.VISIBLE);
			}
		}
		
		@Override
		protected String doInBackground(Void... params) {
			HttpClient2 client = new HttpClient2();
			HashMap<String,String> bizParams = new HashMap<String, String>();
			HashMap<String,String> headers = new HashMap<String, String>();
			// The login token travels in the tokenlogin header; the body parameters are empty.
			headers.put("tokenlogin", AppGlobals.token);
			String jsonData = "" ;
			jsonData = client.request("https://api.service.example/invests/allCompany?terminalType=3", bizParams, headers);
			return jsonData;
		}
		
		@Override
		protected void onPostExecute(String result) {
			// The refresh animation is ended first, whatever the outcome.
			refreshListView.onRefreshComplete();
			if (StringUtils.isNotBlank(result))
			{
				try {
					JSONObject obj = JSON.parseObject(result);
					// Only code "200" counts as success; the data array replaces list and the rest
					// of the work moves to a worker runnable.
					if (obj.getString("code").equals("200")) {
						String jsonData = obj.getString("data");
						list = JSON.parseArray(jsonData,FindPlatformData.class);//存储解析出来的交易平台的信息
						new Thread(new MessageSendRunnable(this)).start();
						// Stores the load time and a flag of 1 under MD5-hashed key names in the
						// "lorvano" preferences.
						prefs.edit().putLong(Md5Utils.encode("lastTime"), System.currentTimeMillis()).commit();
						prefs.edit().putInt(Md5Utils.encode("downtime"), 1).commit();
					}else {
						loadingView.setVisibility(View.GONE);
						// Codes 81 and 83 open the re-login dialog; any other failure code shows
						// the server's message as an alert.
						if (obj.getString("code").equals("81")||obj.getString("code").equals("83")) {
							ActivityStack.getInstance().showReloginDialog(activity, obj.getString("message"));
						}else {
							ValidationUtils.showAlert(activity, obj.getString("message"));
						}

					}
				} catch (Exception e) {
					// Malformed JSON or a missing code field ends here and is reported as a
					// network error.
					e.printStackTrace();
					loadingView.setVisibility(View.GONE);
					Toast.makeText(getApplicationContext(),
							"当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
				}

			}
			else{
				Toast.makeText(getApplicationContext(),
						"当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
			}
		}
		
	}
	
	/**
	 * 获取当前平台的详情
	 */
	class AliveProductsTask extends AsyncTask<Void, Void, String>{
		final FindPlatformActvity host = FindPlatformActvity.this;
		/**
		 * The company whose alive products are requested; its id is sent and its name is passed on
		 * to the detail screen.
		 */
		FindPlatformData company;
		
		public AliveProductsTask(FindPlatformData company){
			this.company = company;
		}
		
		@Override
		protected void onPreExecute() {
			if (!NetworkUtil.isNetworkAvailable(activity)) {
				Toast.makeText(getApplicationContext(),
						"当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
				loadingView.setVisibility(View.GONE);
			}else{
				loadingView.setVisibility(View.VISIBLE);
			}
		}
		
		@Override
		protected String doInBackground(Void... params) {
			HttpClient2 client = new HttpClient2();
			HashMap<String,String> bizParams = new HashMap<String, String>();
			HashMap<String,String> headers = new HashMap<String, String>();
			
			bizParams.put("companyID", company.getId());
			
			headers.put("tokenlogin", AppGlobals.token);
			// The Token header is the company id run through MD5 twice.
			headers.put("Token", Md5Utils.encode(Md5Utils.encode(company.getId())));
			String jsonData = "" ;
			jsonData = client.requestWithParams("https://api.service.example/invests/getAliveProducts?terminalType=3", bizParams, headers);
			return jsonData;
		}
		
		@Override
		protected void onPostExecute(String result) {
			// The spinner is hidden before any result handling, so every later branch leaves it
			// off.
			loadingView.setVisibility(View.GONE);
			
			if(StringUtils.isNotBlank(result)){
				try{
					JSONObject obj = JSON.parseObject(result);
					if(obj.getString("code").equals("200")){
						String jsondata = obj.getString("data");
						System.out.println(jsondata);
						List<CurrentPlatformData> list = JSON.parseArray(jsondata ,CurrentPlatformData.class);
						// An empty product list opens nothing and shows no message.
						if (list.size() > 0) {
							// A single product skips the choice and opens CurrentHistoryActivity
							// directly with that product's fields.
							if (list.size()==1) {
								Bundle bundle = new Bundle();
								bundle.putString("id", list.get(0).getId());
								bundle.putString("company_id", list.get(0).getCompany_id());
								bundle.putString("company_name", company.getName());
								bundle.putString("name", list.get(0).getName());
								bundle.putString("last_rate", list.get(0).getLast_rate());
								bundle.putInt("alive_id", list.get(0).getAlive_id());
								NavigationUtil.startActivityWithBundle(activity, CurrentHistoryActivity.class, bundle);
							}else {
							    // Several products are offered as a cancellable action sheet; each
							    // item's listener holds its own product.
							    ActionSheetDialog dialog = new ActionSheetDialog(activity);
							    dialog.build().setCancelable(true).setCanceledOnTouchOutside(true);
							    
							    for (int i = 0; i < list.size(); i++) {
							    	final CurrentPlatformData data = list.get(i);
									dialog.addItem(list.get(i).getName(), ActionSheetDialog.SheetItemColor.Blue, new CurrentPlatformSheetListener(this,data));
								}
							    dialog.show();
							}
						}
					}else{
						if (obj.getString("code").equals("81")||obj.getString("code").equals("83")) {
							ActivityStack.getInstance().showReloginDialog(activity, obj.getString("message"));
						}else {
							ValidationUtils.showAlert(activity, obj.getString("message"));
						}

					}
					
				}catch(Exception e){
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
				}
				
			}else{
				Toast.makeText(getApplicationContext(),
						"当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	private void loadCompanies() {
		// The list is emptied before the request, so name lookups find nothing until a successful
		// response replaces it.
		list = new ArrayList<FindPlatformData>();
		new CompanyListTask().execute();
	}
	
	/**
	 * 保存历史记录到本地
	 * @param platformData
	 */
	void saveHistory(FindPlatformData platformData) {
		
		// Drops any stored entry with the same id before inserting, so a platform appears once:
		// choosing C from [A, B, C] gives [C, A, B].
		for(int i=0 ;i<historyData.size();i++){
			if(historyData.get(i).getId().equals(platformData.getId())){
				historyData.remove(i);
			}
		}
		historyData.add(0, platformData);
		String Histjson = JSON.toJSONString(historyData);
		// The whole history is saved, not just the three visible entries.
		preferences.edit().putString("Histjson", Histjson).commit();
		refreshHistoryView();
	}
	
	/**
	 * 提取出页面上的公司名称列表
	 * @param platforms 包含公司信息的列表
	 * @return 对应的公司名称的列表
	 */
	String[] extractNames(List<FindPlatformData> platforms){
		// Names come out in the same order as the platforms, ready for buildSortModels.
		String[] disc = new String[platforms.size()];
		for(int i=0;i<platforms.size();i++){
			disc[i]=platforms.get(i).getName();
		}
		return disc;
	}
	
	/**
	 * 运行时刷新历史记录信息
	 */
	private void refreshHistoryView() {
		// A new list and a new adapter are built instead of updating the old ones, then the list
		// height is measured again for the new rows.
		visibleHistory = new ArrayList<FindPlatformData>();
		if(historyData.size()<3){
			visibleHistory.addAll(historyData);
			
		}else{
			for(int i=0;i<3;i++){
				visibleHistory.add(historyData.get(i));
			}
		}
		historyAdapter = new ListHistoryAdapter(activity, visibleHistory);
		this.historyListView.setAdapter(historyAdapter);
		fixListViewHeight(historyListView);
		// The header reappears once the first entry is saved and hides again if the history is
		// empty.
		historyHeader.setVisibility(visibleHistory.size()==0 ? View.GONE : View.VISIBLE);
		
	}

	/**
	 * Waits one second off the UI thread, then loads the companies only if no cached platform list
	 * is present by then.
	 */
	private class LoadCompaniesTask extends
			AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {
			SystemClock.sleep(1000);
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			if(cachedPlatforms==null || cachedPlatforms.size()==0){
				loadCompanies();
			}
		}
	}
}
