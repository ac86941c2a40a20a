/*
 * Loads two pieces of account data for the signed-in user by starting one AsyncTask per request.
 * Each task sends AppGlobals.token as a "token" header on a worker thread and parses the reply on
 * the UI thread. Both parsers branch on the reply's "state": "0" copies fields from "data" into
 * AppGlobals, "81" or "83" opens ActivityStack's relogin dialog, and any other value shows "msg".
 * The rights task also saves its value in the "lorvano" preferences, which
 * ActivityStack.clearLoginData later wipes. AsyncTask requires execute to be called on the UI
 * thread, so both entry points must be called there too.
 */
package com.lorvano.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvano.config.AppGlobals;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class AccountService {
	
	//我的特权
	public static void  fetchLtbRights(Context context) {
		// Each call builds a new task, since an AsyncTask instance can be executed only once.
		new LtbRightsTask(context).execute();
	}
	
	//我的账户
	public static void fetchAccountInfo(Context context) {
		new AccountInfoTask(context).execute();
	}

	/**
	 * Posts to the rights endpoint and stores the returned "rights" string; unlike AccountInfoTask
	 * it shows nothing when the reply is blank or cannot be parsed.
	 */
	private static class LtbRightsTask extends AsyncTask<Void, Void, String> {
		private SharedPreferences preferences;
		Context context;
		
		protected LtbRightsTask(Context context) {
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			if (!NetworkUtil.isNetworkAvailable(context)) {
				
			}
		}

		@Override
		protected String doInBackground(Void... params) {
			// Runs on a worker thread; the returned body, possibly null or blank, is handed to
			// onPostExecute on the UI thread.
			return requestLtbIndex(params);
		}

		@Override
		protected void onPostExecute(String oData) {
			parseLtbIndex(oData);
		}
		
		//获取我的特权
		protected String requestLtbIndex(Void... params) {
			HttpClient2 client = new HttpClient2();
			Map<String,String> headerParams = new HashMap<String, String>();
			headerParams.put("token", AppGlobals.token);		

			String response = client.post("https://www.app.example/Ldcnewmobile/ltb_index",
					null, headerParams);
			return response;
		}

		//解析我的特权
		protected void parseLtbIndex(String response) {
			// Any exception, such as a non-JSON body or a reply without "state", is caught and
			// dropped, so the user gets neither a result nor a message.
			try {
				if (StringUtils.isNotBlank(response)) {
					JSONObject dataJson = JSON.parseObject(response);
					String state = dataJson.getString("state");
					System.out.println(state);
					
					if (dataJson.getString("state").equals("0")) {
						JSONObject data = JSON.parseObject(dataJson.getString("data"));
						preferences = context.getSharedPreferences("lorvano", Context.MODE_PRIVATE);
						
						// The value is also persisted in "lorvano" under an MD5-encoded key,
						// which clearLoginData wipes.
						AppGlobals.ltbShares = data.getString("rights");
						preferences.edit()
						.putString(Md5Utils.encode("lorvano_Right"), AppGlobals.ltbShares)
						.commit(); // 权益
					}
					else if(dataJson.getString("state").equals("81")||  dataJson.getString("state").equals("83")) {
						ActivityStack.getInstance().showReloginDialog(context, dataJson.getString("msg"));
					}
					else {
						ValidationUtils.showAlert(context, dataJson.getString("msg"));
					}
				}	
			} catch (Exception e) {
			}
		}		
	}
	
	/**
	 * Fetches the account summary with a GET and fills the AppGlobals balance fields; every
	 * failure path ends in a toast, either the server's "msg" or the network message.
	 */
	private static class AccountInfoTask  extends AsyncTask<Void, Void, String> {
		private SharedPreferences preferences;
		Context context;
		
		protected AccountInfoTask(Context context) {
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			// This only warns: the task is not cancelled, so the request is still attempted.
			if (!NetworkUtil.isNetworkAvailable(context)) {
				Toast toast = Toast.makeText(context.getApplicationContext(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT);
				toast.show();
			}
		}

		@Override
		protected String doInBackground(Void... params) {
			return requestAccountInfo(params);
		}

		@Override
		protected void onPostExecute(String oData) {
			parseAccountInfo(oData);
		}
		
		//获取账户信息
		protected String requestAccountInfo(Void... params) {
			HttpClient2 client = new HttpClient2();
			Map<String,String> headerParams = new HashMap<String, String>();
			headerParams.put("token", AppGlobals.token);

			String response = client.get("https://www.app.example/Ldcnewmobile/my_account",
					null, headerParams);
			return response;
		}

		//解析账户信息
		protected void parseAccountInfo(String response) {
			try {
				if (StringUtils.isNotBlank(response)) {
					JSONObject dataJson = JSON.parseObject(response);

					if (dataJson.getString("state").equals("0")) {
						JSONObject data = JSON.parseObject(dataJson.getString("data"));
						preferences = context.getSharedPreferences("lorvano", Context.MODE_PRIVATE);
						// getIntegerInstance allows no fraction digits, and raising the minimum to
						// 2 also raises the maximum, so values print with exactly two decimals and
						// grouping; for example "1234.5" becomes "1,234.50" in an English locale.
						NumberFormat numberFormat = NumberFormat.getIntegerInstance();
						numberFormat.setMinimumFractionDigits(2);
						
						// Keys fill the AppGlobals fields named after them: total_rights goes to
						// totalRights, freeze to freeze, ldc_profit to ldcProfit, and so on. ltb_rights,
						// wealth and ldc_rights stay raw strings. A missing numeric key throws and
						// shows the network message.
						AppGlobals.available = numberFormat.format(Double.valueOf(data.getString("available")));
						AppGlobals.totalRights = numberFormat.format(Double.valueOf(data.getString("total_rights")));
						AppGlobals.freeze = numberFormat.format(Double.valueOf(data.getString("freeze")));
						AppGlobals.ltbRights = data.getString("ltb_rights");
						AppGlobals.ltbProfit = numberFormat.format(Double.valueOf(data.getString("ltb_profit")));
						AppGlobals.wealth = data.getString("wealth");
						AppGlobals.ldcProfit = numberFormat.format(Double.valueOf(data.getString("ldc_profit")));
						AppGlobals.ldcRights = data.getString("ldc_rights");						
					}
					else if(dataJson.getString("state").equals("81")||  dataJson.getString("state").equals("83")) {
						ActivityStack.getInstance().showReloginDialog(context, dataJson.getString("msg"));
					}
					else {
						Toast toast = Toast.makeText(context.getApplicationContext(), dataJson.getString("msg"), Toast.LENGTH_SHORT);
						toast.show();
					}
				}
				else {
					// A null body counts as blank, so it also gets the network message.
					Toast toast = Toast.makeText(context.getApplicationContext(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT);
					toast.show();
				}
			} catch (Exception e) {
				Toast toast = Toast.makeText(context.getApplicationContext(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT);
				toast.show();
			}
		}		
	}
}
