/*
 * Runs the first step of changing the trading password: the user enters a name, an ID card number
 * and an SMS code, and the server checks them before the second step opens. Tapping the code
 * button validates the fields, then starts two things together: a worker thread that posts a
 * 60-to-0 countdown to the handler, and SendCodeTask, which requests the SMS. Tapping next runs
 * VerifyCodeTask, which posts the name, ID, phone and code with the session token. On success it
 * passes the returned code to SetMarketPwdSecondActivity and finishes. The activity registers
 * itself in AppGlobals while it is alive.
 */
package com.lorvano.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brisalia.lorvano.R;
import com.lorvano.config.AppGlobals;
import com.lorvano.util.ActivityStack;
import com.lorvano.util.HttpClient2;
import com.lorvano.util.Md5Utils;
import com.lorvano.util.NavigationUtil;
import com.lorvano.util.NetworkUtil;
import com.lorvano.util.ValidationUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class SetMarketPwdFirstActivity extends BaseSwipeActivity implements View.OnClickListener {

	private View loadingView;
	TextView getCodeView;
	RelativeLayout nextLayout;
	private TextView phoneView;
	private EditText nameInput;
	private EditText idCardInput;
	EditText codeInput;
	private Activity activity;
	private String extraKey;
	protected SharedPreferences prefs;
	private String username;
	private String idCard;
	int count=60;
	// Counts down the resend button and re-enables it when it reaches zero
	Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// msg.arg1 carries the seconds left, and only what == 2 is handled. Returning false
			// leaves the message unconsumed by this callback.
			switch (msg.what) {
			case 2:{
				getCodeView.setText(msg.arg1 + "秒后重发");
				// When arg1 reaches 0, the countdown text set just above is overwritten at once,
				// so "0" is never shown. The grey background set in onClick is replaced and the
				// button is enabled again about 61 seconds after the tap.
				if(msg.arg1==0){
					getCodeView.setBackgroundColor(Color.parseColor("#ce0b16"));
					getCodeView.setText("获取验证码");
					getCodeView.setEnabled(true);
				}
				break;
			}
			
			}
			return false;
		}
	});
	/**
	 * Set on every click before the switch, and read later by the doInBackground of both tasks, so
	 * it holds the number as of the latest tap.
	 */
	private String phone="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);  
		setContentView(R.layout.activity_set_market_pwd_one);
		AppGlobals.setMarketPwdFirstActivity = this;
		prefs=getSharedPreferences("lorvano", 0);
		activity = this;
		initView();
	}

	@Override
	protected void onDestroy() {
		// Only clears the global if it still points at this instance, so a newer instance that
		// registered itself is not wiped.
		if (AppGlobals.setMarketPwdFirstActivity == this) {
			AppGlobals.setMarketPwdFirstActivity = null;
		}
		super.onDestroy();
	}

	private void initView() {
		findViewById(R.id.iv_setpwd_market_first_back).setOnClickListener(this);
		nextLayout = (RelativeLayout) findViewById(R.id.rl_set_marketpwd_next);
		nextLayout.setOnClickListener(this);
		getCodeView=(TextView) findViewById(R.id.tv_get_code_setmarketpwd);
		getCodeView.setOnClickListener(this);
		loadingView = findViewById(R.id.ll_set_transpwd_one_loading);
		loadingView.setVisibility(View.GONE); 
		nameInput = (EditText) findViewById(R.id.et_set_trans_username);
		idCardInput = (EditText) findViewById(R.id.et_set_trans_idcard);
		phoneView = (TextView) findViewById(R.id.et_set_trans_phone);
		String mobile = AppGlobals.mobile;
		// The masking needs at least 7 characters: for example, 12345678901 becomes 123****8901
		// from substring(0, 3) plus substring(7).
		if(StringUtils.isNotBlank(mobile)){
			// Mask the middle digits of the phone number
			mobile = mobile.substring(0, 3)+"****"+mobile.substring(7);
			phoneView.setText(mobile);
		}
		extraKey = getIntent().getStringExtra("key");
		codeInput = (EditText) findViewById(R.id.et_set_trans_code);
		codeInput.addTextChangedListener(new MarketPwdLengthWatcher(this));
	}

	@Override
	public void onClick(View v) {
		// The global number is preferred because phoneView shows the masked form when the global
		// is set. The view text is only used when no global number exists.
		if(StringUtils.isNotBlank(AppGlobals.mobile)){
			phone = AppGlobals.mobile;
		}else{
			phone = phoneView.getText().toString().trim();
		}
		switch (v.getId()) { 
		case R.id.iv_setpwd_market_first_back:
			finish();
			break;
		case R.id.tv_get_code_setmarketpwd:
			username = nameInput.getText().toString().trim();
			idCard = idCardInput.getText().toString().trim();
			// Checks run in order (name, then ID card, then phone), and the first failure shows
			// its alert and stops before any countdown or request starts.
			if(StringUtils.isBlank(username)){
				ValidationUtils.showAlert(this, "姓名不能为空哦");
				return;
			}
			if(!ValidationUtils.isValidIdCard(idCard)){
				ValidationUtils.showAlert(this, "身份证号码格式错误");
				return;
			}
			if(!ValidationUtils.isValidPhone(phone)){
				ValidationUtils.showAlert(this, "请输入格式正确的手机号");
				return;
			}
			// The button is disabled before the thread starts, so repeated taps cannot launch a
			// second countdown or a second SMS request while the first is running.
			getCodeView.setEnabled(false);
			getCodeView.setBackgroundColor(Color.parseColor("#cccccc"));
			new Thread(new Runnable() {

				@Override
				public void run() {
					// The loop sleeps before each post, so the first message shows 60 after one
					// second. It sends 61 messages, ending with 0. An interrupt only skips that
					// one sleep and the loop goes on.
					for(int i=60;i>=0;i--){
						try {
							Thread.sleep(1000);
							Message msg = new Message();
							msg.what=2;
							msg.arg1=i;
							handler.sendMessage(msg);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}

				}
			}).start();
			// Runs together with the countdown, and the countdown continues even if this request
			// fails.
			new SendCodeTask().execute();	
			break;
		case R.id.rl_set_marketpwd_next:
			String name = nameInput.getText().toString().trim();
			String code = codeInput.getText().toString().trim();
			// Only the name and code are checked here. The ID card number is sent as typed,
			// without the format check the code button applies.
			if(StringUtils.isBlank(name)){
				ValidationUtils.showAlert(activity, "姓名不能为空哦");
				return;
			}
			if(StringUtils.isBlank(code)){
				ValidationUtils.showAlert(activity, "验证码不能为空哦");
				return;
			}
			new VerifyCodeTask().execute();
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
	 * The three field initialisers run when the task is constructed in onClick, on the UI thread,
	 * so doInBackground sends a snapshot of the inputs and does not touch the EditTexts.
	 */
	private class VerifyCodeTask extends AsyncTask<Void, Void, String> {

		String nameValue = nameInput.getText().toString().trim();
		String code = codeInput.getText().toString().trim();
		String idCardValue = idCardInput.getText().toString().trim();

		@Override
		protected void onPreExecute() {
			// This check only chooses between a toast and the loading view. It does not cancel the
			// task, so doInBackground still runs.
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
			HttpClient2 client = new HttpClient2();
			Map<String, String>postParams=new HashMap<String, String>();
			postParams.put(AppGlobals.realNameParam, nameValue);
			postParams.put(AppGlobals.idCardNumberParam, idCardValue);
			// The phone comes from the outer field that onClick resolved, not from a snapshot
			// taken at construction.
			postParams.put(AppGlobals.phoneNumParam, phone);
			postParams.put(AppGlobals.validationCodeParam, code);
			Map<String, String> headers = new HashMap<String, String>();
			headers.put("token", AppGlobals.token);
			String url="https://www.service.example/Certificationnewmobile/pre_modify_trading_pwd";
			return client.requestWithToken(url, postParams, headers);
		}

		@Override
		protected void onPostExecute(String result) {
			loadingView.setVisibility(View.GONE);
			// A blank result, a missing "state" (equals on null throws) or unparseable JSON all
			// end in the same network-error toast.
			if(StringUtils.isNotBlank(result)){
				try {
					JSONObject json=JSON.parseObject(result);
					String data=json.getString("data");
					if (json.getString("state").equals("0")) {
						// The "data" value is itself a JSON string, and its "code" is forwarded
						// under "validation_code", the key SetMarketPwdSecondActivity reads from
						// its extras.
						JSONObject dataJson=JSON.parseObject(data);
						Bundle bundle=new Bundle();
						bundle.putString("validation_code", dataJson.getString("code"));
						NavigationUtil.startActivityWithBundle(activity, SetMarketPwdSecondActivity.class, bundle);
						finish();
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

	private class SendCodeTask extends AsyncTask<Void, Void, String> {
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
			HttpClient2 client = new HttpClient2();
			// Whole seconds since the epoch, sent in plain form as "time" beside the token built
			// from it.
			Long time = new Date().getTime() / 1000;
			Map<String, String> postParams = new HashMap<String, String>();
			// Md5Utils.encode is applied twice to the phone followed by the time: for example,
			// phone 12345678901 at time 100 encodes "12345678901100" and then encodes that result.
			postParams.put("token", Md5Utils.encode(Md5Utils.encode(phone
					+ time)));
			postParams.put("time", time + "");
			Map<String, String> headers = new HashMap<String, String>();
			headers.put("mobile_num", phone);
			headers.put("terminal_type", AppGlobals.terminalType);
			// requestWithSignature takes headers before params, the reverse of the order
			// requestWithToken uses in VerifyCodeTask.
			return client.requestWithSignature("https://www.service.example/Usernewmobile/send_moible_validation_code", headers,postParams);
		}

		@Override
		protected void onPostExecute(String result) {
			loadingView.setVisibility(View.GONE);
			if(StringUtils.isNotBlank(result)){
				try {
					JSONObject json=JSON.parseObject(result);
					// Success only shows a toast. The countdown was already started in onClick and
					// is not reset on failure.
					if (json.getString("state").equals("0")) {
						Toast.makeText(getApplicationContext(), "验证码已发送，请注意查收",
								Toast.LENGTH_SHORT).show();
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
