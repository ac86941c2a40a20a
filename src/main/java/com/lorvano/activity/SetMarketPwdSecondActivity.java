/*
 * Runs the second step of changing the trading password: the user types a new password twice, and
 * both are posted together with the validation code that the first step passed in its extras. The
 * submit button validates both fields and checks they match before ModifyPwdTask runs. On state 0,
 * a SweetAlertDialog is shown whose confirm button is wired to FinishActivitiesListener. States 81
 * and 83 open the relogin dialog, and other states show the server message. Like the first step,
 * the activity registers itself in AppGlobals and clears the reference on destroy only if it still
 * points here.
 */
package com.lorvano.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.pedant.SweetAlert.widget.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brisalia.lorvano.R;
import com.lorvano.config.AppGlobals;
import com.lorvano.util.ActivityStack;
import com.lorvano.util.HttpClient2;
import com.lorvano.util.NetworkUtil;
import com.lorvano.util.ValidationUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class SetMarketPwdSecondActivity extends BaseSwipeActivity implements
		View.OnClickListener {

	private Activity activity;
	protected static final String TAG = null;
	private View loadingView;
	private EditText newPwdInput;
	private EditText confirmPwdInput;
	private SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = getSharedPreferences("lorvano", 0);
		setContentView(R.layout.activity_set_market_pwd_two);
		AppGlobals.setMarketPwdSecondActivity = this;
		activity = this;
		initView();
	}

	@Override
	protected void onDestroy() {
		if (AppGlobals.setMarketPwdSecondActivity == this) {
			AppGlobals.setMarketPwdSecondActivity = null;
		}
		super.onDestroy();
	}

	private void initView() {
		findViewById(R.id.rl_set_market_pwd_submit).setOnClickListener(this);
		findViewById(R.id.iv_setpwd_market_second_back).setOnClickListener(this);
		newPwdInput = (EditText) findViewById(R.id.et_set_transpwd_new);
		confirmPwdInput = (EditText) findViewById(R.id.et_set_transpwd_confirm);
		loadingView = findViewById(R.id.ll_set_transpwd_two_loading);
		loadingView.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_setpwd_market_second_back:
			finish();
			break;
		case R.id.rl_set_market_pwd_submit:
			String newPwd  = newPwdInput.getText().toString();
			String confirmPwd = confirmPwdInput.getText().toString();
			// Both fields are validated untrimmed, new one first, and then compared exactly.
			// ModifyPwdTask trims them again before sending.
			if(!ValidationUtils.isValidPassword(newPwd)){
				ValidationUtils.showAlert(this, "密码只能由6-18位字母、数字组成");
				return;
			}
			if(!ValidationUtils.isValidPassword(confirmPwd)){
				ValidationUtils.showAlert(this, "确认密码只能由6-18位字母、数字组成");
				return;
			}
			if(!newPwd.equals(confirmPwd)){
				ValidationUtils.showAlert(this, "您两次输入的密码不一致");
				return;
			}
			new ModifyPwdTask().execute();
			break;

		default:
			break;
		}
	}


	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.alpha_discover_out, R.anim.slide_right_out);
	}


	/**
	 * Static, so any context can show the success dialog. Any exception from building or showing
	 * it is printed and swallowed, so the caller continues.
	 */
	public static void showDialog(Context context,String message){
		try {
			new SweetAlertDialog(context).setTitleText("提示").setContentText(message).setConfirmText("确定").setConfirmClickListener(new FinishActivitiesListener()).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private class ModifyPwdTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			if (!NetworkUtil.isNetworkAvailable(activity)) {
				Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试",
						Toast.LENGTH_SHORT).show();
				loadingView.setVisibility(View.GONE);
			} else {
				loadingView.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected String doInBackground(Void... params) {
			// The extras carry "validation_code", which SetMarketPwdFirstActivity put there from
			// the verify response. If this activity were opened without that bundle, extras would
			// be null here.
			Bundle extras=getIntent().getExtras();
			String newPwd = newPwdInput.getText().toString().trim();
			String confirmPwd = confirmPwdInput.getText().toString().trim();
			HttpClient2 client = new HttpClient2();
			Map<String, String>postParams=new HashMap<String, String>();
			postParams.put(AppGlobals.pwdParam, newPwd);
			postParams.put(AppGlobals.pwdConfirmParam, confirmPwd);
			// The fixed type "modify" is sent with every request from this screen.
			postParams.put(AppGlobals.typeParam, "modify");
			postParams.put(AppGlobals.validationCodeParam, extras.getString("validation_code"));
			Map<String, String> headers = new HashMap<String, String>();
			headers.put("token", AppGlobals.token);
			String url="https://www.service.example/Certificationnewmobile/set_trading_pwd";
			return client.requestWithToken(url, postParams, headers);
		}

		@Override
		protected void onPostExecute(String result) {
			loadingView.setVisibility(View.GONE);
			// A blank result, a missing "state" or unparseable JSON each lead to the network-error
			// toast.
			if(StringUtils.isNotBlank(result)){
				try {
					JSONObject json=JSON.parseObject(result);
					// The dialog is the only success feedback. This activity is not finished here.
					if (json.getString("state").equals("0")) {
						showDialog(activity, "新的交易密码修改成功");
					}else if (json.getString("state").equals("81")||json.getString("state").equals("83")) {
						ActivityStack.getInstance().showReloginDialog(activity, json.getString("msg"));
					}else{
						ValidationUtils.showAlert(activity, json.getString("msg"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试",
							Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试",
						Toast.LENGTH_SHORT).show();
			}
		}

	}
}
