/*
 * Shows the catalogue of current-deposit platforms as a pinyin-sorted list with a letter side bar,
 * a header of up to three recently opened platforms, and a search overlay. The sorted rows come
 * from models already held by CrashApplication, or from a download that starts two seconds after
 * creation. The download is requested from the server or handled by a separate task, depending on
 * when the last download happened. Browsing history is kept as JSON in preferences and rebuilt
 * into the header after each visit. Name lookups used to build sorted rows read the downloaded
 * `list` field, so that list must be filled first.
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
import com.lorvano.adapter.CurrentListHistoryAdapter;
import com.lorvano.adapter.SortAdapter;
import com.lorvano.app.CrashApplication;
import com.lorvano.bean.CurrentPlatformData;
import com.lorvano.bean.SortModel;
import com.lorvano.config.AppGlobals;
import com.lorvano.util.ActivityStack;
import com.lorvano.util.HttpClient2;
import com.lorvano.util.Md5Utils;
import com.lorvano.util.NavigationUtil;
import com.lorvano.util.NetworkUtil;
import com.lorvano.util.SortModelComparator;
import com.lorvano.util.ToastUtils;
import com.lorvano.util.ValidationUtils;
import com.lorvano.views.CharacterParser;
import com.lorvano.views.SideBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalDb;

import org.apache.commons.lang3.StringUtils;

/**活期*/
public class CurrentPlatformActvity extends BaseSwipeActivity implements View.OnClickListener{
	/**
	 * Same object as `this`; the nested tasks and listeners use it as the Context.
	 */
	Activity activity;
	// 平台列表数据
	private View historyHeader;
	public ListView platformListView;
	View loadingView;
	
	//历史
	private ListView historyListView;
	/**
	 * Replaced with a new instance whenever the history changes, not notified in place.
	 */
	private CurrentListHistoryAdapter historyAdapter;
	/**
	 * Most recent first, because saveToHistory inserts at index 0; loaded from and saved back to
	 * the "Histcurjson" preference.
	 */
	private List<CurrentPlatformData> fullHistory;//全部浏览历史
	/**
	 * The first three entries of fullHistory, or all of them when there are fewer; this is what
	 * the header list shows.
	 */
	List<CurrentPlatformData> shownHistory;//最多显示三个的历史
	public SideBar sideBar;
	public TextView dialogText;
	List<CurrentPlatformData> platformList;
	//搜索
	private LinearLayout planView1;
	private LinearLayout searchResultLayout;
	private LinearLayout backPressedLayout;
	private LinearLayout searchLayout;
	private LinearLayout findLayout;
	LinearLayout addLayout;
	RelativeLayout findResultBg;
	private TextView addText;
	SharedPreferences prefs;
	EditText searchInput;
	ListView searchListView;
	MyAdapter searchAdapter;
	private boolean networkAvailable;
	List<CurrentPlatformData> searchResults;
	List<CurrentPlatformData> list;
	FinalDb database;
	InputMethodManager inputMethodManager;
	/**
	 * Given this activity; platform search results are handed back through it.
	 */
	Handler handler = new PlatformHandler(this);
	
	// 中文转拼音
	private CharacterParser characterParser;
	// 根据拼音来排列
	SortModelComparator platformStore;
	public SortAdapter sortAdapter;
	List<SortModel> sortModels;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity=this;
		setContentView(R.layout.fragment_navigation);
		// Publishes this instance globally so code outside the activity can reach it; onDestroy
		// clears it again.
		AppGlobals.currentPlatformActivity=CurrentPlatformActvity.this;
		database =FinalDb.create(this.activity, "currentplatform.db", false);
		prefs = activity.getSharedPreferences("lorvano", Context.MODE_PRIVATE);
		inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		initViews();
	}

	/**
	 * Wires every view and listener in one pass, so it must run after setContentView, which
	 * onCreate guarantees.
	 */
	private void initViews() {
		characterParser = CharacterParser.getInstance();
		platformStore = new SortModelComparator();
		loadingView= findViewById(R.id.pb_loading_navigation);
        sideBar = (SideBar) findViewById(R.id.navigation_sidrbar);
        sideBar.setVisibility(View.GONE);
        dialogText = (TextView) findViewById(R.id.navigation_dialog);
        dialogText.setVisibility(View.GONE);
        findLayout=(LinearLayout)findViewById(R.id.plan_find);
        findLayout.setOnClickListener(this);
        sideBar.setTextView(dialogText);
        findViewById(R.id.Plan_back).setOnClickListener(this);
        findViewById(R.id.plan_find_result_bg).setOnClickListener(this);
        planView1 = (LinearLayout) findViewById(R.id.plan_view1);
        searchResultLayout = (LinearLayout) findViewById(R.id.plan_view2);
        backPressedLayout = (LinearLayout) findViewById(R.id.Plan_back_pressed);
        searchLayout = (LinearLayout) findViewById(R.id.plan_search_layout);
        findResultBg = (RelativeLayout) findViewById(R.id.plan_find_result_bg);
        addLayout = (LinearLayout) findViewById(R.id.plan_add_layout);
        addText = (TextView) findViewById(R.id.plan_add);
        searchLayout.setOnClickListener(this);
        addText.setOnClickListener(this);
        backPressedLayout.setOnClickListener(this);
        searchInput = (EditText) findViewById(R.id.plan_search);

		//字母点击
		sideBar.setOnTouchingLetterChangedListener(new LetterChangeListener(this));
        historyHeader = View.inflate(activity, R.layout.fragment_last_platform_header, null);
        historyListView = (ListView) historyHeader.findViewById(R.id.plan_history);
        shownHistory=new ArrayList<CurrentPlatformData>();
		fullHistory = new ArrayList<CurrentPlatformData>();
		// `preferences` comes from the superclass; an empty string means no history was ever
		// saved.
		String jsonstrings1= preferences.getString("Histcurjson", "");
		if(!jsonstrings1.equals("")){
			fullHistory = JSON.parseArray(jsonstrings1,CurrentPlatformData.class);
			// Caps the visible history at three: with five stored entries only indexes 0–2 are
			// shown, with two stored both are shown.
			if(fullHistory.size()<3){
				shownHistory.addAll(fullHistory);
			}else{
				for(int i=0;i<3;i++){
					shownHistory.add(fullHistory.get(i));
				}
			}
			
		}
        historyAdapter = new CurrentListHistoryAdapter(activity, shownHistory);
        historyListView.setAdapter(historyAdapter);
        setListViewHeight(historyListView);
        // With no history the whole header is hidden, so the platform list starts with its first
        // row.
        if(shownHistory.size()==0){
        	historyHeader.setVisibility(View.GONE);
        }

        platformListView = ((PullToRefreshListView) findViewById(R.id.navigation_country_lvcountry)).getRefreshableView();
 		platformListView.setSelector(R.drawable.fragment_block_bg);
 		// The history list lives inside this header, which is why setListViewHeight must give it
 		// an explicit height.
 		platformListView.addHeaderView(historyHeader);
		//历史点击
		historyListView.setOnItemClickListener(new HistoryItemClickListener(this));
		//平台列表点击
		platformListView.setOnItemClickListener(new PlatformItemClickListener(this));
		
		// When the application already holds sorted models, they are reused as is, and the network
		// load and the two-second wait are skipped.
		if(CrashApplication.getInstance().extraSortModels.size()>0){
			sideBar.setVisibility(View.VISIBLE);
			sortAdapter=new SortAdapter(activity,CrashApplication.getInstance().extraSortModels);
			sortModels=CrashApplication.getInstance().extraSortModels;
			// 设置BaseAdapter
			platformListView.setAdapter(sortAdapter);
			loadingView.setVisibility(View.GONE);
		}else{
			// Otherwise loading is deferred through WaitThenLoadTask, which calls loadPlatforms
			// only if platformList is still empty.
			new WaitThenLoadTask().execute();
		}
		//搜索结果列表
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        searchListView = (ListView) findViewById(R.id.plan_search_list);
        // Built from searchResults as it stands at this point; later results reach the list
        // through updateListView.
        searchAdapter = new MyAdapter(activity, searchResults);
        searchListView.setAdapter(searchAdapter);
        searchListView.setOnItemClickListener(new PlatformDataItemClickListener(this));
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));

	}
	
	 /**
	  * Sizes a ListView to show every row at once, so it cannot scroll on its own inside another
	  * list's header.
	  */
	 public void setListViewHeight(ListView listView){  
	        // 获取ListView对应的Adapter  
	        ListAdapter listAdapter = listView.getAdapter();   
	        if (listAdapter == null) {  
	            return;  
	        }  
	  
	        int totalHeight = 0;  
	        // Each row is built fresh and measured unconstrained; for example, three rows of 120
	        // px with a 2 px divider give 360 + 2·2 = 364 px.
	        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目  
	            View listItem = listAdapter.getView(i, null, listView);  
	            listItem.measure(0, 0); // 计算子项View 的宽高  
	            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度  
	        }  
	  
	        ViewGroup.LayoutParams params = listView.getLayoutParams();  
	        params.height = totalHeight  
	                + ((listAdapter.getCount() - 1) * listView.getDividerHeight());  
	        // listView.getDividerHeight()获取子项间分隔符占用的高度  
	        // params.height最后得到整个ListView完整显示需要的高度  
	        listView.setLayoutParams(params);  
	    }  
	 @Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		// Cleared only if the global still points here, so a newer instance that registered itself
		// is left in place.
		if(AppGlobals.currentPlatformActivity==this){
			AppGlobals.currentPlatformActivity=null;
		}
		super.onDestroy();
	}
	/**
	 * 为ListView填充数据
	 * 
	 * @param data
	 * @return
	 */
	List<SortModel> buildSortModels(String[] data) {
		List<SortModel> sortModelList = new ArrayList<SortModel>();
		// 把数据添加到bean模型从表里，键值即平台名
		for (int i = 0; i < data.length; i++) {
			SortModel sortModel = new SortModel();
			sortModel.setName(data[i]);
			// Each lookup scans `list` linearly and takes the first platform with an equal name,
			// returning null when none matches, so duplicate names all get the first match's id,
			// logo and rate.
			String id=findIdByName(data[i]);
			String logo=findLogoByName(data[i]);
			String lastrate=findLastRateByName(data[i]);
			sortModel.setId(id);
			sortModel.setIcon(logo);
			sortModel.setRepay_day(lastrate);
			// The section letter is the upper-cased first pinyin character; anything outside A–Z,
			// such as a digit, is grouped under "#".
			String pinyin = characterParser.getPinyin(data[i]);
			String sortString = pinyin.substring(0, 1).toUpperCase();
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}
			sortModelList.add(sortModel);
		}
		return sortModelList;

	}
	
	/**
	 * 根据名字查ID
	 * 
	 * @param name
	 * @return
	 */
	private String findIdByName(String name) {
		for (int i = 0; i < list.size(); i++) {
			if (name.equals(list.get(i).getName())) {
				return list.get(i).getId();
			}
		}
		return null;
	}
	 private String findLastRateByName(String name) {
			for (int i = 0; i < list.size(); i++) {
				if (name.equals(list.get(i).getName())) {
					return list.get(i).getLast_rate();
				}
			}
			return null;
		}
	/**
	 * 根据名字查logo
	 * 
	 * @param name
	 * @return
	 */
	private String findLogoByName(String name) {
		for (int i = 0; i < list.size(); i++) {
			if (name.equals(list.get(i).getName())) {
				return list.get(i).getLogo();
			}
		}
		return null;
	}
	
	@Override
	public void onClick(View v) {
		// Read and trimmed for every click, though only the search button uses it.
		String searchkeyStringString = searchInput.getText().toString().trim();
		switch (v.getId()) {
		case R.id.Plan_back://返回
			this.finish();
			break;
		case R.id.plan_find://搜索
			searchInput.requestFocus();
			searchInput.setFocusable(true);
			searchResultLayout.setVisibility(View.VISIBLE);
			searchInput.setFocusable(true);
			inputMethodManager.showSoftInput(searchInput, 0);
			break;
		case R.id.Plan_back_pressed://搜索界面返回
			searchInput.setText("");
			searchResultLayout.setVisibility(View.GONE);
			inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
			break;
		case R.id.plan_search_layout:
			try{
					String str = searchkeyStringString.trim();
					// A blank term only shows a prompt; no search thread starts.
					if(str.equals("")){
						ToastUtils.showToast(this.getApplicationContext(),"请输入需要搜索的平台名称");
					}else{
						inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
						findResultBg.setBackgroundColor(Color.WHITE);
						loadingView.setVisibility(View.VISIBLE);
						// The lookup runs on a plain thread, so SafeNameSearchTask must pass its
						// results back to the UI thread itself.
						new Thread(new SafeNameSearchTask(this,str)).start();
					}
			}catch(Exception e){
					// Only exceptions thrown while starting the search land here; failures inside
					// the thread are not caught by this block.
					ToastUtils.showToast(this.getApplicationContext(),"网络异常,请稍后再试");
			}
			break;
		case R.id.plan_add:
			NavigationUtil.startActivity(activity, NewPlatformActivity.class);
			break;
		default:
			break;
		}

	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the key release is intercepted; the key-down event still goes to the superclass.
		if(event.getKeyCode()==KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP){
			if(searchResultLayout.getVisibility()==View.VISIBLE){
				searchResultLayout.setVisibility(View.GONE);
				// With the search overlay open, Back closes just the overlay and the activity
				// stays.
				return false;
			}else{
				this.finish();
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}
	
	/**
	 * Picks the data source from two preference values whose keys are passed through
	 * Md5Utils.encode: "downtime" stays 0 until one successful download, and "lastTime" records
	 * when that download happened.
	 */
	private void loadPlatforms(){
		list = new ArrayList<CurrentPlatformData>();
		int downtime=	prefs.getInt(Md5Utils.encode("downtime"), 0);
		if(downtime==0){
			new LoadPlatformsTask().execute();
		}else{
			try {//取出时间来判断是否超过1周
				// One week is 60·60·1000·24·7 = 604,800,000 ms, which still fits in an int; an
				// older or missing timestamp forces a fresh download.
				if(System.currentTimeMillis()-prefs.getLong(Md5Utils.encode("lastTime"), 0)>(60*60*1000*24*7)){
				
						new LoadPlatformsTask().execute();	
				
				}else{
					// Within the week a different, top-level LoadPlatformsTask from this package
					// runs, not the nested class below.
					new com.lorvano.activity.LoadPlatformsTask(this).execute();
				}
			} catch (Exception e) {
				// Any failure while reading the timestamp falls back to a fresh download.
				new LoadPlatformsTask().execute();
			}
		}
		
		
	}
	
	
		
	// 请求后台加载平台列表
	class LoadPlatformsTask extends AsyncTask<Void, Void, String> {
		/**
		 * Handed to the cache threads started in onPostExecute, which work on the outer activity.
		 */
		final CurrentPlatformActvity outer = CurrentPlatformActvity.this;

		@Override
		protected void onPreExecute() {
			// Shows the spinner and records connectivity on the UI thread before the request
			// starts.
			loadingView.setVisibility(View.VISIBLE);
			if (NetworkUtil.isNetworkAvailable(activity)) {
				networkAvailable = true;
			} else {
				networkAvailable = false;
			}
		}

		@Override
		protected String doInBackground(Void... params) {

			// Sends the global login token as the only form field, with an empty header map; the
			// raw response text goes to onPostExecute.
			HttpClient2 client = new HttpClient2();
			HashMap<String, String> headers = new HashMap<String, String>();
			String url = "https://api.platform.example/invests/getAliveProducts?terminalType=3";
			HashMap<String, String> data = new HashMap<String, String>();
			data.put("tokenlogin", AppGlobals.token);
			return client.request(url, headers, data);
		}
		
	
		@Override
		protected void onPostExecute(String result) {
			// A blank response only shows the network toast.
			if (StringUtils.isNotBlank(result)) {
				JSONObject json;
				try {
					json = JSON.parseObject(result);
					String jsonCode = json.getString("code");
					if (jsonCode.equals("200")) {
						String data = json.getString("data");
						
						//将解析出来的对象数据
						list = JSON.parseArray(data,CurrentPlatformData.class);
						// The first successful download runs CachePersistTask, and later ones run
						// CacheRefreshTask, each on its own thread.
						if(prefs.getInt(Md5Utils.encode("downtime"), 0)==0){
						
						new Thread(new CachePersistTask(this)).start();
						}else{
							new Thread(new CacheRefreshTask(this)).start();
						}
									// Both preference values are written after the cache thread
									// starts, so the next loadPlatforms sees downtime 1 and a
									// fresh timestamp.
									prefs.edit().putLong(Md5Utils.encode("lastTime"), System.currentTimeMillis()).commit();
								prefs.edit().putInt(Md5Utils.encode("downtime"), 1).commit();
							 		
							 		
						
						
					} else {
						loadingView.setVisibility(View.GONE);
						// On any code other than "200", code "81" or "83" opens the re-login
						// dialog. Every other code shows message as a plain alert.
						if (json.getString("code").equals("81")||json.getString("code").equals("83")){
							ActivityStack.getInstance().showReloginDialog(activity, json.getString("message"));
						}else{
							ValidationUtils.showAlert(activity, json.getString("message"));
						}
					}

				} catch (Exception e) {
					// Reached by malformed JSON, or by a response without "code", which makes
					// jsonCode null and its equals call throw.
					e.printStackTrace();
					loadingView.setVisibility(View.GONE);
					Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
				}

			} else {
				
				Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
			}

		}
	}
		
	/**
	 * Waits two seconds off the UI thread, then loads only if platformList is still null or empty.
	 */
	private class WaitThenLoadTask extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {
			// 等待2000毫秒
			SystemClock.sleep(2000);
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			if (platformList == null || platformList.size() == 0) {
					loadPlatforms();
			}

		}
	}
	
	/**
	 * Each row is rebuilt from name, id, logo, addtime, company_id, last_rate, status and
	 * interest_type. An exception ends the loop and is only printed,
	 * so earlier rows stay written.
	 */
	final void saveToLocalDb(List<CurrentPlatformData> platformData){
		try {
			for(int i=0;i<platformData.size();i++){
				CurrentPlatformData data=new CurrentPlatformData();
				data.setName(platformData.get(i).getName());
				data.setId(platformData.get(i).getId());
				data.setLogo(platformData.get(i).getLogo());
				data.setAddtime(platformData.get(i).getAddtime());
				data.setCompany_id(platformData.get(i).getCompany_id());
				data.setLast_rate(platformData.get(i).getLast_rate());
				data.setStatus(platformData.get(i).getStatus());
				data.setInterest_type(platformData.get(i).getInterest_type());
				database.dR(data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//历史访问平台保存到历史
	void saveToHistory(CurrentPlatformData item) {
		// Drops any earlier entry with the same id, so each platform appears once and moves to the
		// front when revisited.
		for(int i=0;i<fullHistory.size();i++){
			if(fullHistory.get(i).getId().equals(item.getId())){
				fullHistory.remove(i);
			}
		}
		// Copies seven fields into a new object; addtime is not carried into the history.
		CurrentPlatformData data = new CurrentPlatformData();
		data.setId(item.getId());
		data.setCompany_id(item.getCompany_id());
		data.setInterest_type(item.getInterest_type());
		data.setName(item.getName());
		data.setLast_rate(item.getLast_rate());
		data.setLogo(item.getLogo());
		data.setStatus(item.getStatus());
		fullHistory.add(0, data);
		String rst = JSON.toJSONString(fullHistory);
		// The whole history is saved each time under the same key that initViews reads; only the
		// displayed copy is limited to three.
		preferences.edit().putString("Histcurjson", rst).commit();
		refreshHistoryView();
		historyHeader.setVisibility(View.VISIBLE);
	}
	
	//获取列表中的所有平台名
	String[] namesOf(List<CurrentPlatformData> list2) {
		// The returned array matches list2 index for index.
		String[] names = new String[list2.size()];
		for (int i = 0; i < list2.size(); i++) {
			names[i] = list2.get(i).getName();
		}
		return names;
	}
	
	private String[] idsOf(List<CurrentPlatformData> list2) {
		String[] ids = new String[list2.size()];
		for (int i = 0; i < list2.size(); i++) {
			ids[i] = list2.get(i).getId();
		}
		return ids;
	}
	
	//刷新历史显示
	private void refreshHistoryView() {
		// Rebuilds the top-three view from fullHistory with the same rule as initViews, then
		// re-measures the nested list's height.
		shownHistory=new ArrayList<CurrentPlatformData>();
		
		if(fullHistory.size()<3){
			
			shownHistory.addAll(fullHistory);
		}else{
			for(int i=0;i<3;i++){
				
				shownHistory.add(fullHistory.get(i));
			}
		}
	      historyAdapter = new CurrentListHistoryAdapter(activity, shownHistory);
	      historyListView.setAdapter(historyAdapter);
	      setListViewHeight(historyListView);
		
	}
	
	
	/**
	 * Adapter for the search results; rows show only a name and a logo.
	 */
	public class MyAdapter extends BaseAdapter {
		private Context mContext = null;
		
		private List<CurrentPlatformData> list = null;
		private FinalBitmap imageLoader;// 加载图片
		private Bitmap bitmap;//默认图片
		public MyAdapter(Context mContext, List<CurrentPlatformData> list) {
			this.mContext = mContext;
			this.list = list;
			imageLoader=FinalBitmap.create(mContext);
			// Decoded once per adapter and used both while a logo loads and when it fails.
			bitmap=BitmapFactory.decodeResource(mContext.getResources(), R.drawable.lodingicon);
		}

		/**
		 * 当ListView数据发生变化时,调用此方法来更新ListView
		 * 
		 * @param list
		 */
		public void updateListView(List<CurrentPlatformData> list) {
			this.list = list;
			notifyDataSetChanged();
		}

		/**
		 * A null list counts as empty, so the search list can be created before any results exist.
		 */
		public int getCount() {
			if (list == null || list.size() == 0) {
				return 0;
			} else {
				return this.list.size();
			}
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View view, ViewGroup arg2) {
			ViewHolder viewHolder = null;
			CurrentPlatformData mContent = null;
			if (list == null || list.size() == 0) {
				return null;
			}
			// Rows are inflated once, and their child views are cached in a ViewHolder tag for
			// reuse.
			if (view == null) {
				viewHolder = new ViewHolder();
				view = LayoutInflater.from(mContext).inflate(R.layout.item, null);
				viewHolder.titleText = (TextView) view.findViewById(R.id.title);
				viewHolder.catalogText = (TextView) view.findViewById(R.id.catalog);
				viewHolder.iconImage=(ImageView)view.findViewById(R.id.iv_navigation_img);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}
			// Search results have no letter sections, so the catalogue header inside the row
			// layout is always hidden.
			viewHolder.catalogText.setVisibility(View.GONE);
			mContent = (CurrentPlatformData) list.get(position);

			viewHolder.titleText.setText(mContent.getName());
			String url=mContent.getLogo();
			// The same default bitmap is passed for both bitmap arguments of FinalBitmap.display.
			imageLoader.display(viewHolder.iconImage, url, bitmap,bitmap);
			return view;

		}

		private class ViewHolder {
			private TextView titleText;
			private TextView catalogText;
			private ImageView iconImage;
		}

	}
	
}
