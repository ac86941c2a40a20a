/*
 * Registers a new account by phone number: the user first requests a verification code, then
 * submits the phone, code and password. onClick copies the three inputs into fields before
 * branching, and both AsyncTasks read those fields on their background threads, so the values sent
 * are the ones present at the click. SendCodeTask sends a token built from the phone number and
 * the current time. RegisterTask posts the form and, on success, fills AppGlobals and saves the
 * returned values to shared preferences. It then opens MainActivity and closes this screen along
 * with the login screen.
 */
package com.lorvano.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brisalia.lorvano.R;
import com.lorvano.config.AppGlobals;
import com.lorvano.util.HttpClient2;
import com.lorvano.util.Md5Utils;
import com.lorvano.util.NavigationUtil;
import com.lorvano.util.NetworkUtil;
import com.lorvano.util.ValidationUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class RegisteActivity extends BaseSwipeActivity implements View.OnClickListener {

	/**
	 * Holds this activity so the inner tasks can pass it as a context to helpers.
	 */
	Activity activity;
	private EditText phoneEdit;
	private EditText codeEdit;
	private EditText passwordEdit;
	private TextView agreementCheckBox;
	private String phoneNumber;
	private String code;
	private String password;
	RelativeLayout submitLayout;
	/** 获取验证码按钮 */
	TextView getCodeButton;
	private View loadingView;
	private static SharedPreferences loginPrefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.activity_regist_layout);

		// The preferences file is named by the Md5Utils encoding of "login"; handleRegisterResult
		// writes the login flag into it.
		loginPrefs = getSharedPreferences(Md5Utils.encode("login"), Context.MODE_PRIVATE);
		initViews();
	}

	/**
	 * count and handler are instance state next to the countdown helpers, which are built with
	 * this activity.
	 */
	int count = 60;

	Handler handler = new RegisterCountdownHandler(this);

	/**
	 * 初始化界面控件
	 */
	private void initViews() {
		loadingView = (View) findViewById(R.id.ll_regist_loading);
		loadingView.setVisibility(View.GONE);
		phoneEdit = (EditText) findViewById(R.id.et_regist_phoneNum);
		codeEdit = (EditText) findViewById(R.id.ed_validate_code);
		passwordEdit = (EditText) findViewById(R.id.ed_regist_pwd);
		agreementCheckBox = (TextView) findViewById(R.id.check_regist_box);
		TextView textView = (TextView) findViewById(R.id.tv_protocal);

		CharSequence text = textView.getText();
		SpannableString spannableString = new SpannableString(text);
		// 设置文字的点击事件
		String link = "https://www.lending-app.example/user/agreement?terminal=mobile";
		URLSpan urlSpan = new URLSpan(link);
		// The span runs from index 0 to the text's length, so a tap anywhere on the agreement
		// label reaches AgreementClickableSpan.
		spannableString.setSpan(new AgreementClickableSpan(this), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(spannableString);
		// 响应点击事件的话必须设置TextView的移动方式
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		textView.setOnClickListener(this);

		getCodeButton = (TextView) findViewById(R.id.tv_getCode);
		getCodeButton.setOnClickListener(this);
		submitLayout = (RelativeLayout) findViewById(R.id.rl_regist_submit);
		submitLayout.setOnClickListener(this);
		findViewById(R.id.iv_regist_back).setOnClickListener(this);
		PhoneLengthWatcher phoneLengthWatcher = new PhoneLengthWatcher(this);
		phoneEdit.addTextChangedListener(phoneLengthWatcher);
		codeEdit.addTextChangedListener(new CodeLengthWatcher(this));
	}

	@Override
	public void onClick(View v) {
		// All three inputs are read on every click, even for the back button, because the tasks
		// started below use these fields rather than the views.
		phoneNumber = phoneEdit.getText().toString();
		code = codeEdit.getText().toString();
		password = passwordEdit.getText().toString();
		switch (v.getId()) {
		case R.id.iv_regist_back:
			finish();
			break;
		case R.id.tv_getCode:
			// Only the length is checked here, so any 11 or more characters pass; for example
			// "1380000" has 7 characters, shows the alert and sends nothing.
			if (phoneNumber.length() < 11) {
				ValidationUtils.showAlert(activity, "请输入格式正确的手机号");
			} else {
				// Disabling the button before the request starts means further taps on it are
				// ignored, so extra countdown threads and send-code tasks are not started.
				getCodeButton.setEnabled(false);
				getCodeButton.setBackgroundResource(R.drawable.btn_disable_bg);

				// 执行倒计时的子线程
				new Thread(new RegisterCountdownRunnable(this)).start();

				// 向服务器请求短信验证码
				new SendCodeTask().execute();
			}
			break;
		case R.id.rl_regist_submit:
			// 验证手机号格式是否正确
			if (!ValidationUtils.isValidPhone(phoneNumber)) {
				ValidationUtils.showAlert(activity, "请输入格式正确的手机号");
				// 验证密码是否符合条件
			} else if (!ValidationUtils.isValidPassword(password)) {
				ValidationUtils.showAlert(activity, "密码只能由6-18位字母、数字组成");
			} else {
				new RegisterTask().execute();
			}
			break;
		}
	}

	/**
	 * 发送获取验证码请求的任务
	 */
	private class SendCodeTask extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... params) {
			return requestSendCode(params);
		}

		@Override
		protected void onPostExecute(String result) {
			handleSendCodeResult(result);
		}

		@Override
		protected void onPreExecute() {
			// With no network, a toast is shown and the loading view stays hidden; otherwise the
			// loading view stays visible until handleSendCodeResult hides it.
			if (!NetworkUtil.isNetworkAvailable(activity)) {
				Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
				loadingView.setVisibility(View.GONE);
			} else {
				loadingView.setVisibility(View.VISIBLE);
			}
		}

		/**
		 * 执行向服务器发送获取验证码请求
		 */
		protected String requestSendCode(Void... params) {
			HttpClient2 client = new HttpClient2();
			String url = "https://www.lending-app.example/Usernewmobile/send_moible_validation_code";
			// 添加验证信息
			Map tokens = new HashMap();
			Date date = new Date();
			// Seconds since the epoch. The same value feeds both the token hash and the time
			// entry, so the pair stays consistent. Example: phone "12345678901" and time 1000 give
			// "123456789011000", which is passed through Md5Utils.encode twice.
			Long time = date.getTime() / 1000;
			String token = Md5Utils.encode(Md5Utils.encode(phoneNumber + time));
			tokens.put("token", token);
			tokens.put("time", "" + time);

			// 添加请求参数
			Map<String, String> params2 = new HashMap<String, String>();
			// The request body carries only the phone and terminal type; the token map goes to
			// postWithToken separately.
			params2.put("mobile_num", phoneNumber);
			params2.put("terminal_type", AppGlobals.terminalType);
			// 发送请求
			String result = client.postWithToken(url, params2, tokens);
			return result;
		}

		/**
		 * 根据请求出来结果做相应界面处理
		 */
		protected void handleSendCodeResult(String result) {
			loadingView.setVisibility(View.GONE);
			// isNotBlank treats null, empty and whitespace-only responses alike, so all of them
			// end in the network toast; a body that fails to parse reaches the same toast through
			// the catch.
			if (StringUtils.isNotBlank(result)) {
				try {
					JSONObject resultObject = JSON.parseObject(result);
					if ("0".equals(resultObject.getString("state"))) {// 表示正确请求成功
						Toast.makeText(getApplicationContext(), "验证码已发送，请注意查收", Toast.LENGTH_SHORT).show();
					} else {
						// Any other state shows the server's msg text in an alert.
						ValidationUtils.showAlert(activity, resultObject.getString("msg"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
			}
		}
	}

	private class RegisterTask extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... params) {
			return requestRegister(params);
		}

		@Override
		protected void onPostExecute(String result) {
			handleRegisterResult(result);
		}

		@Override
		protected void onPreExecute() {
			if (!NetworkUtil.isNetworkAvailable(activity)) {
				Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
				loadingView.setVisibility(View.GONE);
			} else {
				loadingView.setVisibility(View.VISIBLE);
			}
		}

		/**
		 * 执行向服务器发送注册请求
		 */
		protected String requestRegister(Void... params) {
			HttpClient2 client = new HttpClient2();
			String url = "https://www.lending-app.example/Usernewmobile/userregister";
			// Unlike the send-code request, registration posts plain form fields with no
			// time-based token.
			Map<String, String> pacameters2 = new HashMap<String, String>();
			pacameters2.put("mobile_num", phoneNumber);
			pacameters2.put("validation_code", code);
			pacameters2.put("passwd", password);
			pacameters2.put("terminal_type", AppGlobals.terminalType);

			// 发送请求
			String result = client.post(url, pacameters2);
			return result;
		}

		/**
		 * 根据请求出来结果做相应界面处理
		 */
		protected void handleRegisterResult(String result) {
			// The loading view is hidden first, so it clears on every outcome, including parse
			// failures.
			loadingView.setVisibility(View.GONE);
			if (StringUtils.isNotBlank(result)) {
				try {
					JSONObject resultObject = JSON.parseObject(result);
					if ("0".equals(resultObject.getString("state"))) {
						// The flag is set before the nested parsing below, so it stays true even
						// if a later step throws into the catch.
						AppGlobals.justRegistered = true;
						// The data field is itself a JSON string and is parsed a second time to
						// reach mobile, token, user_id, is_verify_mobile and names.
						String strData = resultObject.getString("data");
						JSONObject resultObject2 = JSON.parseObject(strData);

						String mobile = resultObject2.getString("mobile");
						AppGlobals.token = resultObject2.getString("token");
						AppGlobals.userId = resultObject2.getString("user_id");
						AppGlobals.mobile = mobile;
						AppGlobals.isVerifyMobile = resultObject2.getString("is_verify_mobile");
						String names = resultObject2.getString("names");
						// names is a positional array: indices 0 through 13 map to fixed
						// AppGlobals fields, so the server's order matters. Fewer than 14 entries
						// throws IndexOutOfBoundsException, which the catch turns into the network
						// toast after the earlier fields are already set.
						List list = JSON.parseArray(names);
						AppGlobals.validationCodeParam = (String) list.get(0);
						AppGlobals.phoneNumParam = (String) list.get(1);
						AppGlobals.idCardNumberParam = (String) list.get(2);
						AppGlobals.idCardNameParam = (String) list.get(3);
						AppGlobals.platNameParam = (String) list.get(4);
						AppGlobals.pageParam = (String) list.get(5);
						AppGlobals.typeParam = (String) list.get(6);
						AppGlobals.pwdParam = (String) list.get(7);
						AppGlobals.pwdConfirmParam = (String) list.get(8);
						AppGlobals.idParam = (String) list.get(9);
						AppGlobals.realNameParam = (String) list.get(10);
						AppGlobals.ldcIdParam = (String) list.get(11);
						AppGlobals.itemIdParam = (String) list.get(12);
						AppGlobals.statusParam = (String) list.get(13);
						loginPrefs.edit().putString("login", "login").commit();
						// Each key is stored under its Md5Utils encoding, and each write commits
						// on its own, synchronously on the main thread; readers must encode the
						// same key names to find the values.
						preferences.edit().putString(Md5Utils.encode("username"), phoneNumber).commit();
						preferences.edit().putString(Md5Utils.encode("token"), AppGlobals.token).commit();
						preferences.edit().putString(Md5Utils.encode("validation_code"), AppGlobals.validationCodeParam)
								.commit();
						preferences.edit().putString(Md5Utils.encode("phone_num"), AppGlobals.phoneNumParam).commit();

						preferences.edit().putString(Md5Utils.encode("id_card_number"), AppGlobals.idCardNumberParam).commit();
						preferences.edit().putString(Md5Utils.encode("id_card_name"), AppGlobals.idCardNameParam).commit();
						preferences.edit().putString(Md5Utils.encode("user_id"), AppGlobals.userId).commit();
						preferences.edit().putString(Md5Utils.encode("plat_name"), AppGlobals.platNameParam).commit();
						preferences.edit().putString(Md5Utils.encode("page"), AppGlobals.pageParam).commit();
						preferences.edit().putString(Md5Utils.encode("type"), AppGlobals.typeParam).commit();
						preferences.edit().putString(Md5Utils.encode("pwd"), AppGlobals.pwdParam).commit();
						preferences.edit().putString(Md5Utils.encode("pwd_confirm"), AppGlobals.pwdConfirmParam).commit();
						preferences.edit().putString(Md5Utils.encode("id"), AppGlobals.idParam).commit();
						preferences.edit().putString(Md5Utils.encode("real_name"), AppGlobals.realNameParam).commit();
						preferences.edit().putString(Md5Utils.encode("ldcId"), AppGlobals.ldcIdParam).commit();
						preferences.edit().putString(Md5Utils.encode("mobile"), AppGlobals.mobile).commit();
						preferences.edit().putString(Md5Utils.encode("item_id"), AppGlobals.itemIdParam).commit();
						preferences.edit().putString(Md5Utils.encode("status"), AppGlobals.statusParam).commit();
						preferences.edit().putString(Md5Utils.encode("isVerifyMobile"), AppGlobals.isVerifyMobile).commit();
						// 注册时间（同登录），主页据此更新是否认证
						preferences.edit().putString("Htime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())).commit();

						// After navigating, the keyboard is hidden through the password field's
						// window token before this window closes.
						NavigationUtil.startActivity(activity, MainActivity.class);
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(passwordEdit.getWindowToken(), 0);
						// RegisteActivity.super calls the BaseSwipeActivity finish directly from
						// inside the inner task.
						RegisteActivity.super.finish();// 关闭注册界面
						// AppGlobals.loginActivity must be set when this runs; a null here throws
						// into the catch, which shows the network toast after MainActivity has
						// already started.
						AppGlobals.loginActivity.finish();// 关闭登录界面
					} else {
						ValidationUtils.showAlert(activity, resultObject.getString("msg"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
			}
		}
	}

}
