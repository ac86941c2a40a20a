/*
 * Shows one company's repayment plan: a header with the total and title, four tab buttons
 * (receivable, repaid, overdue, bad debt) and a ViewPager of list fragments, with the header
 * sliding up as the visible list scrolls. On start or new intent it reads the company id and name
 * from the extras and runs OverviewRefreshTask. That task posts the id with a login token and a
 * double-MD5 id header, fills the counts, decides which tabs show, records the layout in status,
 * rebuilds the pager and selects a tab. Fragments given this activity as callback report back
 * through onFragmentChanged, which runs the lighter OverviewTask to refresh counts and selection
 * without rebuilding the pager. Scroll reports from the fragments feed onScroll and
 * onHeaderScroll, which share scrollOffset, skipNextScroll and pendingHeaderOffset with
 * onPageSelected to keep the header position consistent across pages.
 */
package com.lorvano.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.widget.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.astuetz.PagerSlidingXTabStrip;
import com.brisalia.lorvano.R;
import com.lorvano.bean.CurrentPlatformData;
import com.lorvano.config.AppGlobals;
import com.lorvano.planhome.BaseTabFragment;
import com.lorvano.planhome.PlanFragment;
import com.lorvano.planhome.PlanHomeFragment;
import com.lorvano.planhome.PlanHomeFragment2;
import com.lorvano.planhome.PlanHomeFragment3;
import com.lorvano.planhome.ScrollCallback;
import com.lorvano.util.ActivityStack;
import com.lorvano.util.HttpClient2;
import com.lorvano.util.Md5Utils;
import com.lorvano.util.NavigationUtil;
import com.lorvano.util.NetworkUtil;
import com.lorvano.util.ValidationUtils;
import com.lorvano.views.IndexViewPager;

import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Implements the pager, click, fragment-scroll and fragment callbacks itself, so each fragment's
 * scroll events and each tab change arrive in this one object.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
public class PlatformHomeActivity extends BaseSwipeActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener, ScrollCallback,BaseTabFragment.FragmentCallback {
	/**
	 * True below API 11, found by parsing the legacy Build.VERSION.SDK string; on those devices
	 * the header is moved by posted layout tasks instead of setting translationY through
	 * nineoldandroids ViewHelper.
	 */
	public static final boolean isPreHoneycomb = Integer.valueOf(
			android.os.Build.VERSION.SDK).intValue() < 11;
	/**
	 * Shared by reference with each PlanPagerAdapter, so the overview tasks rewrite these entries
	 * in place; the count of four fixes getCount, and the two blank entries stay blank until a
	 * response arrives.
	 */
	String[] tabTitles = new String[]{"待收","已收","","" };
	private IndexViewPager viewPager;
	private PlanPagerAdapter pagerAdapter;
	private PagerSlidingXTabStrip tabStrip;

	// 待收
	PlanFragment receivableFragment;
	// 逾期
	PlanHomeFragment2 overdueFragment;
	// 坏账
	PlanHomeFragment badDebtFragment;
	// 已收
	PlanHomeFragment3 repaidFragment;
    //回款计划  头部布局

	LinearLayout headerView;
	private TextView tabReceivable;
	private TextView tabRepaid;
	private TextView tabOverdue;
	private TextView tabBadDebt;
	/**
	 * Tab-bar layout from the last response: "0" when only receivable and repaid are visible, "1"
	 * when overdue and bad debt are both visible, "2" when overdue is visible without bad debt;
	 * selectTab reads it to give the rightmost visible button its end-cap background.
	 */
	private String status = "1";
	

	private TextView totalAmountView;
	private TextView titleView;
	private TextView addPayButton;

	private DisplayMetrics displayMetrics;
	/**
	 * Set by onPageSelected so that the first scroll report of the newly shown list is dropped
	 * while scrollOffset is still 0.
	 */
	private boolean skipNextScroll = false;
	/**
	 * Last offset from onHeaderScroll; computeScrollY adds it when row 0 is the first visible row.
	 */
	int scrollOffset = 0;
	/**
	 * Header offset waiting for a posted layout task on pre-Honeycomb devices, also used there to
	 * work out the offset handed to a newly selected page.
	 */
	int pendingHeaderOffset = 0;

	private RelativeLayout rootLayout;

     /**
      * Company id from the launching intent, sent in every request body and hashed into the Token
      * header; it stays null if no extra was given.
      */
     String id;
     private String AmountValue;
     private String name;
	private View loadingView;
	Activity activity;
	/**
	 * companyName and repay_day are filled from the last successful overview response and passed
	 * on by AddPayTask when it opens DepositsHistoryActivity.
	 */
	String companyName;
	String repay_day;
	public String getName() {
		return name;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plan_home);
		displayMetrics = getResources().getDisplayMetrics();
		activity = this;
		initViews();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {

           // Loading overlay shared by all three tasks: it is shown in onPreExecute when a network
           // is available and hidden again at the start of each handleResponse.
           loadingView = (LinearLayout) activity.findViewById(R.id.com_loading);
           //标题栏
		tabStrip = (PagerSlidingXTabStrip) findViewById(R.id.Books_stauts_Title);
		//viewpage
		viewPager = (IndexViewPager) findViewById(R.id.Invest_viewpage);
		//头部布局
		headerView = (LinearLayout) findViewById(R.id.Invest_head);
		// Hidden until a successful OverviewRefreshTask makes it visible.
		headerView.setVisibility(View.GONE);

		tabReceivable = (TextView) findViewById(R.id.plan_ds);
		tabRepaid = (TextView) findViewById(R.id.plan_ys);
		tabOverdue = (TextView) findViewById(R.id.plan_yq);
		tabBadDebt = (TextView) findViewById(R.id.plan_hz);
		tabReceivable.setOnClickListener(this);
		tabRepaid.setOnClickListener(this);
		tabOverdue.setOnClickListener(this);
		tabBadDebt.setOnClickListener(this);

		findViewById(R.id.iv_authen_third_back).setOnClickListener(this);


		totalAmountView = (TextView) findViewById(R.id.Invest_all_num);
		titleView = (TextView) findViewById(R.id.plan_titleText);
		addPayButton = (TextView) findViewById(R.id.plan_addpay);
		addPayButton.setOnClickListener(this);
		// The add button stays hidden until an overview response with code 200, so repay_day and
		// companyName have already been read when AddPayTask uses them.
		addPayButton.setVisibility(View.GONE);

		setupPager();
		// Without extras no request is sent, and the pager keeps the adapter built above, with no
		// scroll listener.
		if(getIntent().getExtras()!=null){
			 id=getIntent().getExtras().getString("id");
		       name  = getIntent().getExtras().getString("name");
		   	if(name!=null){
				titleView.setText(name);
		   	}
	    // Index 1 makes the response handler select tab 0 (receivable).
	    new OverviewRefreshTask(1).execute();

	    setupPager();
	    // The listener has to reach the adapter before the pager builds its pages, because
	    // createPage hands scrollListener to a fragment only when it first creates it.
	    pagerAdapter.setScrollListener(this);
		}
	}

	/**
	 * Attaches a GlobalLayoutHeightListener for the title view; it is called after each successful
	 * refresh.
	 */
	private void registerLayoutListener() {
		View header = findViewById(R.id.plan_title);
		ViewTreeObserver vto = header.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new GlobalLayoutHeightListener(this,
				header));
	}

	/**
	 * Builds a new adapter over tabTitles and keeps all four pages alive offscreen; fragments live
	 * in the activity's fields, so a rebuilt adapter hands back the same fragment objects.
	 */
	private void setupPager() {
		pagerAdapter = new PlanPagerAdapter(getSupportFragmentManager(),
				tabTitles);
		viewPager.setOffscreenPageLimit(tabTitles.length);
		viewPager.setAdapter(pagerAdapter);

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		tabStrip.onPageScrollStateChanged(arg0);

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		tabStrip.onPageScrolled(arg0, arg1, arg2);

	}

	/**
	 * Flags the next scroll to be skipped and tells the new page how far down the header currently
	 * reaches. Above API 11 that is height plus translationY: a 300px header moved by -120 gives
	 * 180. Below API 11, the stored pendingHeaderOffset takes the place of the translation.
	 */
	@Override
	public void onPageSelected(int position) {
		tabStrip.onPageSelected(position);
		selectTab(position);
		skipNextScroll = true;

		ScrollCallback currentFragment = pagerAdapter.getFragmentCache()
				.valueAt(position);
		if (isPreHoneycomb) {
			currentFragment.setScrollOffset(pendingHeaderOffset
					+ headerView.getHeight());
		} else {
			currentFragment.setScrollOffset((int) (headerView.getHeight() + com.nineoldandroids.view.ViewHelper
					.getTranslationY(headerView)));
		}
	}

	@Override
	public void setScrollOffset(int offset) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount, int pageIndex) {
		// Reports from pages other than the current one are ignored, so offscreen lists cannot
		// move the header.
		if (viewPager.getCurrentItem() != pageIndex) {
			return;
		}

		// After a page change, the first report is dropped only when no header offset has been
		// recorded; the flag is cleared either way.
		if (scrollOffset == 0 && skipNextScroll) {
			skipNextScroll = false;
			return;
		}

		skipNextScroll = false;
		int scrollY = 0;
		scrollY = computeScrollY(view);

		// Translation is the negative scroll distance, floored at minHeaderOffset: scrollY 530
		// with minHeaderOffset -250 gives -250, while scrollY 40 gives -40.
		int offset = Math.max(-scrollY, minHeaderOffset);
		if (isPreHoneycomb) {
			pendingHeaderOffset = offset;
			headerView.post(new PositiveOffsetLayoutTask(this));
		} else {
			com.nineoldandroids.view.ViewHelper.setTranslationY(headerView, offset);
		}

	}

	/**
	 * Compute ListView scroll distance.
	 */
	public int computeScrollY(AbsListView view) {
		int scrollY = 0;
		View firstVisibleChild = view.getChildAt(0);
		// An empty list reports 0.
		if (firstVisibleChild != null) {
			int top = firstVisibleChild.getTop();
			int firstVisiblePosition = view.getFirstVisiblePosition();
			// With row 0 first, the result is how far it has moved above the top plus the recorded
			// scrollOffset; with row 1 first, only how far row 1 has moved up.
			if (firstVisiblePosition == 0) {
				scrollY = -top + scrollOffset;
			} else if (firstVisiblePosition == 1) {
				scrollY = -top;
			} else {
				// Rows from index 2 are taken to share the first visible row's height: with row 5
				// first, top -30, listPaddingTop 200 and 100px rows, scrollY is 30 + 200 + 3×100 =
				// 530.
				scrollY = -top + listPaddingTop
						+ (firstVisiblePosition - 2)
						* firstVisibleChild.getHeight();
			}
		}
		return scrollY;
	}

	/**
	 * Reuses this instance: id and name are replaced only when extras are present, then a refresh
	 * runs with index 1; the title comes from the response, because name is not written to
	 * titleView here.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
	    if(intent.getExtras()!=null){
			 id=intent.getExtras().getString("id");
		       name  = intent.getExtras().getString("name");
	    }
	    new OverviewRefreshTask(1).execute();

	}

	/**
	 * Added to the scroll estimate for rows past index 1.
	 */
	int listPaddingTop;

	/**
	 * Lower bound for the header's translation in onScroll; with a value of 0 the header cannot
	 * move up at all, since scrollY is never negative there.
	 */
	int minHeaderOffset;

	/**
	 * A header scroll from the current page records offset for computeScrollY and shifts the
	 * header up by that amount; the forward flag is not read.
	 */
	@Override
	public void onHeaderScroll(boolean forward, int offset, int pageIndex) {
		if (viewPager.getCurrentItem() != pageIndex) {
			return;
		}

		scrollOffset = offset;

		if (isPreHoneycomb) {
			headerView.post(new NegativeOffsetLayoutTask(this));
		} else {
			com.nineoldandroids.view.ViewHelper.setTranslationY(headerView, -offset);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// Back sets the global isRealNameVerified flag before closing.
		case R.id.iv_authen_third_back:
			AppGlobals.isRealNameVerified=true;
			finish();
			break;
		case R.id.plan_ds:
			selectTab(0);
			break;
		case R.id.plan_ys:
			selectTab(1);
			break;
		case R.id.plan_yq:
			selectTab(2);
			break;
		case R.id.plan_hz:
			selectTab(3);
			break;
		case R.id.plan_addpay:
		    // Asks for live products first; the result decides between the type dialog and opening
		    // DepositsHistoryActivity directly.
		    new AddPayTask().execute();
			break;

		default:
			break;
		}

	}

	/**
	 * Moves the pager and repaints all four buttons: the chosen one gets a select background and
	 * white text, the rest an unselect background and #3a4961 text, with end caps picked from
	 * status.
	 */
	private void selectTab(int position) {
		viewPager.setCurrentItem(position);
		switch (position) {
		case 0:

			tabReceivable.setBackgroundResource(R.drawable.plan_button_left_select);
			// With status "0" repaid is the last visible button, so it takes the right-end
			// drawable; with "1" bad debt is the right end; with "2" overdue is.
			if(status.equals("0")){
				tabRepaid.setBackgroundResource(R.drawable.plan_button_right_unselect);

			}else if(status.equals("1")){
				tabRepaid.setBackgroundResource(R.drawable.plan_button_unselect);
				tabOverdue.setBackgroundResource(R.drawable.plan_button_unselect);
			}else if(status.equals("2")){
				tabRepaid.setBackgroundResource(R.drawable.plan_button_unselect);
				tabOverdue.setBackgroundResource(R.drawable.plan_button_right_unselect);
			}
			tabBadDebt.setBackgroundResource(R.drawable.plan_button_right_unselect);
			tabReceivable.setTextColor(Color.WHITE);
			tabRepaid.setTextColor(Color.parseColor("#3a4961"));
			tabOverdue.setTextColor(Color.parseColor("#3a4961"));
			tabBadDebt.setTextColor(Color.parseColor("#3a4961"));
			break;
		case 1:// 已收
			tabReceivable.setBackgroundResource(R.drawable.plan_button_left_unselect);
			if(status.equals("0")){
				tabRepaid.setBackgroundResource(R.drawable.plan_button_right_select);

			}else if(status.equals("1")){
				tabRepaid.setBackgroundResource(R.drawable.plan_button_select);
				tabOverdue.setBackgroundResource(R.drawable.plan_button_unselect);
			}else if(status.equals("2")){
				tabRepaid.setBackgroundResource(R.drawable.plan_button_select);
				tabOverdue.setBackgroundResource(R.drawable.plan_button_right_unselect);
			}
			tabBadDebt.setBackgroundResource(R.drawable.plan_button_right_unselect);
			tabRepaid.setTextColor(Color.WHITE);
			tabReceivable.setTextColor(Color.parseColor("#3a4961"));
			tabOverdue.setTextColor(Color.parseColor("#3a4961"));
			tabBadDebt.setTextColor(Color.parseColor("#3a4961"));

			break;
		case 2:// 逾期
			tabReceivable.setBackgroundResource(R.drawable.plan_button_left_unselect);
			tabRepaid.setBackgroundResource(R.drawable.plan_button_unselect);
			tabOverdue.setBackgroundResource(R.drawable.plan_button_select);
			// Overdue becomes the right end only when bad debt is hidden.
			if(status.equals("2")){
				tabOverdue.setBackgroundResource(R.drawable.plan_button_right_select);
			}
			tabBadDebt.setBackgroundResource(R.drawable.plan_button_right_unselect);
			tabOverdue.setTextColor(Color.WHITE);
			tabReceivable.setTextColor(Color.parseColor("#3a4961"));
			tabRepaid.setTextColor(Color.parseColor("#3a4961"));
			tabBadDebt.setTextColor(Color.parseColor("#3a4961"));
			break;
		case 3:// 坏账
			tabReceivable.setBackgroundResource(R.drawable.plan_button_left_unselect);
			tabRepaid.setBackgroundResource(R.drawable.plan_button_unselect);
				tabOverdue.setBackgroundResource(R.drawable.plan_button_unselect);
			tabBadDebt.setBackgroundResource(R.drawable.plan_button_right_select);
			tabBadDebt.setTextColor(Color.WHITE);
			tabReceivable.setTextColor(Color.parseColor("#3a4961"));
			tabRepaid.setTextColor(Color.parseColor("#3a4961"));
			tabOverdue.setTextColor(Color.parseColor("#3a4961"));
			break;
		default:
			break;
		}

	}

    //当前回款计划
	private class OverviewTask extends AsyncTask<Void, Void, String> {

		/**
		 * One-based tab number from the fragment; handleResponse turns it into position index-1.
		 */
		int index = 0;
		public OverviewTask(int index) {
			this.index = index;
		}

		@Override
		protected String doInBackground(Void... params) {
			return request(params);
		}

		@Override
		protected void onPostExecute(String result) {
			handleResponse(result);

		}

		@Override
		protected void onPreExecute() {

			// Without a network only a toast is shown; the request still runs in doInBackground.
			if(!NetworkUtil.isNetworkAvailable(activity)){
				Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试",
						Toast.LENGTH_SHORT).show();
				loadingView.setVisibility(View.GONE);
			}else{
				loadingView.setVisibility(View.VISIBLE);

			}

		}

		/**
		 * Posts company_id with the login token and a Token header made by applying
		 * Md5Utils.encode twice to the id, returning HttpClient2's raw body.
		 */
		protected String request(Void... params) {
			HttpClient2 http = new HttpClient2();

			HashMap<String, String> reqData = new HashMap<String, String>();

			reqData.put("company_id", id);

			HashMap<String, String> headerData = new HashMap<String, String>();
			headerData.put("tokenlogin", AppGlobals.token);
			headerData.put("Token",
					Md5Utils.encode(Md5Utils.encode(id)));
			String url = "https://api.service.example/invests/investCompanyGeneral?terminalType=3";
			String responseJson = http.sendRequest(url, reqData,
					headerData);
			return responseJson;
		}

		/**
		 * Only code "200" updates the screen; a missing count or a body that is not JSON throws
		 * and ends in the catch that shows the network toast.
		 */
		protected void handleResponse(String response){

			loadingView.setVisibility(View.GONE);
			if (StringUtils.isNotBlank(response)) {
				try {
					JSONObject jsonObject = JSON.parseObject(response);
					if (jsonObject.getString("code").equals("200")) {

						JSONObject data = JSON.parseObject(jsonObject
								.getString("data"));

						String AmountName = data.getString("AmountName");
						// 待收总额
						String AmountValue = data.getString("AmountValue");
						companyName = data.getString("comapnyName");
						// 回款日
						repay_day=data.getString("repay_day");

						totalAmountView.setText(AmountValue);
						titleView.setText(companyName);

						// 待收
						String receivable = data.getString("StatusNum_1");
						// 已收
						String repaid = data.getString("StatusNum_2");
						// 坏账
						String badDebt = data.getString("StatusNum_3");
						// 逾期
						String overdue = data.getString("StatusNum_4");
						
						addPayButton.setVisibility(View.VISIBLE);
                        tabTitles[0]="待收( "+receivable+" )";
           				tabTitles[1]="已收( "+repaid+" )";
           				tabTitles[2]="逾期( "+overdue+" )";
            		    tabTitles[3]="坏账( "+badDebt+" )";

						tabReceivable.setText(tabTitles[0]);
						tabRepaid.setText(tabTitles[1]);
						tabOverdue.setText(tabTitles[2]);
						tabBadDebt.setText(tabTitles[3]);
						
						// Counts are compared as strings, so only the exact text "0" hides a tab:
						// overdue "3" with bad debt "0" gives status "2" and hides bad debt.
						if(overdue.equals("0")&&badDebt.equals("0")){
						    status ="0";
						    tabOverdue.setVisibility(View.GONE);
						    tabBadDebt.setVisibility(View.GONE);
						}else if(overdue.equals("0")&&!badDebt.equals("0")){
							status ="1";
							tabOverdue.setVisibility(View.VISIBLE);

						    tabBadDebt.setVisibility(View.VISIBLE);

						}else if(!overdue.equals("0")&&badDebt.equals("0")){
							status ="2";
                         	tabOverdue.setVisibility(View.VISIBLE);
						    tabBadDebt.setVisibility(View.GONE);
						    

						}else{
							status ="1";
							tabOverdue.setVisibility(View.VISIBLE);

						    tabBadDebt.setVisibility(View.VISIBLE);
						}
                       // Index 3 or 4 falls back to tab 0 only when that tab's count is "0",
                       // otherwise the current tab stays; any other index selects position
                       // index-1.
                       if(index==3){
						   if(overdue.equals("0")){
							   selectTab(0);
						   }

					   }else if(index==4){
						   if(badDebt.equals("0")){
							   selectTab(0);
						   }

					   }else{
						   selectTab(index-1);
					   }

					} else if (jsonObject.getString("code").equals("81")
							|| jsonObject.getString("code").equals("83")) {
						ActivityStack.getInstance().showReloginDialog(activity,
								jsonObject.getString("msg"));
					} else {
						ValidationUtils.showAlert(activity,
								jsonObject.getString("msg"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试",
						Toast.LENGTH_SHORT).show();
			}
	
			}
	}
	
	//刷新当前回款计划
			private class OverviewRefreshTask extends AsyncTask<Void, Void, String> {

				int index = 0;
				public OverviewRefreshTask(int index) {
					this.index = index;
				}

				@Override
				protected String doInBackground(Void... params) {
					return request(params);
				}

				@Override
				protected void onPostExecute(String result) {
					handleResponse(result);

				}

				@Override
				protected void onPreExecute() {

					if(!NetworkUtil.isNetworkAvailable(activity)){
						Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试",
								Toast.LENGTH_SHORT).show();
						loadingView.setVisibility(View.GONE);
					}else{
						loadingView.setVisibility(View.VISIBLE);

					}

				}

				protected String request(Void... params) {
					HttpClient2 http = new HttpClient2();

					HashMap<String, String> reqData = new HashMap<String, String>();

					reqData.put("company_id", id);

					HashMap<String, String> headerData = new HashMap<String, String>();
					headerData.put("tokenlogin", AppGlobals.token);
					headerData.put("Token",
							Md5Utils.encode(Md5Utils.encode(id)));
					String url = "https://api.service.example/invests/investCompanyGeneral?terminalType=3";
					String responseJson = http.sendRequest(url, reqData,
							headerData);
					return responseJson;
				}

				protected void handleResponse(String response){

					loadingView.setVisibility(View.GONE);
					if (StringUtils.isNotBlank(response)) {
						try {
							JSONObject jsonObject = JSON.parseObject(response);
							if (jsonObject.getString("code").equals("200")) {

								JSONObject data = JSON.parseObject(jsonObject
										.getString("data"));

								String AmountName = data.getString("AmountName");
								// 待收总额
								String AmountValue = data.getString("AmountValue");
								companyName = data.getString("comapnyName");
								// 回款日
								repay_day=data.getString("repay_day");

								totalAmountView.setText(AmountValue);
								titleView.setText(companyName);

								// 待收
								String receivable = data.getString("StatusNum_1");
								// 已收
								String repaid = data.getString("StatusNum_2");
								// 坏账
								String badDebt = data.getString("StatusNum_3");
								// 逾期
								String overdue = data.getString("StatusNum_4");

								addPayButton.setVisibility(View.VISIBLE);
								tabTitles[0]="待收( "+receivable+" )";
								tabTitles[1]="已收( "+repaid+" )";
								tabTitles[2]="逾期( "+overdue+" )";
								tabTitles[3]="坏账( "+badDebt+" )";

								tabReceivable.setText(tabTitles[0]);
								tabRepaid.setText(tabTitles[1]);
								tabOverdue.setText(tabTitles[2]);
								tabBadDebt.setText(tabTitles[3]);

								if(overdue.equals("0")&&badDebt.equals("0")){
									status ="0";
									tabOverdue.setVisibility(View.GONE);
									tabBadDebt.setVisibility(View.GONE);
								}else if(overdue.equals("0")&&!badDebt.equals("0")){
									status ="1";
									tabOverdue.setVisibility(View.VISIBLE);

									tabBadDebt.setVisibility(View.VISIBLE);

								}else if(!overdue.equals("0")&&badDebt.equals("0")){
									status ="2";
									tabOverdue.setVisibility(View.VISIBLE);
									tabBadDebt.setVisibility(View.GONE);


								}else{
									status ="1";
									tabOverdue.setVisibility(View.VISIBLE);

									tabBadDebt.setVisibility(View.VISIBLE);
								}
								// Unlike OverviewTask, a refresh reveals the header, rebuilds the
								// pager, re-attaches the scroll listener and pushes the new titles
								// before a tab is selected, so the selection lands on the new
								// adapter.
								headerView.setVisibility(View.VISIBLE);
								setupPager();
								registerLayoutListener();
								pagerAdapter.setScrollListener(PlatformHomeActivity.this);
								pagerAdapter.setPageTitles(tabTitles);

								if(index==3){

									if(overdue.equals("0")){
										// 待收
										selectTab(0);
									}

								}else if(index==4){
									if(badDebt.equals("0")){
										selectTab(0);
									}

								}else{
									selectTab(index-1);
								}
							} else if (jsonObject.getString("code").equals("81")
									|| jsonObject.getString("code").equals("83")) {
								// This task reads the server text from the message field.
								ActivityStack.getInstance().showReloginDialog(activity,
										jsonObject.getString("message"));
							} else {
								ValidationUtils.showAlert(activity,
										jsonObject.getString("message"));
							}
						} catch (Exception e) {
						 Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();

						}
					} else {
						Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试",
								Toast.LENGTH_SHORT).show();
					}

				}
			}


	/**
	 * 回款计划 平台记账
	 */
	
	class AddPayTask extends AsyncTask<Void, Void, String>{
		final PlatformHomeActivity platformActivity = PlatformHomeActivity.this;

		private AddPayTask() {
		}

		@Override
		protected String doInBackground(Void... params) {
			return request(params);
		}

		@Override
		protected void onPostExecute(String result) {
			handleResponse(result);
		}

		@Override
		protected void onPreExecute() {
			if(!NetworkUtil.isNetworkAvailable(activity)){
				Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
				loadingView.setVisibility(View.GONE);

			}else{
				loadingView.setVisibility(View.VISIBLE);
			}

		}
		protected String request(Void... params){
			HttpClient2 httpClient = new HttpClient2();
			HashMap<String, String> reqData = new HashMap<String, String>();
			HashMap<String, String> headData = new HashMap<String, String>();
			// This endpoint takes the id under companyID, with the same two headers as the
			// overview requests.
			reqData.put("companyID", id);
			headData.put("tokenlogin", AppGlobals.token);

			headData.put("Token", Md5Utils.encode(Md5Utils.encode(id)));

			String url = "https://api.service.example/invests/getAliveProducts?terminalType=3";
			String responseJson = httpClient.sendRequest(url, reqData, headData);
			return responseJson;
		}
		
		protected void handleResponse(String result){
			loadingView.setVisibility(View.GONE);

			if(StringUtils.isNotBlank(result)){
				 try{
					 JSONObject jsonObject = JSON.parseObject(result);
		        		/*
		        		 *    请求成功
		        		 */
						 if(jsonObject.getString("code").equals("200")){
							 List<CurrentPlatformData> curPlatformData = JSON.parseArray(jsonObject.getString("data"), CurrentPlatformData.class);
							 // A non-empty product list offers a choice: the cancel button,
							 // labelled 活期 (current), gets the product list, and the confirm
							 // button, labelled 定期 (fixed), gets only the task.
							 if(curPlatformData.size()>0){
								 try
								 {
									 new SweetAlertDialog(activity)
									 .setTitleText("请选择记账类型")
									 .setCancelText("活期")
									 .setCancelBackground(true)
									 .setConfirmText("定期")
									 .showCancelButton(true)
									 .setCancelClickListener(new CurrentHistoryClickListener(this, curPlatformData))
									 .setConfirmClickListener(new DepositsHistoryClickListener(this))
									 .show();
								 }
								 catch(Exception e)
								 {
									 e.printStackTrace();
								 }


							 }else{
								
								 // With no live products it goes straight to
								 // DepositsHistoryActivity, passing repay_day, id, and companyName
								 // as name, all taken from the last overview.
								 Bundle b = new Bundle();
								 b.putString("repay_day", repay_day);
								 b.putString("id", id);
								 b.putString("name", companyName);
								 NavigationUtil.startActivityWithBundle(activity,
										 DepositsHistoryActivity.class, b);
							 }

						 }else if(jsonObject.getString("code").equals("81")||jsonObject.getString("code").equals("83")){
		        			ActivityStack.getInstance().showReloginDialog(activity, jsonObject.getString("message"));
		        		}else{
							ValidationUtils.showAlert(activity, jsonObject.getString("message"));
		        		}
				 }catch(Exception e){
					 e.printStackTrace();
					 Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
				 }
			   
			}else{
				Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
			}
		}
	}
    /**
     * Maps the four positions to fixed fragment types: 0 PlanFragment, 1 PlanHomeFragment3, 2
     * PlanHomeFragment2, 3 PlanHomeFragment.
     */
    private class PlanPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

		/**
		 * Holds the same array as tabTitles after construction, so its length of 4 is the page
		 * count and in-place title edits are seen on the next read.
		 */
		private String[] pageTitles = {  };
		private ScrollCallback scrollListener;
		/**
		 * Keyed by position and filled only when createPage first builds a fragment;
		 * onPageSelected reads it to reach a page's ScrollCallback.
		 */
		private android.support.v4.util.SparseArrayCompat<ScrollCallback> fragmentCache = new android.support.v4.util.SparseArrayCompat<ScrollCallback>();

		public PlanPagerAdapter(FragmentManager fm, String[] titles) {
			super(fm);
			pageTitles = titles;
		}

		@Override
		public Fragment getItem(int position) {
			return createPage(position);
		}

		public void setPageTitles(String[] titles) {
			pageTitles = titles;
			// Notifies the pager so that it reads count and titles again.
			notifyDataSetChanged();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return pageTitles[position];
		}

		@Override
		public int getCount() {
			return pageTitles.length;
		}

		/**
		 * Each fragment is built once and kept in the activity's fields, so later calls and later
		 * adapters return the same instance without applying scrollListener again; any position
		 * past 3 returns null.
		 */
		public BaseTabFragment createPage(int position) {
			BaseTabFragment f = null;

			switch (position) {
			case 0:
				if (receivableFragment == null) {
					receivableFragment = new PlanFragment();
					fragmentCache.put(position, receivableFragment);
					receivableFragment.setScrollCallback(scrollListener);
					receivableFragment.setCallback(PlatformHomeActivity.this);

				}
				f = receivableFragment;
				break;
			case 1:
				if (repaidFragment == null) {
					repaidFragment = new PlanHomeFragment3();
					fragmentCache.put(position, repaidFragment);
					repaidFragment.setScrollCallback(scrollListener);
					repaidFragment.setCallback(PlatformHomeActivity.this);
				}
				f = repaidFragment;
				break;
			case 2:
				if (overdueFragment == null) {
					overdueFragment = new PlanHomeFragment2();
					fragmentCache.put(position, overdueFragment);
					overdueFragment.setScrollCallback(scrollListener);
					overdueFragment.setCallback(PlatformHomeActivity.this);
				}
				f = overdueFragment;
				break;
			case 3:
				if (badDebtFragment == null) {
					badDebtFragment = new PlanHomeFragment();
					badDebtFragment.setScrollCallback(scrollListener);
					fragmentCache.put(position, badDebtFragment);
					badDebtFragment.setCallback(PlatformHomeActivity.this);
				}
				f = badDebtFragment;
				break;

			default:
				break;
			}

			return f;
		}

		public void setScrollListener(ScrollCallback list) {
			scrollListener = list;
		}

		public android.support.v4.util.SparseArrayCompat<ScrollCallback> getFragmentCache() {
			return fragmentCache;
		}

	}

	/**
	 * A fragment's report runs OverviewTask, which updates counts and tab selection without
	 * rebuilding the pager.
	 */
	@Override
	public void onFragmentChanged(int index) {
		new OverviewTask(index).execute();
	}
}
