/*
 * Shows the home screen: a pull-to-refresh list of products, with an ad slider, a scrolling tip
 * and two shortcut entries in its header and a total-amount footer. onCreate builds the views,
 * then initListAndLoad wires the list and starts the ad request. Each onResume starts a list
 * request and, unless the "loginnum" preference is 1, a coupon request. Three AsyncTasks fetch
 * JSON off the main thread and apply it in onPostExecute, writing to the shared fields homeList,
 * ads, adUrls, adImages and coupons that the adapter and slider read. A target held in pushTarget
 * is consumed by the next list response, which may open a product page for it. The adapter drives
 * one countdown from the first product's margin_time, and onStop halts it.
 */
package com.lorvano.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.handmark.pulltorefresh.librarys.PullToRefreshBase;
import com.handmark.pulltorefresh.librarys.PullToRefreshListView;
import com.brisalia.lorvano.R;
import com.lorvano.bean.AdsData;
import com.lorvano.bean.CouponsData;
import com.lorvano.bean.HomeListData;
import com.lorvano.config.AppGlobals;
import com.lorvano.util.AccountService;
import com.lorvano.util.ActivityStack;
import com.lorvano.util.CountDownView;
import com.lorvano.util.DateUtil;
import com.lorvano.util.HttpClient2;
import com.lorvano.util.Md5Utils;
import com.lorvano.util.NavigationUtil;
import com.lorvano.util.NetworkUtil;
import com.lorvano.util.ValidationUtils;
import com.lorvano.views.AlwaysMarqueeTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Handles clicks on the two header entries itself in onClick, and clicks on list rows in
 * onItemClick.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB) public class HomePagerActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	/**
	 * Set to this in onCreate before initViews, which needs it as the inflation context.
	 */
	Activity activity;
	private PullToRefreshListView homeListView;
	private View loadingView;
	/**
	 * Replaced, not mutated, by each successful list response. The adapter and openProductDetail
	 * read the field at call time, so they see the newest list. Index 0 is the item opened for
	 * list position 2 and for "jpush_ltb_" targets.
	 */
	private List<HomeListData> homeList;
	private HomeListAdapter adapter;
	private AlwaysMarqueeTextView messageView;
	private View footerView;
	private TextView footerNum;
	private TextView footerTitle;
	private View messageLayout;
	private List<CouponsData> coupons;
	/**
	 * Read and then reset to null by the next list response, so each value is acted on at most
	 * once.
	 */
	public String pushTarget;
	/**
	 * Index-aligned with adImages: entry i of each comes from the same ad.
	 */
	private List<String> adUrls;
	List<AdsData> ads;
	private List<String> adImages;
	private ImageView pointImage;
	private View headerView;
	private SliderLayout slider;
	/**
	 * True only until the first onResume, so the loading spinner shows only for the first list
	 * request.
	 */
	public boolean firstLoad = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homepager_layout);
		activity = this;
		// initViews must run first, because initListAndLoad attaches the header and footer it
		// inflates and configures the slider it finds.
		initViews();
		initListAndLoad();
	}

	private void initViews() {
		homeList = new ArrayList<HomeListData>();
		ads = new ArrayList<AdsData>();
		adUrls = new ArrayList<String>();
		coupons = new ArrayList<CouponsData>();
		headerView = View.inflate(activity, R.layout.header_homepager_layout, null);
		// Header and footer stay hidden until the first list response arrives, whatever that
		// response contains.
		headerView.setVisibility(View.GONE);
		messageView = (AlwaysMarqueeTextView) headerView.findViewById(R.id.tv_homepager_message);
		messageLayout = headerView.findViewById(R.id.ll_homepager_message);
		pointImage = (ImageView) headerView.findViewById(R.id.iv_homepager_ponit);
		slider = (SliderLayout) headerView.findViewById(R.id.slider);
		headerView.findViewById(R.id.ll_homepager_hongbao).setOnClickListener(this);
		headerView.findViewById(R.id.ll_homepager_invite).setOnClickListener(this);
		footerView = View.inflate(activity, R.layout.footer_homepager_layout, null);
		footerView.setVisibility(View.GONE);
		footerNum = (TextView) footerView.findViewById(R.id.tv_footer_num);
		footerTitle = (TextView) footerView.findViewById(R.id.tv_footer_title);
		loadingView = findViewById(R.id.pb_homepager_loading);
		homeListView = (PullToRefreshListView) findViewById(R.id.listview_homepager);
	}

	public void initListAndLoad() {
		Intent intent = getIntent();
		// Read once at creation; setPushTarget can replace the value later.
		if (intent != null) {
			// The push target comes in as an intent extra, under the key held in
			// AppGlobals.pushTargetKey.
			pushTarget = intent.getStringExtra(AppGlobals.pushTargetKey);
		}
		homeListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		String chineseDate = DateUtil.getChineseDateTime();
		homeListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("下拉刷新");
		// Replaces the label set on the line above; the last call wins.
		homeListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(chineseDate);
		homeListView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
		homeListView.getLoadingLayoutProxy(true, false).setRefreshingLabel(chineseDate);
		homeListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("加载更多");
		homeListView.getLoadingLayoutProxy(false, true).setPullLabel("");
		homeListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
		homeListView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");
		homeListView.setOnRefreshListener(new HomePagerRefreshListener(this));
		ListView listView = homeListView.getRefreshableView();
		listView.setDivider(null);
		listView.setDividerHeight(0);
		// The header and footer become extra rows of the ListView, which shifts item positions in
		// onItemClick.
		listView.addHeaderView(headerView);
		listView.addFooterView(footerView);
		listView.setOnItemClickListener(this);
		adapter = new HomeListAdapter();
		listView.setAdapter(adapter);
		slider.setPresetTransformer(SliderLayout.Transformer.Accordion);
		slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
		slider.setCustomAnimation(new DescriptionAnimation());
		// Slides cycle every 7000 ms.
		slider.setDuration(7000);
		AccountService.fetchLtbRights(activity);
		// Ads load once per creation, unlike the list, which reloads on every resume.
		new HomeAdsTask().execute();
	}

	@Override protected void onResume() {
		// Runs on every resume. The spinner appears only while firstLoad is still true, and this
		// method then clears the flag.
		new HomeListTask(firstLoad).execute();
		if(firstLoad){
			firstLoad = false;			
		}
		// The value 1 is written when the coupon entry is tapped in onClick. From then on the dot
		// stays hidden and coupons are not fetched.
		if(1 == preferences.getInt("loginnum", 0)){
			pointImage.setVisibility(View.GONE);
		}else{
			new CouponsTask().execute();
		}
		super.onResume();
		
		//设置极光别名
		JPushInterface.setAliasAndTags(activity, AppGlobals.userId, null, null);
	}

	/**
	 * Stores a new target and, when it is not null, reloads the list without the spinner so
	 * handleHomeList can act on the target.
	 */
	public void setPushTarget(String pushTarget){
		this.pushTarget = pushTarget;
		if(this.pushTarget != null){
			new HomeListTask(false).execute();
		}
	}
	
	/**
	 * Fetches the product list and applies it to the rows, the header tip, the footer totals and
	 * any pending push target.
	 */
	class HomeListTask extends AsyncTask<Void, Void, String> {
		boolean showLoading = false;

		public HomeListTask(boolean showLoading) {
			this.showLoading = showLoading;
		}

		@Override protected void onPreExecute() {
			// Without a network it only warns and hides the spinner. onPreExecute cannot cancel
			// the task, so the request still runs.
			if (!NetworkUtil.isNetworkAvailable(activity)) {
				Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
				loadingView.setVisibility(View.GONE);
			} else {
				if (showLoading) {
					loadingView.setVisibility(View.VISIBLE);
				}
			}
		}

		@Override protected String doInBackground(Void... params) {
			return fetch();
		}

		@Override protected void onPostExecute(String result) {
			handleHomeList(result);
		}

		/**
		 * Sends a GET with terminal type "3" under two key spellings, the app name, the login
		 * token, and a double MD5 of a fixed seed as the token header.
		 */
		protected String fetch(Void... params) {
			HttpClient2 httpClient = new HttpClient2();
			Map<String, String> httpArgs = new HashMap<String, String>();
			httpArgs.put("terminal_type", "3");
			httpArgs.put("terminalType", "3");
			httpArgs.put("app_name", "example-app");
			Map<String, String> httpHeaders = new HashMap<String, String>();
			httpHeaders.put("tokenlogin", AppGlobals.token);
			httpHeaders.put("token", Md5Utils.encode(Md5Utils.encode("YOUR_TOKEN_SEED")));
			String url = "https://api.lending-app.example/mobileapp/gethomelist";

			return httpClient.get(url, httpArgs, httpHeaders);
		}

		protected void handleHomeList(String result) {
			// These four steps run before parsing, for blank and failing responses too, so the
			// spinner and pull indicator end every time.
			loadingView.setVisibility(View.GONE);
			homeListView.onRefreshComplete();
			headerView.setVisibility(View.VISIBLE);
			footerView.setVisibility(View.VISIBLE);
			try {
				if (StringUtils.isNotBlank(result)) {
					JSONObject json = JSON.parseObject(result);
					// State "0" is success. States "81" and "83" ask the user to log in again, and
					// any other state shows the server's msg.
					if ("0".equals(json.getString("state"))) {
						JSONObject data = JSON.parseObject(json.getString("data"));
						homeList.clear();

						String list = data.getString("home_list");
						// parseArray yields a new list. The null check turns a missing home_list
						// into an empty list, so the adapter never sees null.
						homeList = JSON.parseArray(list, HomeListData.class);
						if (homeList == null) {
							homeList = new ArrayList<HomeListData>();
						}
						// Must follow the assignment, because the adapter restarts the countdown
						// from the new first item.
						adapter.notifyDataSetChanged();
						
						//启动推送指定的目标活动
						if(homeList.size() != 0){
							// A push target is acted on only when the list is non-empty.
							if(pushTarget != null){
								// The prefix "jpush_ltb_" opens item 0 and passes the whole target
								// string as the name argument.
								if(pushTarget.startsWith("jpush_ltb_")){
									//开启乐投宝
									NavigationUtil.startActivityWithIdAndName(activity, LorvanoInforActivity.class, homeList.get(0).getId(), pushTarget);
								}else if(pushTarget.startsWith("jpush_ldc_")){
									//开启某个乐定存 				
									String key = pushTarget.substring(10, pushTarget.length());
									// The prefix "jpush_ldc_" is 10 characters long, so the rest
									// is the key: "jpush_ldc_6" gives "6", which opens homeList
									// index 3. An unlisted key opens nothing, and an index past
									// the list end throws and is caught below.
									if("1".equals(key)){
										//一个月
										openProductDetail(1);
									}else if("3".equals(key)){
										//3个月
										openProductDetail(2);
									}else if("6".equals(key)){
										//6个月
										openProductDetail(3);
									}else if("12".equals(key)){
										//1年
										openProductDetail(4);
									}
									
								}
							}
						}							
						// An empty or missing home_tip hides the message strip; otherwise the
						// marquee takes focus and shows the text.
						String tip = data.getString("home_tip");
						if(!StringUtils.isEmpty(tip)){
							messageLayout.setVisibility(View.VISIBLE);
							messageView.setFocusable(true);
							messageView.setFocusableInTouchMode(true);
							messageView.requestFocus();
							messageView.setText(tip);
						}else{
							messageLayout.setVisibility(View.GONE);
						}
						footerTitle.setText(data.getString("total_amount_name"));
						footerNum.setText(data.getString("total_amount_value"));
					} else if (json.getString("state").equals("81") || json.getString("state").equals("83")) {
						ActivityStack.getInstance().showReloginDialog(activity, json.getString("msg"));
					} else {
						ValidationUtils.showAlert(activity, json.getString("msg"));
					}
				} else {
					// A blank body is treated as a network failure.
					Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				// Parse errors and errors from opening a product page end here, leaving the header
				// and footer visible with their previous contents.
				e.printStackTrace();
			}
			// Cleared even after a failed or non-zero response, so a target is never retried.
			pushTarget = null;
		}
	}

	/**
	 * Binds homeList rows and owns the countdown for the first product; after each
	 * notifyDataSetChanged, time holds that product's margin_time.
	 */
	class HomeListAdapter extends BaseAdapter {
		final HomePagerActivity host = HomePagerActivity.this;
		class ViewHolder {
			TextView buyButton;
			TextView styleText = null;
			TextView titleText = null;
			TextView rateTitle = null;
			TextView rateNum = null;
			TextView saleNum = null;
			TextView rateIncrement = null;
			TextView ratePercent = null;
			LinearLayout percentLayout = null;
			ImageView image = null;
		}

		private CountDownView countdown;
		CountDownView.CountDownListener countdownTask;
		long time;

		public HomeListAdapter() {
			// One countdown serves the whole adapter; CountdownForwardCallback receives both the
			// adapter and the activity.
			countdown = new CountDownView(activity);
			countdown.setUnits(null, ":", ":", null);
			countdown.setFillZero(true);
			countdown.setOnCountDownListener(new CountdownForwardCallback(this, HomePagerActivity.this));
		}

		@Override
		public void notifyDataSetChanged() {
			// The countdown comes from the first item only. An empty list stops the countdown and
			// shows no rows. Long.parseLong throws
			// if margin_time is null or not a number.
			if (homeList.isEmpty()) {
				countdown.stop();
				time = 0;
				super.notifyDataSetChanged();
				return;
			}
			HomeListData data = homeList.get(0);
			String tag = data.getMargin_time();
			countdown.stop();
			// For example, margin_time "90" sets the countdown to 90 and starts it, while "0"
			// leaves it stopped so rows show their normal buy state.
			time = Long.parseLong(tag);
			if (time > 0) {
				countdown.setCountTime(time);
				countdown.start();
			}
			super.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return homeList.size();
		}

		/**
		 * Returns the position itself, not the item data.
		 */
		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Any focused view, including the tip marquee after a list load, loses focus each time
			// a row is bound.
			View focusView = activity.getCurrentFocus();
			if (focusView != null) {
				focusView.clearFocus();
			}
			ViewHolder viewHolder = null;
			// New rows cache their child views in a ViewHolder tag and recycled rows reuse it, so
			// each branch below has to set every field its row depends on.
			if (convertView == null) {
				convertView = View.inflate(activity, R.layout.item_homepager_layout, null);
				viewHolder = new ViewHolder();
				viewHolder.styleText = (TextView) convertView.findViewById(R.id.tv_homepager_style);
				viewHolder.titleText = (TextView) convertView.findViewById(R.id.tv_homepager_name);
				viewHolder.rateTitle = (TextView) convertView.findViewById(R.id.tv_rate_title);
				viewHolder.image = (ImageView) convertView.findViewById(R.id.iv_homepager_img);
				viewHolder.rateNum = (TextView) convertView.findViewById(R.id.tv_rate_num);
				viewHolder.saleNum = (TextView) convertView.findViewById(R.id.tv_sale_num);
				viewHolder.percentLayout = (LinearLayout) convertView.findViewById(R.id.ll_homepager_percent);
				viewHolder.rateIncrement = (TextView) convertView.findViewById(R.id.tv_rate_increment);
				viewHolder.ratePercent = (TextView) convertView.findViewById(R.id.tv_rate_percent);
				viewHolder.buyButton = (TextView) convertView.findViewById(R.id.tv_homepager_buy);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Reset on each bind because rows are recycled. It becomes true only for a demand row
			// that is waiting on the countdown.
			viewHolder.buyButton.setTag(false);
			HomeListData data = homeList.get(position);
			String type = data.getType_product();
			String available = data.getAvailable();
			final String id = data.getId();
			// Type "0" rows are demand products and type "1" rows are fixed-term; a row of any
			// other type only gets its rate set below.
			if ("0".equals(type)) {
				viewHolder.image.setVisibility(View.VISIBLE);
				viewHolder.ratePercent.setVisibility(View.VISIBLE);
				viewHolder.percentLayout.setVisibility(View.GONE);
				viewHolder.titleText.setText(data.getTitle());
				viewHolder.rateTitle.setText("今日年化收益");
				viewHolder.styleText.setText("活期");
				if (!"0".equals(available)) {
					viewHolder.saleNum.setText("在售份额:" + available);
				} else {
					viewHolder.saleNum.setText("在售份额:" + 0);
				}

				// While the countdown runs (time > 0), the button is disabled and tagged true, and
				// a BuyButtonCountdownCallback for this holder is stored in countdownTask.
				if (time > 0) {// 即将开抢
					viewHolder.buyButton.setTag(true);
					viewHolder.buyButton.setEnabled(false);
					viewHolder.buyButton.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.ltb_btn_bg_normal));
					countdownTask = new BuyButtonCountdownCallback(this, viewHolder);
				} else {
					if (!"0".equals(available)) {
						viewHolder.saleNum.setText("在售份额:" + available);
						viewHolder.buyButton.setEnabled(true);
						viewHolder.buyButton.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.ltb_btn_bg_pressed));
						viewHolder.buyButton.setText("立即购买");
					} else {
						viewHolder.saleNum.setText("在售份额:" + 0);
						viewHolder.buyButton.setEnabled(false);
						viewHolder.buyButton.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.ltb_btn_bg_normal));
						viewHolder.buyButton.setText("已售罄");
					}
				}
				// BuyClickListener receives only the adapter, not the row id.
				viewHolder.buyButton.setOnClickListener(new BuyClickListener(this));
			} else if ("1".equals(type)) {
				viewHolder.image.setVisibility(View.GONE);
				viewHolder.titleText.setText(data.getTitle());
				viewHolder.rateTitle.setText("年化收益");
				viewHolder.styleText.setText("定期");
				// A non-empty rate_extra hides ratePercent and shows percentLayout with the extra
				// rate.
				String rateExtra = data.getRate_extra();
				if (!StringUtils.isEmpty(rateExtra)) {
					viewHolder.ratePercent.setVisibility(View.GONE);
					viewHolder.percentLayout.setVisibility(View.VISIBLE);
					viewHolder.rateIncrement.setText(rateExtra);
				} else {
					viewHolder.ratePercent.setVisibility(View.VISIBLE);
					viewHolder.percentLayout.setVisibility(View.GONE);
				}
				if (!"0".equals(available)) {
					viewHolder.saleNum.setText("在售份额:" + available);
					viewHolder.buyButton.setEnabled(true);
					viewHolder.buyButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.ltb_btn_bg));
					viewHolder.buyButton.setText("立即购买");
				} else {
					viewHolder.saleNum.setText("在售份额:" + available);
					viewHolder.buyButton.setEnabled(false);
					viewHolder.buyButton
							.setBackgroundDrawable(getResources().getDrawable(R.drawable.ltb_btn_bg_normal));
					viewHolder.buyButton.setText("已售罄");
				}
				// Fixed-term rows pass their own id to the click listener.
				viewHolder.buyButton.setOnClickListener(new BuyItemClickListener(this, id));
			}
			String rateNum = data.getRate();
			if (rateNum != null && !"".equals(rateNum)) {
				// Drops the last character of the rate, so "6.5%" shows as "6.5". A null or empty
				// rate shows "0".
				rateNum = rateNum.substring(0, rateNum.length()-1);
				viewHolder.rateNum.setText(rateNum);
			} else {
				viewHolder.rateNum.setText("0");
			}
			return convertView;
		}
	}

	/**
	 * 打开定期的某个产品详情页
	 * 
	 * @param type
	 */
	public void openProductDetail(int type){
		// type is an index into homeList, not a product kind. The method copies seven fields of
		// that item into the bundle for LdcInfoActivity. An index at or past the list size throws
		// IndexOutOfBoundsException, which both callers catch.
		Bundle bundle = new Bundle();
		bundle.putString("id", homeList.get(type).getId());
		bundle.putString("title", homeList.get(type).getTitle());
		bundle.putString("available", homeList.get(type).getAvailable());
		bundle.putString("rate", homeList.get(type).getRate());
		bundle.putString("type_product", homeList.get(type).getType_product());
		bundle.putString("rate_extra", homeList.get(type).getRate_extra());
		bundle.putString("deadline", homeList.get(type).getDeadline());
		NavigationUtil.startActivityWithBundle(activity, LdcInfoActivity.class, bundle);
	}
	
	@Override public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// Positions 0 and 1 count as header rows and do nothing. Position 2 opens homeList index
		// 0, and a position p above 2 opens index p - 2, so position 4 opens index 2.
		if (position < 2) {// 头部广告
		} else if (position == 2) {// “乐投宝”产品
			try {
				// Passes margin_time as the name argument here, where a push passes its target
				// string.
				NavigationUtil.startActivityWithIdAndName(activity, LorvanoInforActivity.class, homeList.get(0).getId(),
						homeList.get(0).getMargin_time());
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (position > 2) {// “乐定存”产品点击事件
			
			int type = position - 2;//产品在列表中的下标
			try {
				openProductDetail(type);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	@Override public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_homepager_hongbao:
			// Writing 1 makes onResume skip later coupon requests and keep the dot hidden.
			preferences.edit().putInt("loginnum", 1).commit();
			pointImage.setVisibility(View.GONE);
			NavigationUtil.startWebActivity(this, AccentRedEnvelopeWebActivity.class,
					"https://www.lending-app.example/member/mycoupon", "");
			break;
		case R.id.ll_homepager_invite:
			NavigationUtil.startWebActivity(this, AdsWebActivity.class,
					"https://www.lending-app.example/member/invitationh5?native_app=1", "");
			break;

		default:
			break;
		}

	}

	@Override protected void onStop() {
		// onResume reloads the list, and that reload restarts the countdown.
		adapter.countdown.stop();
		super.onStop();
	}

	/**
	 * Fetches slider ads once. Only state "0" changes the slider; any other state, a blank body or
	 * an exception leaves it as it was.
	 */
	class HomeAdsTask extends AsyncTask<Void, Void, String> {
		@Override protected void onPreExecute() {
		}

		@Override protected String doInBackground(Void... params) {
			return fetch();
		}

		@Override protected void onPostExecute(String result) {
			handleAds(result);
		}

		/**
		 * Same request shape as the list fetch, sent to the ads endpoint.
		 */
		protected String fetch(Void... params) {
			HttpClient2 httpClient = new HttpClient2();
			Map<String, String> httpArgs = new HashMap<String, String>();
			String terminalType = "3";
			httpArgs.put("terminal_type", terminalType);
			httpArgs.put("terminalType", terminalType);
			httpArgs.put("app_name", "example-app");
			Map<String, String> httpHeaders = new HashMap<String, String>();
			httpHeaders.put("token", Md5Utils.encode(Md5Utils.encode("YOUR_TOKEN_SEED")));
			httpHeaders.put("tokenlogin", AppGlobals.token);
			String url = "https://api.lending-app.example/mobileapp/gethomeads";
			return httpClient.get(url, httpArgs, httpHeaders);

		}

		protected void handleAds(String result) {
			// Ends any pull-to-refresh indicator before parsing.
			homeListView.onRefreshComplete();
			try {
				if (StringUtils.isNotBlank(result)) {
					JSONObject json = JSON.parseObject(result);
					if ("0".equals(json.getString("state"))) {
						// ads.clear runs on the old list before the field is replaced. adUrls is
						// cleared and refilled in place, while adImages is rebuilt as a new list.
						ads.clear();
						adUrls.clear();
						result = json.getString("data");
						ads = JSON.parseArray(result, AdsData.class);
						if (ads == null) {
							ads = new ArrayList<AdsData>();
						}
						adImages = new ArrayList<String>();
						for (int i = 0; i < ads.size(); i++) {
							adUrls.add(ads.get(i).getUrl());
							adImages.add(ads.get(i).getImg());
						}
						reloadSliders();
					}
				}
			} catch (Exception e) {
			}

		}
	}

	/**
	 * Rebuilds every slide from adImages and adUrls. In this file it is called only from handleAds
	 * after both lists are filled, and an exception is printed and stops adding the remaining
	 * slides.
	 */
	public void reloadSliders() {
		try {
			slider.removeAllSliders();
			for (int i = 0; i < adImages.size(); i++) {
				TextSliderView textSliderView = new TextSliderView(this);
				textSliderView.image(adImages.get(i)).setScaleType(BaseSliderView.ScaleType.Fit);
				textSliderView.bundle(new Bundle());
				// The slide's bundle carries its ad link under "extra" for AdSliderClickListener.
				textSliderView.getBundle().putString("extra", adUrls.get(i));
				textSliderView.setOnSliderClickListener(new AdSliderClickListener(this));
				slider.addSlider(textSliderView);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	
	/**
	 * Fetches the coupon list and shows pointImage when the list has any entry.
	 */
	class CouponsTask extends AsyncTask<Void, Void, String> {

		@Override protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override protected String doInBackground(Void... params) {
			return fetch();
		}

		protected String fetch(Void... params) {
			HttpClient2 httpClient = new HttpClient2();
			String url = "https://api.lending-app.example/ledeposit/coupon";
			Map<String, String> httpHeaders = new HashMap<String, String>();
			// Unlike the other two requests, this one uses POST and builds its token header from
			// AppGlobals.appName plus AppGlobals.terminalType, MD5-encoded twice.
			httpHeaders.put("token",
					Md5Utils.encode(Md5Utils.encode(AppGlobals.appName + AppGlobals.terminalType)));
			httpHeaders.put("tokenlogin", AppGlobals.token);
			Map<String, String> httpArgs = new HashMap<String, String>();
			httpArgs.put("app_name", AppGlobals.appName);
			httpArgs.put("terminal_type", AppGlobals.terminalType);

			String result = httpClient.post(url, httpArgs, httpHeaders);
			return result;
		}

		@Override protected void onPostExecute(String result) {
			handleCoupons(result);
		}

		protected void handleCoupons(String result) {
			HomePagerActivity.this.homeListView.onRefreshComplete();
			super.onPostExecute(result);
			boolean notBlank = StringUtils.isNotBlank(result);
			try {
				if (notBlank) {
					JSONObject json = JSON.parseObject(result);
					// Only state "0" updates the dot; other states, blank bodies and parse errors
					// leave it unchanged.
					if ("0".equals(json.getString("state"))) {
						String Coupons = json.getString("data");
						coupons.clear();
						coupons = JSON.parseArray(Coupons, CouponsData.class);
						if (coupons == null) {
							coupons = new ArrayList<CouponsData>();
						}
						int size = HomePagerActivity.this.coupons.size();
						if(size > 0){
							pointImage.setVisibility(View.VISIBLE);
						}else{
							pointImage.setVisibility(View.GONE);
						}
					}
				}
			} catch (Exception e) {
			}
		}

	}

}
