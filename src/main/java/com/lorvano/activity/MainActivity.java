package com.lorvano.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brisalia.lorvano.R;
import com.lorvano.config.AppGlobals;
import com.lorvano.service.MainService;
import com.lorvano.util.ActivityStack;
import com.lorvano.util.HttpClient2;
import com.lorvano.util.Md5Utils;
import com.lorvano.util.NetworkUtil;
import com.lorvano.util.PrefsUtil;
import com.lorvano.util.ValidationUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

// Main activity with four tabs: 首页(Home), 我的账户(Account), 更多(More), 网贷账本(Ledger)
// Handles tab switching, update checks, session validation, and user preferences
public class MainActivity extends TabActivity implements View.OnClickListener {

	private TabHost tabHost;
	// Tab 首页
	private ImageView homeIcon;
	private TextView homeLabel;
	// Tab 账户
	private ImageView accountIcon;
	private TextView accountLabel;
	// Tab 更多
	private ImageView moreIcon;
	private TextView moreLabel;
	// Tab 网贷账本
	private ImageView ledgerIcon;
	private TextView ledgerLabel;

	// 返回键退出时间
	private long timeout;
	public int fid;

	private View unreadBadge;
	Activity activity;
	Intent intent;
	SharedPreferences preferences;
	private LinearLayout loadingView;
	private String pushTarget;

	// Background task to fetch pending invest count and show red dot
	private class InvestBadgeTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			if (!NetworkUtil.isNetworkAvailable(activity)) {
				Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试",
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected String doInBackground(Void... params) {
			HttpClient2 http = new HttpClient2();
			String url = "https://api.investhub.example/invests/index?terminalType=3";
			Map<String, String> headers = new HashMap<String, String>();
			// The token goes in the "tokenlogin" header, not as a request parameter.
			headers.put("tokenlogin", AppGlobals.token);
			return http.fetch(url,
					null, headers);
		}

		@Override
		protected void onPostExecute(String result) {
			// Needs initViews to have run, because loadingView and unreadBadge are assigned there.
			loadingView.setVisibility(View.GONE);
			if (StringUtils.isNotBlank(result)) {
				try {
					JSONObject json = JSON.parseObject(result);
					String code = json.getString("code");
					if ("200".equals(code)) {
						json = JSON.parseObject(json.getString("data"));
						int handleNum = Integer.parseInt(json
								.getString("HandleNumValue"));
						int dueNum = Integer.parseInt(json.getString("DueNumValue"));
						// The badge is shown only for a positive HandleNumValue. Any missing
						// field, non-numeric value or parse error is swallowed, and the badge
						// keeps its previous state.
						if (handleNum > 0) {
							unreadBadge.setVisibility(View.VISIBLE);
						} else {
							unreadBadge.setVisibility(View.GONE);
						}
					}
				} catch (Exception e) {
				}
			} else {
				Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试",
						Toast.LENGTH_SHORT).show();
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		activity = this;
		// 进程重启后AppGlobals为空：读回登录时保存的token和参数名
		if ("".equals(AppGlobals.validationCodeParam))
			this.restoreLogin();

		if (AppGlobals.justRegistered) {
			// The flag is cleared right after the dialog is shown, so the dialog appears once per
			// set.
			this.showRegisterSuccessDialog();
			AppGlobals.justRegistered = false;
		}

		// Read before initViews, which passes pushTarget on to the home page tab's intent.
		Intent pushIntent = this.getIntent();
		if (pushIntent != null)
			this.pushTarget = pushIntent.getStringExtra(AppGlobals.pushTargetKey);

		// FLAG_TRANSLUCENT_STATUS exists only from API 19, which matches the @TargetApi on
		// setTranslucentStatus.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
			setTranslucentStatus(true);

		AppGlobals.mainActivity = this;
		ActivityStack.getInstance().addActivity(this);
		this.initViews();
		this.preferences = this.getSharedPreferences("lorvano",
				Context.MODE_PRIVATE);
		intent = new Intent(this, MainService.class);

		// The service runs only when a gesture key exists. The flag is stored with both key and
		// value MD5-encoded, so readers must hash "protected" and compare against the hash of
		// "yes" or "no".
		if (!PrefsUtil.hasGestureKey(this.activity)) {
			preferences.edit()
					.putString(Md5Utils.encode("protected"),
							Md5Utils.encode("no")).commit();
			stopService(intent);
		} else {
			preferences.edit()
					.putString(Md5Utils.encode("protected"),
							Md5Utils.encode("yes")).commit();
			startService(intent);
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_USER_PRESENT);
		registerReceiver(receiver, filter);
		// Must run after preferences is assigned above, since it reads and writes Htime.
		this.checkRegistrationExpiry();
		tabHost.setCurrentTabByTag("home");
		this.selectTab(0);
		new InvestBadgeTask().execute();
		this.selectHomeIfLoggedIn();
	}

	// 检查新版本
	@Override
	public void onStart() {
		// This runs on every onStart, so the update check repeats each time the activity becomes
		// visible.
		this.update();
		super.onStart();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent makes the getIntent call below return this new intent, not
		// the one that first started the activity.
		this.setIntent(intent);

		Intent pushIntent = this.getIntent();
		if (pushIntent != null) {
			this.pushTarget = pushIntent.getStringExtra(AppGlobals.pushTargetKey);
			// A "jpush_l" target moves to the home tab and hands the target to the current tab
			// activity. The cast requires that activity to be a HomePagerActivity.
			if (pushTarget != null && pushTarget.startsWith("jpush_l")) {
				this.selectTab(0);
				HomePagerActivity homePager = (HomePagerActivity) this
						.getCurrentActivity();
				homePager.setPushTarget(pushTarget);
			} else
				this.selectHomeIfLoggedIn();
		} else
			this.selectHomeIfLoggedIn();
	}

	private void selectHomeIfLoggedIn() {
		// The home tab is selected only when both pending values are non-empty, and both fields
		// must be non-null here.
		if (!AppGlobals.buyType.equals("")
				&& !AppGlobals.chooseType.equals(""))
			this.selectTab(0);
	}

	@TargetApi(19)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			// on sets the status bar bit and off clears only that bit, leaving the other window
			// flags as they were.
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The selected tab index is kept so onRestoreInstanceState can select the same tab after
		// recreation.
		outState.putInt("fid", fid);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		fid = savedInstanceState.getInt("fid");
		selectTab(fid); // 选中当前tab
		super.onRestoreInstanceState(savedInstanceState);
	}

	// 恢复函数
	@Override
	public void onResume() {
		MobclickAgent.onResume(this);
		selectTab(tabHost.getCurrentTab()); // 选中当前tab
		if (AppGlobals.openAccountTab == "1") {
			selectTab(1); // 显示账户页面
			AppGlobals.openAccountTab = ""; // for this return only
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private void initViews() {
		// 取得TabHost对象
		tabHost = (TabHost) findViewById(android.R.id.tabhost);

		// 设置侦听
		findViewById(R.id.ll_main_home).setOnClickListener(this);
		findViewById(R.id.ll_main_account).setOnClickListener(this);
		findViewById(R.id.ll_main_more).setOnClickListener(this);
		findViewById(R.id.ll_main_ledger).setOnClickListener(this);

		// 取得tab栏上的图标和文字
		homeIcon = (ImageView) findViewById(R.id.iv_main_home);
		homeLabel = (TextView) findViewById(R.id.tv_main_home);

		accountIcon = (ImageView) findViewById(R.id.iv_main_account);
		accountLabel = (TextView) findViewById(R.id.tv_main_account);

		moreIcon = (ImageView) findViewById(R.id.iv_main_more);
		moreLabel = (TextView) findViewById(R.id.tv_main_more);

		loadingView = (LinearLayout) findViewById(R.id.main_login_loading);
		ledgerIcon = (ImageView) findViewById(R.id.iv_main_ledger);
		ledgerLabel = (TextView) findViewById(R.id.tv_main_ledger);

		// 首次进入第一个标签进行选中
		homeIcon.setImageResource(R.drawable.home_selected);
		homeLabel.setTextColor(Color.parseColor("#47a9ef"));

		unreadBadge = findViewById(R.id.textView1);

		// 添加tab
		Intent homePageIntent = new Intent(this, HomePagerActivity.class);
		homePageIntent.putExtra(AppGlobals.pushTargetKey, pushTarget);

		addTab("manage", "首页", R.drawable.jpushicon, homePageIntent);

		addTab("discove", "我的账户", R.drawable.jpushicon, new Intent(this,
				MyAccountActivity.class));

		addTab("consult", "更多", R.drawable.jpushicon, new Intent(this,
				MoreActivity.class));
		addTab("ledger", "网贷账本", R.drawable.jpushicon, new Intent(this,
				WdAccountActivity.class));

	}

	private void addTab(String name, String label, int icon, Intent intent) {
		TabHost.TabSpec spec = tabHost.newTabSpec(name);
		Drawable drawable = getResources().getDrawable(icon);
		spec.setIndicator(label, drawable);
		spec.setContent(intent);
		tabHost.addTab(spec);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_main_home:
			selectTab(0);
			break;

		case R.id.ll_main_account:
			selectTab(1);
			break;

		case R.id.ll_main_ledger:
			// Ledger is index 3 and More is index 2, following the addTab order.
			selectTab(3);
			break;

		case R.id.ll_main_more:
			selectTab(2);
			break;

		default:
			break;
		}
	}

	/**
	 * 选择页面
	 *
	 * @param page
	 *            0首页 1我的账户 2更多 3网贷账本
	 */
	private void selectTab(int page) {
		// 先清空按钮状态
		resetTabIcons();
		switch (page) {
		// 首页
		case 0:
			homeIcon.setImageResource(R.drawable.home_selected);
			homeLabel.setTextColor(Color.parseColor("#47a9ef"));
			if (!"home".equals(tabHost.getCurrentTabTag())) {
				tabHost.setCurrentTabByTag("home");
			}
			fid = 0;
			break;
		// 我的
		case 1:
			accountIcon.setImageResource(R.drawable.account_selected);
			accountLabel.setTextColor(Color.parseColor("#47a9ef"));
			if (!"mine".equals(tabHost.getCurrentTabTag())) {
				tabHost.setCurrentTabByTag("mine");
			}
			fid = 1;
			break;
		// 更多
		case 2:
			moreIcon.setImageResource(R.drawable.more_selected);
			moreLabel.setTextColor(Color.parseColor("#47a9ef"));
			if (!"more".equals(tabHost.getCurrentTabTag())) {
				tabHost.setCurrentTabByTag("more");
			}
			fid = 2;

			break;
		// 网贷账本
		case 3:
			ledgerIcon.setImageResource(R.drawable.ledger_selecte);
			ledgerLabel.setTextColor(Color.parseColor("#47a9ef"));
			if (!"ledger".equals(tabHost.getCurrentTabTag())) {
				tabHost.setCurrentTabByTag("ledger");
			}
			fid = 3;
			break;
		default:
			break;
		}
		// The actual switch is by index, so values 0 to 3 must follow the addTab order in
		// initViews. An unknown page leaves fid unchanged: all icons are reset and the previous
		// tab is shown again.
		tabHost.setCurrentTab(fid);
	}

	/**
	 * 重置所有按钮选中状态
	 */
	private void resetTabIcons() {
		homeIcon.setImageResource(R.drawable.home_unselected);
		homeLabel.setTextColor(Color.parseColor("#808080"));

		accountIcon.setImageResource(R.drawable.account_unselected);
		accountLabel.setTextColor(Color.parseColor("#808080"));

		moreIcon.setImageResource(R.drawable.more_unselected);
		moreLabel.setTextColor(Color.parseColor("#808080"));

		ledgerIcon.setImageResource(R.drawable.ledger_unselecte);
		ledgerLabel.setTextColor(Color.parseColor("#808080"));

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// 按了back按钮
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// timeout starts at 0, so the first back press always shows the toast. A second press
			// within 2000 ms, for example 1500 ms later, stops the service and exits. Returning
			// false without calling super keeps the back key from reaching any other handler.
			long alpha = System.currentTimeMillis();
			if (alpha - this.timeout > 2000) {
				Toast.makeText(getApplicationContext(),
						"再按一次退出", Toast.LENGTH_SHORT)
						.show();
				this.timeout = alpha;
			} else {
				stopService(intent);
				ActivityStack.getInstance().exit();
			}
			return false;
		}
		boolean dealt = super.dispatchKeyEvent(event);
		return dealt;
	}

	@Override
	public void onDestroy() {
		try {
			stopService(intent);
			// This is wrapped because unregisterReceiver throws IllegalArgumentException for a
			// receiver that is not registered.
			unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		ActivityStack.getInstance().removeActivity(this);

		super.onDestroy();
	}

	// 按返回键时回到系统桌面
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 选择 launcher
		PackageManager pm = this.getPackageManager();
		ResolveInfo info = pm.resolveActivity(new Intent(Intent.ACTION_MAIN)
				.addCategory(Intent.CATEGORY_HOME), 0);

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ActivityInfo ai = info.activityInfo;
			Intent startIntent = new Intent(Intent.ACTION_MAIN);
			startIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			// This is an explicit intent to the resolved home activity, so the back key shows the
			// home screen instead of finishing this activity.
			startIntent.setComponent(new ComponentName(ai.packageName, ai.name));
			startLauncherHome(startIntent);
			// Returning true stops the back key from reaching super.onKeyDown.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void startLauncherHome(Intent intent) {
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			// A failed launch is caught and reported with a toast instead of crashing.
			Toast.makeText(getApplicationContext(),
					"当前网络异常，请先退出应用后重启", Toast.LENGTH_SHORT).show();
		}
	}

	private final BroadcastReceiver receiver = new UserPresentReceiver(this);

	private void update() {
		com.umeng.update.c.bM(false);
		com.umeng.update.c.bL(false);
		com.umeng.update.c.dq(this);
		com.umeng.update.c.a(new UpdateDialogClickListener(this));
		com.umeng.update.c.a(new UpdateResponseListener(
				this));
		com.umeng.update.c.dr(this);
	}

	final void checkRegistrationExpiry() {
		try {
			DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String aprTime = dateFormat.format(new Date());
			String oldTime = preferences.getString("Htime", "");
			if ("".equals(oldTime)) {
				preferences.edit().putString("Htime", aprTime).commit();
			} else {
				Date date1 = dateFormat.parse(aprTime);
				Date date2 = dateFormat.parse(oldTime);
				// Whole days by integer division, so 6 days 23 hours gives 6 and a gap under 24
				// hours gives 0. A clock moved back gives a negative value and falls to the last
				// branch.
				long days = (date1.getTime() - date2.getTime()) / (60 * 60 * 24 * 1000);
				// 1 to 6 days refreshes the token and restarts the count; 0 days only reloads user
				// info. At 7 or more Htime is left as it is, so every later check also lands in
				// the expired branch.
				if (0 < days && days < 7) {
					// 如果间隔几天，把旧token在后台生成新token
					new TokenTask().execute();
					// 并更新注册时间
					preferences.edit().putString("Htime", aprTime).commit();
				} else if (days >= 7) {
					// 如果超过7天，提示身份认证过期
					ActivityStack.getInstance().showReloginDialog(activity,
							"身份认证过期");
					return;
				} else {
					// 更新是否认证
					new UserInfoTask().execute();
				}
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	// 换取新token
	private class TokenTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			if (!NetworkUtil.isNetworkAvailable(activity)) {
				Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试",
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected String doInBackground(Void... params) {
			// 在后台执行
			HttpClient2 http = new HttpClient2();
			String url = "https://www.investhub.example/Certificationnewmobile/get_token";
			Map<String, String> params2 = new HashMap<String, String>();
			Long times = new Date().getTime() / 1000;
			String key_b = AppGlobals.token + times;
			// The validation value is md5(md5(token + seconds)): token "abc" at time 1700000000
			// hashes "abc1700000000" twice. The same seconds value goes out as "time".
			String key_a = Md5Utils.encode(key_b);
			String key_ab = Md5Utils.encode(key_a);
			params2.put("validation", key_ab);
			params2.put("time", times + "");
			params2.put("token", AppGlobals.token);
			return http.submit(url, null,
					params2);
		}

		@Override
		protected void onPostExecute(String result) {
			// 根据返回值更新token
			if (StringUtils.isNotBlank(result)) {
				try {
					JSONObject json = JSON.parseObject(result);
					String code = json.getString("state");
					if ("0".equals(code)) {
						json = JSON.parseObject(json.getString("data"));
						// The follow-up tasks start only after the token is replaced, so their
						// requests carry the new token.
						AppGlobals.token = json.getString("token");
						preferences.edit().putString(Md5Utils.encode("token"), AppGlobals.token).commit();
						new UserInfoTask().execute();
						new InvestBadgeTask().execute();
						return;
					}
					ValidationUtils.showAlert(activity, json.getString("msg"));
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试",
						Toast.LENGTH_SHORT).show();
			}

		}

	}

	private class UserInfoTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			if (!NetworkUtil.isNetworkAvailable(activity)) {
				Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试",
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected String doInBackground(Void... params) {
			// 在后台执行
			HttpClient2 http = new HttpClient2();
			String url = "https://www.investhub.example/Generalsituationnewmobile/getuserinfo";
			HashMap<String, String> params2 = new HashMap<String, String>();
			params2.put("token", AppGlobals.token);
			return http.fetch(url,
					null, params2);
		}

		@Override
		protected void onPostExecute(String result) {
			// 根据返回值保存是否认证
			if (StringUtils.isNotBlank(result)) {
				try {
					JSONObject json = JSON.parseObject(result);
					if (json.getString("state").equals("0")) {
						json = JSON.parseObject(json.getString("data"));
						AppGlobals.isVerifyName = json.getString("is_verify_name");
						// The key is the MD5 of "is_verify_name", so readers must hash the same
						// name to find the value.
						preferences
								.edit()
								.putString(Md5Utils.encode("is_verify_name"),
										AppGlobals.isVerifyName).commit();
					}
				} catch (Exception e) {
				}

			} else {
				Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试",
						Toast.LENGTH_SHORT).show();
			}

		}

	}

	private void restoreLogin() {
		SharedPreferences sp = getSharedPreferences("lorvano", Context.MODE_PRIVATE);
		AppGlobals.token = sp.getString(Md5Utils.encode("token"), "");
		AppGlobals.userId = sp.getString(Md5Utils.encode("user_id"), "");
		AppGlobals.mobile = sp.getString(Md5Utils.encode("mobile"), "");
		AppGlobals.isVerifyMobile = sp.getString(Md5Utils.encode("isVerifyMobile"), "");
		AppGlobals.validationCodeParam = sp.getString(Md5Utils.encode("validation_code"), "");
		AppGlobals.phoneNumParam = sp.getString(Md5Utils.encode("phone_num"), "");
		AppGlobals.idCardNumberParam = sp.getString(Md5Utils.encode("id_card_number"), "");
		AppGlobals.idCardNameParam = sp.getString(Md5Utils.encode("id_card_name"), "");
		AppGlobals.platNameParam = sp.getString(Md5Utils.encode("plat_name"), "");
		AppGlobals.pageParam = sp.getString(Md5Utils.encode("page"), "");
		AppGlobals.typeParam = sp.getString(Md5Utils.encode("type"), "");
		AppGlobals.pwdParam = sp.getString(Md5Utils.encode("pwd"), "");
		AppGlobals.pwdConfirmParam = sp.getString(Md5Utils.encode("pwd_confirm"), "");
		AppGlobals.idParam = sp.getString(Md5Utils.encode("id"), "");
		AppGlobals.realNameParam = sp.getString(Md5Utils.encode("real_name"), "");
		AppGlobals.ldcIdParam = sp.getString(Md5Utils.encode("ldcId"), "");
		AppGlobals.itemIdParam = sp.getString(Md5Utils.encode("item_id"), "");
		AppGlobals.statusParam = sp.getString(Md5Utils.encode("status"), "");
	}

	private void showRegisterSuccessDialog() {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("注册成功！");
			builder.setMessage("100元投资红包已发送至您的账户");
			builder.setPositiveButton("哇塞，去看看！",
					new MainCouponDialogListener(
							MainActivity.this));
			builder.setNegativeButton("先溜达溜达",
					new MainDismissListener(
							MainActivity.this));
			builder.create().show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
