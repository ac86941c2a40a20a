/*
 * Lets the user record a buy or a redemption against a product; action "2" in the launch extras
 * switches the labels and messages to redemption. onCreate reads the product fields from the
 * extras and prefills the form. The finish button checks the date and amount, then builds request
 * parameters and a Token header made by hashing the fields twice with MD5, and posts them. A
 * nonzero alive_id adds alive_id and action to both the parameters and the token and selects a
 * different endpoint. The finish button is disabled before each submission and is re-enabled here
 * only when no network is available.
 */
package com.lorvano.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.widget.SweetAlertDialog;

import com.brisalia.lorvano.R;
import com.lorvano.config.AppGlobals;
import com.lorvano.util.Md5Utils;
import com.lorvano.util.NetworkUtil;
import com.lorvano.util.ToastUtils;
import com.lorvano.core.HttpApi;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Covers calls newer than the minimum API, such as Bundle.getString with a default value and
 * DatePicker.setMaxDate.
 */
@SuppressLint("NewApi")
public class CurrentHistoryActivity extends BaseSwipeActivity implements
		View.OnClickListener {

	private TextView platformNameView; // 平台名称
	private EditText nameInput; // 名称
	private EditText rateInput; // 年化利率
	private TextView dateView; // 日期
	private EditText amountInput; // 金额
	private View deleteLayout;
	private TextView amountLabel, dateLabel;
	RelativeLayout finishButton;
	private String updateFlag; // 是否修改理财
	private Bundle extras;

	private String company_name, last_rate, id, name;
	String company_id;
	/**
	 * 0, the default, selects the addAlive endpoint and leaves alive_id and action out of the
	 * request and the token.
	 */
	int alive_id;
	View loadingView;
	InputMethodManager inputMethodManager; // 软键盘
	Activity activity;
	String action; // 1买入，2赎回

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_currenthistory_layout);

		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		activity = this;
		// The launch intent must carry extras; each field below falls back to an empty string, 0
		// or "0" when its key is absent.
		extras = getIntent().getExtras();
		updateFlag = extras.getString("update", "0");
		company_name = extras.getString("company_name", "");
		id = extras.getString("id", "");
		company_id = extras.getString("company_id", "");
		name = extras.getString("name", "");
		last_rate = extras.getString("last_rate", "");
		alive_id = extras.getInt("alive_id", 0);
		action = extras.getString("action", "");

		initViews();
	}

	private void initViews() {
		loadingView = findViewById(R.id.ll_depositi_loading);
		loadingView.setVisibility(View.GONE);

		platformNameView = (TextView) findViewById(R.id.cu_platform_name);
		nameInput = (EditText) findViewById(R.id.current_names);
		rateInput = (EditText) findViewById(R.id.cu_nianhua_num);
		dateView = (TextView) findViewById(R.id.cu_jixi_style_one);
		amountInput = (EditText) findViewById(R.id.cu_touzi_num);
		deleteLayout = findViewById(R.id.rl_depositehistory_delete);

		finishButton = (RelativeLayout) findViewById(R.id.rl_prepayment_finish);

		// 选择日期
		View date = findViewById(R.id.ll_jisi_layout);
		date.setOnClickListener(this);

		finishButton.setOnClickListener(this);

		amountLabel = (TextView) findViewById(R.id.tv_touzi);

		dateLabel = (TextView) findViewById(R.id.cu_bug_ll);

		findViewById(R.id.rl_depositehistory_back)
				.setOnClickListener(this);

		// action cannot be null here, since it defaults to an empty string.
		if (action.equals("2")) {
			amountLabel.setText("赎回金额");
			dateLabel.setText("赎回日期");
		}

		platformNameView.setText(company_name);
		nameInput.setText(name);
		rateInput.setText(last_rate);

		// The delete row is always hidden on this screen.
		deleteLayout.setVisibility(View.GONE);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.rl_depositehistory_back:
			this.finish();
			break;
		case R.id.ll_jisi_layout:
		// The date text shares the picker handler, though only the date row is given this listener
		// here.
		case R.id.cu_jixi_style_one:
			// 日期点击事件
			showDatePicker(dateView);
			break;
		case R.id.rl_prepayment_finish:
			// 点击 "完成" 按钮，提交记录
			inputMethodManager.hideSoftInputFromWindow(
					finishButton.getWindowToken(), 0);
			String duration = dateView.getText().toString();

			// A date label still showing the placeholder 请选择 counts as no date picked; any other
			// text is sent unchanged as start_time.
			if (duration.equals("请选择")) {
				if (action.equals("2")) {
					ToastUtils.showToast(getApplicationContext(), "请选择赎回时间");
				} else {
					ToastUtils.showToast(getApplicationContext(), "请选择买入时间");
				}
			} else if (StringUtils.isBlank(amountInput.getText().toString())) {
				if (action.equals("2")) {
					amountInput.setError("请输入赎回金额");
				} else {
					amountInput.setError("请输入投资金额");
				}
			} else {
				double money;
				try {
					money = Double.parseDouble(amountInput.getText()
							.toString());
				} catch (NumberFormatException e) {
					ToastUtils.showToast(getApplicationContext(), "请输入正确的数字");
					// This break leaves the whole switch, so nothing is submitted when the input
					// cannot be parsed.
					break;
				}
				// Accepts 1 to 1,000,000 inclusive; 0.5 and 1000000.01 are both rejected.
				if (money > 1000000 || money < 1) {
					amountInput.setError("请输入1-100W的金额");
				} else {
					// Locale.US keeps a dot as the decimal separator, so 1234.5 becomes 1234.50;
					// the same string goes into both the params and the token.
					String amount = String.format(Locale.US, "%.2f", money);
					Map<String, String> params = new HashMap<String, String>();
					params.put("amount", amount);
					params.put("product_id", id);
					params.put("start_time", duration);

					String flag = " ";
					if (alive_id != 0) {
						params.put("alive_id", alive_id + "");
						// When adding to an existing record, an empty action falls back to "1", a
						// buy.
						if (!action.equals("")) {
							flag = action;
							params.put("action", flag);
						} else {
							flag = "1";
							params.put("action", "1");
						}
					}

					Map<String, String> headers = new HashMap<String, String>();
					// The fields are joined with no separator. For example, action 2, alive_id 7,
					// amount 500.00 and id 12 give "27500.0012" followed by the date; without
					// alive_id it is amount, id, date.
					String token = alive_id != 0 ? flag + alive_id + amount
							+ id + duration : amount + id + duration;
					token = Md5Utils.encode(token);
					// The first digest is hashed again, and only this second digest is sent as
					// Token.
					String s = Md5Utils.encode(token);
					headers.put("Token", s);
					headers.put("tokenlogin", AppGlobals.token);

					// Disabled before the request so repeated taps cannot submit twice.
					finishButton.setEnabled(false);
					submitRecord(params, headers);
				}
			}
			break;
		default:
			break;
		}
	}

	public void showDatePicker(TextView textView) {
		final Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog dpd = new DatePickerDialog(this,
				new DatePickedListener(CurrentHistoryActivity.this, textView),
				year, month, day);
		// Today is both the initial selection and the latest date allowed, so future dates cannot
		// be picked.
		dpd.getDatePicker().setMaxDate(new Date().getTime());
		dpd.show();
	}

	private void submitRecord(Map<String, String> params,
			Map<String, String> header) {
		// With no network the loading view is hidden and the button re-enabled, so the user can
		// try again.
		if (!NetworkUtil.isNetworkAvailable(activity)) {
			Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试",
					Toast.LENGTH_SHORT).show();
			loadingView.setVisibility(View.GONE);
			finishButton.setEnabled(true);
		} else {
			loadingView.setVisibility(View.VISIBLE);
			String url = "https://api.app.example/";
			// The endpoint follows alive_id, matching the parameter set built in onClick.
			url += alive_id != 0 ? "invests/addAliveRecord?terminalType=3"
					: "invests/addAlive?terminalType=3";
			HttpApi.getInstance().postData(url, params, header,
					new BuyResultCallback(this));
		}
	}

	public void showAlert(final Activity activity, String str) {

		try {
			// The dialog is built on this activity, while the activity argument goes only to the
			// confirm listener.
			new SweetAlertDialog(this)
					.setTitleText("提示")
					.setContentText(str)
					.setConfirmText("确定")
					.setConfirmClickListener(
							new PayResultClickListener(this, activity)).show();

		} catch (Exception e) {
			// Any exception from building or showing the dialog is printed and swallowed, so it
			// never reaches the caller.
			e.printStackTrace();
		}

	}

}
