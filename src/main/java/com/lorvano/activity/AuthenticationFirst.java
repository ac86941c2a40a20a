/*
 * First step of real-name verification: it collects a name and an ID card number and checks them
 * locally. It then sends them from an AsyncTask to the certification_id_card endpoint, with the
 * login token in a "token" header. When the response has state "0", it sets
 * AppGlobals.isVerifyName to "1", opens AuthenticationSecond and closes. States "81" and "83" show
 * a re-login dialog, and any other state shows the server's msg. Leaving by the back icon or the
 * back key returns result code 1001. The instance is stored in AppGlobals.authenticationFirst.
 */
package com.lorvano.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * 真实身份认证第一步
 **/
public class AuthenticationFirst extends BaseSwipeActivity implements
		View.OnClickListener {

	private RelativeLayout nextButton;
	private TextView nameView, idCardView;
	private View loadingView;
	private Activity activity;
	private SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_authen_first);
		preferences = this.getSharedPreferences("lorvano", MODE_PRIVATE);
		// The instance is published globally so other screens can reach this one through
		// AppGlobals.
		AppGlobals.authenticationFirst = this;
		activity = this;
		Toast.makeText(this.getApplicationContext(), "请您先进行实名认证", Toast.LENGTH_SHORT).show();
		initView();
	}

	private void initView() {
		nextButton = (RelativeLayout) findViewById(R.id.rl_authen_first_next);
		nextButton.setOnClickListener(this);
		nameView = (TextView) findViewById(R.id.et_authen_first_phone);
		idCardView = (TextView) findViewById(R.id.et_authen_first_idcard);
		loadingView = (View) findViewById(R.id.ll_authen_first_loading);
		loadingView.setVisibility(View.GONE);
		findViewById(R.id.iv_authen_first_back).setOnClickListener(this);
	}
	
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.alpha_discover_out,R.anim.slide_right_out);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_authen_first_back:
			// Result code 1001 tells the caller that the user left without finishing verification.
			setResult(1001);
			finish();
			break;
		case R.id.rl_authen_first_next:
			String cardName = nameView.getText().toString();
			String cardNumber = idCardView.getText().toString();
			// Checks run in order and stop at the first failure. For example, a 15-character
			// number fails the final 18-character pattern whatever isValidIdCard returns, while
			// "11010519491231002X" passes the pattern.
			if (StringUtils.isBlank(cardName)) {
				ValidationUtils.showAlert(activity, "姓名不能为空哦");
			} else if (StringUtils.isBlank(cardNumber)) {
				ValidationUtils.showAlert(activity, "身份证不能为空哦");
			} else if (!ValidationUtils.isValidIdCard(cardNumber)) {
				ValidationUtils.showAlert(activity, "您输入的身份证号码位数不正确哦");
			} else if (!Pattern.compile("^[a-zA-Z0-9]{18}$").matcher(cardNumber).matches()) {
				ValidationUtils.showAlert(activity, "您输入的身份证有误哦");
			} else {
				new IdCardVerifyTask().execute();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press acts; repeats from a held key fall through to super, so one long
		// press does not repeat the close.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			setResult(1001);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private class IdCardVerifyTask extends AsyncTask<Void, Void, String> {
		
		/**
		 * These initializers run when the task is constructed on the UI thread, so the text is
		 * captured at the click and not read from the background thread.
		 */
		String userName = nameView.getText().toString();
		String idCardNumber = idCardView.getText().toString();
		
		@Override
		protected String doInBackground(Void... params) {
			return requestVerification(params);
		}
		@Override
		protected void onPostExecute(String result) {
			handleVerifyResponse(result);
		}
		@Override
		protected void onPreExecute() {
			// This only picks between a toast and the spinner; it does not cancel the task, so the
			// request is still sent.
			if (!NetworkUtil.isNetworkAvailable(activity)) {
				Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
				loadingView.setVisibility(View.GONE);
			} else{
				loadingView.setVisibility(View.VISIBLE);
			}
		}
		
		protected String requestVerification(Void... params) {
			try {
				// If encoding fails, the raw name is kept; UTF-8 is always supported on the
				// platform.
				userName = URLEncoder.encode(userName, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			HttpClient2 client = new HttpClient2();
			Map<String, String> par = new HashMap<String, String>();
			par.put(AppGlobals.idCardNameParam, userName);
			par.put(AppGlobals.idCardNumberParam, idCardNumber);
			Map<String, String> header = new HashMap<String, String>();
			header.put("token", AppGlobals.token);
			String res = client.request("https://www.lending-portal.example/Certificationnewmobile/certification_id_card", par, header);
			return res;
		}
		
		protected void handleVerifyResponse(String result) {
			// The spinner is hidden first so that every outcome below leaves it off.
			loadingView.setVisibility(View.GONE);
			if (StringUtils.isNotBlank(result)) {
				try {
					JSONObject json = JSON.parseObject(result);
					// If the response has no "state", getString returns null, equals throws, and
					// the catch shows the network toast.
					if (json.getString("state").equals("0")) {
						AppGlobals.isVerifyName = "1";
						NavigationUtil.startActivity(activity, AuthenticationSecond.class);
						finish();
					} else if (json.getString("state").equals("81") || json.getString("state").equals("83")){
						ActivityStack.getInstance().showReloginDialog(activity, json.getString("msg"));
					} else {
						ValidationUtils.showAlert(activity, json.getString("msg"));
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
