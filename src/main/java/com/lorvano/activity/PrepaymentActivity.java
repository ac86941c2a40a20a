/*
 * Records an early repayment against one loan. The starting intent supplies the loan id ("id") and
 * the invested-amount label ("name"). A tap on the finish row passes the typed amount to
 * PrepaymentTask, which sends it with a hashed signature and the login token. On success it opens
 * PlatformHomeActivity, sets three AppGlobals flags and closes this screen.
 */
package com.lorvano.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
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
import com.lorvano.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class PrepaymentActivity extends BaseSwipeActivity implements
		View.OnClickListener {

	private EditText amountInput;
	private String loanId;
	private String AmountValue;
	private View loadingView;
	private Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_prepayment_layout);
		activity = this;
		loanId = getIntent().getStringExtra("id");
		AmountValue = getIntent().getStringExtra("name");
		initViews();
	}

	private void initViews() {
		loadingView = findViewById(R.id.ll_wdaccount_loading);

		TextView targetAmountNum = (TextView) findViewById(R.id.tv_all_num);

		amountInput = (EditText) findViewById(R.id.et_prepayment_num);

		findViewById(R.id.rl_prepayment_back).setOnClickListener(this);
		findViewById(R.id.rl_prepayment_finish).setOnClickListener(this);

		// A missing "name" extra shows as "投资金额:null", since Java string concatenation writes null
		// as that text.
		targetAmountNum.setText("投资金额:" + AmountValue);// 设置数据显示在界面上
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		case R.id.rl_prepayment_finish:
			String amount = amountInput.getText().toString();
			// Only an exactly empty string is rejected; spaces or non-numeric text are sent as
			// typed.
			if (amount.equals("")) {
				ToastUtils.showToast(getApplicationContext(), "请输入还款金额");
			} else {
				new PrepaymentTask(amount).execute();
			}
			break;

		case R.id.rl_prepayment_back:
			finish();
			break;
		}
	}

	private class PrepaymentTask extends AsyncTask<Void, Void, String> {
		/**
		 * The amount is taken at tap time through the constructor, so later edits to the input do
		 * not change this request.
		 */
		String amount;

		public PrepaymentTask(String amount) {
			this.amount = amount;
		}

		@Override
		protected void onPreExecute() {

			// This check only sets the loading view. The request still runs, and a blank result is
			// reported in handlePrepaymentResult.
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
			return requestPrepayment(params);
		}

		@Override
		protected void onPostExecute(String result) {
			handlePrepaymentResult(result);
		}

		protected String requestPrepayment(Void... params) {
			HttpClient2 httpRequest = new HttpClient2();
			Map<String, String> addPlatformParmas = new HashMap<String, String>();
			addPlatformParmas.put("loanID", loanId);
			addPlatformParmas.put("Amount", amount);
			Map addPlatformHearParmas = new HashMap<String, String>();
			addPlatformHearParmas.put("tokenlogin", AppGlobals.token);
			// The amount comes first: amount "100" with loan id "57" gives "10057" before the two
			// Md5Utils.encode passes.
			String param = amount + loanId;
			param = Md5Utils.encode(Md5Utils.encode(param));
			addPlatformHearParmas.put("Token", param);
			return httpRequest.request("https://api.lending-site.example/invests/opAheadLoan?terminalType=3",
					addPlatformParmas, addPlatformHearParmas);
		}

		protected void handlePrepaymentResult(String result) {
			loadingView.setVisibility(View.GONE);
			if (StringUtils.isNotBlank(result)) {
				try {
					JSONObject obj = JSON.parseObject(result);
					String code = obj.getString("code");

					// Only code "200" counts as success and sets the flags before finishing. Any
					// other code shows a failure toast and also finishes the screen, while a parse
					// error shows the same toast but leaves the screen open.
					if ("200".equals(code)) {
						Toast.makeText(getApplicationContext(), "记录回款成功",
								Toast.LENGTH_SHORT).show();
						NavigationUtil.startActivity(activity,
								PlatformHomeActivity.class);
						AppGlobals.reloadReceivables = true;
						AppGlobals.hasGesturePassword = true;
						AppGlobals.isRealNameVerified = true;
						activity.finish();
					} else {
						Toast.makeText(getApplicationContext(), "记录回款失败，请稍后再试",
								Toast.LENGTH_SHORT).show();
						activity.finish();
					}

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "记录回款失败，请稍后再试",
							Toast.LENGTH_SHORT).show();

				}
			} else {
				Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试",
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
