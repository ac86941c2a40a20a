/*
 * Lets a user suggest a lending platform by name and link. A tap on the submit row copies both
 * inputs into fields, then AddPlatformTask sends them with the login token and a signature header
 * built from them. handleAddResult reports the outcome in an alert and clears the form after a
 * success.
 */
package com.lorvano.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brisalia.lorvano.R;
import com.lorvano.config.AppGlobals;
import com.lorvano.util.ValidationUtils;
import com.lorvano.util.HttpClient2;
import com.lorvano.util.Md5Utils;
import com.lorvano.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class NewPlatformActivity extends BaseSwipeActivity implements
		View.OnClickListener {

	/**
	 * Both values are captured at tap time, so the request sends what was typed when the button
	 * was pressed.
	 */
	private String platformName;
	private String platformLink;

	private EditText platformNameInput;
	private EditText platformLinkInput;
	private View loadingView;

	private Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newplatform_layout);
		activity = this;
		initViews();
	}

	private void initViews() {

		platformNameInput = (EditText) findViewById(R.id.et_paltorm_name);
		platformLinkInput = (EditText) findViewById(R.id.et_paltorm_link);
		loadingView = findViewById(R.id.ll_wdaccount_loading);

		findViewById(R.id.rl_newplatform).setOnClickListener(this);
		findViewById(R.id.rl_newplatform_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		case R.id.rl_newplatform_back:
			finish();
			break;

		case R.id.rl_newplatform:
			platformName = platformNameInput.getText().toString();
			platformLink = platformLinkInput.getText().toString();

			new AddPlatformTask().execute();
			break;
		}
	}

	private class AddPlatformTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {

			// This check only sets the loading view. doInBackground runs whether or not the
			// network is up, and an empty result is reported in handleAddResult.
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
			return requestAddPlatform(params);
		}

		@Override
		protected void onPostExecute(String result) {
			handleAddResult(result);
		}

		protected String requestAddPlatform(Void... params) {
			HttpClient2 httpRequest = new HttpClient2();
			Map<String, String> addPlatformParmas = new HashMap<String, String>();
			addPlatformParmas.put("name", platformName);
			addPlatformParmas.put("link", platformLink);
			Map addPlatformHearParmas = new HashMap<String, String>();
			addPlatformHearParmas.put("tokenlogin", AppGlobals.token);
			// 链接在前、平台名在后拼接，再编码两次
			String param = platformLink + platformName;
			param = Md5Utils.encode(Md5Utils.encode(param));
			addPlatformHearParmas.put("Token", param);
			return httpRequest.request("https://api.lending-site.example/invests/addSuggestCompany?terminalType=3",
					addPlatformParmas, addPlatformHearParmas);
		}

		protected void handleAddResult(String result) {
			loadingView.setVisibility(View.GONE);
			if (StringUtils.isNotBlank(result))

			{
				try {
					JSONObject obj = JSON.parseObject(result);
					String code = obj.getString("code");

					// Success is judged only by code "200". Any other code shows the server's
					// message text, and a parse failure is swallowed silently after the loading
					// view has already been hidden.
					if ("200".equals(code)) {
						ValidationUtils.showAlert(activity, "提交成功");
						platformNameInput.setText("");
						platformLinkInput.setText("");
					} else {
						ValidationUtils.showAlert(activity, obj.getString("message"));
					}
				} catch (Exception e) {

				}
			} else {
				Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试",
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
