/*
 * Account settings screen, where each row opens another screen or runs a check first. Real-name
 * state lives in AppGlobals.isVerifyName, with "0" meaning not verified, and it gates the
 * trading-password row. RefreshTask reloads that state from the server, stores it in preferences
 * and redraws through showState, which onResume also calls. showPasswordDialog and
 * ChangePasswordTask verify the log-in password with checkLoginPassword before the change screen
 * opens. checkLoginPassword is static, so CheckoutGestureLockActivity reuses it for its
 * forget-gesture path.
 */
package com.lorvano.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.widget.SweetAlertDialog;
import cn.udesk.saas.sdk.UdeskSDKManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brisalia.lorvano.R;
import com.handmark.pulltorefresh.librarys.PullToRefreshBase;
import com.handmark.pulltorefresh.librarys.PullToRefreshScrollView;
import com.lorvano.config.AppGlobals;
import com.lorvano.util.HttpClient2;
import com.lorvano.util.Md5Utils;
import com.lorvano.util.NavigationUtil;
import com.lorvano.util.PrefsUtil;
import com.lorvano.util.ValidationUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 更多: real-name verification, trading and log-in passwords, gesture lock, about, log-out.
 */
public class MoreActivity extends BaseActivity implements View.OnClickListener {

	Activity activity;
	PullToRefreshScrollView refreshScrollView;
	TextView authenText;
	TextView gestureText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		activity = this;
		refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.sv_more);
		refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshScrollView.setOnRefreshListener(new MoreRefreshListener(this));
		authenText = (TextView) findViewById(R.id.tv_more_authen);
		gestureText = (TextView) findViewById(R.id.tv_more_gesture);
		findViewById(R.id.rl_more_authen).setOnClickListener(this);
		findViewById(R.id.rl_more_market_pwd).setOnClickListener(this);
		// This row takes a touch listener instead of onClick, so it has no case in the switch
		// below.
		findViewById(R.id.rl_more_login_pwd).setOnTouchListener(new MoreTouchListener(this));
		findViewById(R.id.rl_more_gesture).setOnClickListener(this);
		findViewById(R.id.rl_more_about).setOnClickListener(this);
		findViewById(R.id.rl_more_logout).setOnClickListener(this);
		// Posting defers MoreRefreshRunnable until onCreate and the current main-thread message
		// have finished.
		new Handler().post(new MoreRefreshRunnable(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		showState();
	}

	/**
	 * Called from onResume and after a successful refresh, so the labels pick up changes made on
	 * other screens, such as verification or gesture setup.
	 */
	void showState() {
		// Only the exact string "0" reads as unverified. Any other value, including null, shows as
		// verified.
		authenText.setText("0".equals(AppGlobals.isVerifyName) ? "未认证" : "已认证");
		gestureText.setText(PrefsUtil.hasGestureKey(this) ? "已开启" : "未开启");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_more_authen:
			if ("0".equals(AppGlobals.isVerifyName)) {
				NavigationUtil.startActivity(activity, AuthenticationFirst.class);
			} else {
				Toast.makeText(getApplicationContext(), "已实名认证", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.rl_more_market_pwd:
			if ("0".equals(AppGlobals.isVerifyName)) {
				Toast.makeText(getApplicationContext(), "未实名认证！请先进行实名认证", Toast.LENGTH_SHORT).show();
			} else {
				NavigationUtil.startActivity(activity, SetMarketPwdFirstActivity.class);
			}
			break;
		case R.id.rl_more_gesture:
			// With a gesture set, the lock screen in mode "no" checks it and then clears it.
			if (PrefsUtil.hasGestureKey(activity)) {
				// The mode must be stored before the lock screen starts, because that screen reads
				// it when back is pressed.
				preferences.edit().putString(Md5Utils.encode("protected"), Md5Utils.encode("no")).commit();
				NavigationUtil.startActivity(activity, CheckoutGestureLockActivity.class);
			} else {
				NavigationUtil.startActivity(activity, SetGestureLockActivity.class);
			}
			break;
		case R.id.rl_more_about:
			NavigationUtil.startActivity(activity, AbouttouyouquanActivity.class);
			break;
		case R.id.rl_more_logout:
			new SweetAlertDialog(activity).setTitleText("提示").setContentText("确定退出登录吗？")
					.setCancelText("取消").setConfirmText("确定").showCancelButton(true)
					.setCancelClickListener(new MoreDismissListener(this))
					.setConfirmClickListener(new LogoutConfirmListener(this, getApplicationContext()))
					.show();
			break;
		}
	}

	/**
	 * Asks for the log-in password; action "0" opens the log-in password change once it checks.
	 */
	void showPasswordDialog(Activity context, String action) {
		// The action string is passed through to PasswordConfirmListener unchanged.
		EditText passwordInput = new EditText(context);
		passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		new SweetAlertDialog(context).setTitleText("请输入登录密码").setView(passwordInput)
				.setCancelText("取消").setConfirmText("确定").showCancelButton(true)
				.setCancelClickListener(new DismissDialogListener(this))
				.setConfirmClickListener(new PasswordConfirmListener(this, passwordInput, action))
				.show();
	}

	/**
	 * Registers the current user with the Udesk SDK under AppGlobals.userId, sending
	 * AppGlobals.mobile as cellphone. The outcome goes to UdeskUserInfoCallback.
	 */
	void initUdeskUser() {
		Map<String, String> info = new HashMap<String, String>();
		info.put("cellphone", AppGlobals.mobile);
		UdeskSDKManager.getInstance().setUserInfo(activity, AppGlobals.userId, info, new UdeskUserInfoCallback(this));
	}

	/**
	 * Reloads the user info and with it the verification state.
	 */
	class RefreshTask extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... params) {
			HashMap<String, String> headers = new HashMap<String, String>();
			headers.put("token", AppGlobals.token);
			// Sends only the token header and no parameters; a blank result is handled in
			// onPostExecute.
			return new HttpClient2().fetch("https://www.investhub.example/Generalsituationnewmobile/getuserinfo", null, headers);
		}

		@Override
		protected void onPostExecute(String result) {
			// Ends the pull spinner before any check, so it stops on every outcome.
			refreshScrollView.onRefreshComplete();
			if (StringUtils.isBlank(result)) {
				Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
				return;
			}
			// A parse or lookup failure lands in the empty catch, so the screen keeps its old
			// state and shows no message.
			try {
				JSONObject json = JSON.parseObject(result);
				if ("0".equals(json.getString("state"))) {
					// data is a JSON string inside the response, so it is parsed a second time.
					// The value updates both the in-memory global and the encoded preferences key
					// before the labels are redrawn.
					AppGlobals.isVerifyName = JSON.parseObject(json.getString("data")).getString("is_verify_name");
					preferences.edit().putString(Md5Utils.encode("is_verify_name"), AppGlobals.isVerifyName).commit();
					showState();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Checks the log-in password with the server, then runs the action it was asked for.
	 */
	class ChangePasswordTask extends AsyncTask<String, Void, String> {
		/**
		 * Only action "0" has a follow-up step; any other code just runs the password check.
		 */
		final String action;

		ChangePasswordTask(String action) {
			this.action = action;
		}

		@Override
		protected String doInBackground(String... params) {
			return checkLoginPassword(preferences.getString(Md5Utils.encode("username"), ""), params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			if (StringUtils.isBlank(result)) {
				Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
				return;
			}
			JSONObject json = JSON.parseObject(result);
			// A failed check shows the server's msg whatever the action. A pass with action "0"
			// opens SetLoginPwdFirstActivity, and a pass with any other action does nothing more.
			if (!"0".equals(json.getString("state"))) {
				ValidationUtils.showAlert(activity, json.getString("msg"));
			} else if ("0".equals(action)) {
				NavigationUtil.startActivity(activity, SetLoginPwdFirstActivity.class);
			}
		}
	}

	/**
	 * Sends user name and password to the log-in service; also used by the gesture lock screen.
	 */
	static String checkLoginPassword(String userName, String password) {
		// Makes a blocking network call on the calling thread. In the code shown, it is only
		// called from doInBackground. It returns the raw response text, and callers parse its
		// state and msg.
		Map<String, String> params = new HashMap<String, String>();
		params.put("uname", userName);
		params.put("passwd", password);
		return new HttpClient2().post("https://www.p2p-portal.example/Usernewmobile/userlogin", params);
	}
}
