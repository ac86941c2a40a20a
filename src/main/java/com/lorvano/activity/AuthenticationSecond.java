/*
 * Second verification step: it takes a trading password twice and checks the format with
 * isValidPassword and then that both entries match. It submits them from an AsyncTask to the
 * set_trading_pwd endpoint with type "setting" and the token header. State "0" opens
 * AuthenticationThird and closes this screen. States "81" and "83" show a re-login dialog, and
 * anything else shows the server's msg.
 */
package com.lorvano.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brisalia.lorvano.R;
import com.lorvano.config.AppGlobals;
import com.lorvano.util.ActivityStack;
import com.lorvano.util.HttpClient2;
import com.lorvano.util.NavigationUtil;
import com.lorvano.util.NetworkUtil;
import com.lorvano.util.ValidationUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 真实身份认证第二步
 **/
public class AuthenticationSecond extends BaseSwipeActivity implements
		View.OnClickListener {

	private RelativeLayout nextButton;
	private View loadingView;
	private EditText passwordView, confirmPasswordView;
	private Activity activity;
	private SharedPreferences preferences;
	/**
	 * These are rewritten on every click and read later by the background task, so they hold
	 * whatever the most recent click read.
	 */
	private String password, confirmPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.activity_authen_second);
		preferences = this.getSharedPreferences("lorvano", MODE_PRIVATE);
		AppGlobals.authenticationSecond = this;
		initView();
	}

	private void initView() {
		nextButton = (RelativeLayout) findViewById(R.id.rl_authen_second_next);
		nextButton.setOnClickListener(this);
		findViewById(R.id.iv_authen_second_back).setOnClickListener(this);
		loadingView = (View) findViewById(R.id.ll_authen_second_loading);
		loadingView.setVisibility(View.GONE);
		passwordView = (EditText) findViewById(R.id.et_market_pwd);
		confirmPasswordView = (EditText) findViewById(R.id.et_market_pwd_confirm);
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.alpha_discover_out,R.anim.slide_right_out);
	}
	
	@Override
	public void onClick(View v) {
		// Both fields are read before the switch, so this also happens on a back-icon click.
		password = passwordView.getText().toString();
		confirmPassword = confirmPasswordView.getText().toString();
		switch (v.getId()) {
		case R.id.iv_authen_second_back:
			finish();
			break;
		case R.id.rl_authen_second_next:
			// The alert describes the rule as 6 to 18 letters or digits; the real rule is whatever
			// isValidPassword checks.
			if (!ValidationUtils.isValidPassword(password)) {
				ValidationUtils.showAlert(this, "密码只能由6-18位字母、数字组成");
			} else if (!password.equals(confirmPassword)) {
				ValidationUtils.showAlert(activity, "两次输入密码不一致");
			} else {
				new SetTradingPwdTask().execute();
			}
			break;

		default:
			break;
		}
	}
	
	private class SetTradingPwdTask extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... params) {
			return requestSetPassword(params);
		}
		@Override
		protected void onPostExecute(String result) {
			handleSetPwdResponse(result);
		}
		@Override
		protected void onPreExecute() {
			// Like the first step, this does not stop the task; the request is still submitted
			// without a network.
			if (!NetworkUtil.isNetworkAvailable(activity)) {
				Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
				loadingView.setVisibility(View.GONE);
			} else {
				loadingView.setVisibility(View.VISIBLE);
			}
		}
		
		protected String requestSetPassword(Void... params) {
			HttpClient2 client = new HttpClient2();
			Map<String, String> par = new HashMap<String, String>();
			par.put(AppGlobals.pwdParam, password);					// 第一次输入密码
			par.put(AppGlobals.pwdConfirmParam, confirmPassword);				// 第二次确认密码
			// The type value "setting" selects setting a new trading password on the server side
			// of this request.
			par.put(AppGlobals.typeParam, "setting");					// 设置交易密码
			Map<String, String> header = new HashMap<String, String>();
			header.put("token", AppGlobals.token);
			String res = client.submit("https://www.lending-portal.example/Certificationnewmobile/set_trading_pwd", par, header);
			return res;
		}
		
		protected void handleSetPwdResponse(String result) {
			// Hidden first so the spinner is off after every outcome.
			loadingView.setVisibility(View.GONE);
			if (StringUtils.isNotBlank(result)) {
				try {
					JSONObject json = JSON.parseObject(result);
					if (json.getString("state").equals("0")) {
						NavigationUtil.startActivity(activity, AuthenticationThird.class);
						finish();
					} else if (json.getString("state").equals("81") || json.getString("state").equals("83")){
						ActivityStack.getInstance().showReloginDialog(activity, json.getString("msg"));
					} else {
						ValidationUtils.showAlert(activity, json.getString("msg"));
					}
				} catch (Exception e) {
					// This also catches a response that is not JSON or has no "state"; both end in
					// the network toast.
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
