/*
 * Provides the form for recording a new investment entry on one platform, or editing and deleting
 * an existing one. onCreate reads the launch extras, and in edit mode loadDeposit fills the form
 * from them. The submit click validates the fields in a fixed order, builds a parameter map plus a
 * Token header computed from the same values, and hands both to AddLoanTask. The task posts off
 * the UI thread and then shows a save or edit success dialog. The status, repay_day and updateFlag
 * fields are shared by the click handler, loadDeposit and the tasks, and decide which fields are
 * required and which are sent.
 */
package com.lorvano.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.widget.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brisalia.lorvano.R;
import com.lorvano.config.AppGlobals;
import com.lorvano.util.ActivityStack;
import com.lorvano.util.ValidationUtils;
import com.lorvano.util.HttpClient2;
import com.lorvano.util.Md5Utils;
import com.lorvano.util.NetworkUtil;
import com.lorvano.util.ToastUtils;
import com.lorvano.views.ActionSheetDialog;
import com.lorvano.views.ActionSheetDialog.SheetItemColor;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

@SuppressLint("NewApi")
public class DepositsHistoryActivity extends BaseSwipeActivity implements
		OnClickListener {
	private View deleteView;
	private RelativeLayout submitLayout;
	private View loadingView;
	private Bundle intentExtras;
	private EditText targetNameInput;
	private EditText amountInput;
	private EditText rateInput;
	private EditText periodInput;
	private EditText rewardInput;
	private EditText feeInput;
	private TextView platformNameView;
	private ImageView percentIcon;
	private ImageView yuanIcon;
	String name;
	Activity activity;
	InputMethodManager inputMethodManager;
	String id;
	/**
	 * Repayment-way code sent as pay_way. onCreate sets it to "1" and loadDeposit replaces it with
	 * the stored pay_way. "2" and "3" change the period, end-date and period-type rules in
	 * onClick.
	 */
	String status;
	TextView repayTypeView;

	/**
	 * 结束日期
	 */
	private TextView endDateView;
	/**
	 * 标的名称
	 */
	private TextView targetNameLabel;
	/**
	 * Comes from the extras with a default of "0". A value other than "0" combined with status "2"
	 * makes the end date required instead of the investment period.
	 */
	String repay_day;
	private TextView beginDateView;
	private RelativeLayout beginLayout;
	private TextView secondaryLabel;

	/**
	 * "1" means an existing entry is being edited; any other value means a new entry. It is also
	 * sent to the server as the update parameter.
	 */
	private String updateFlag;
	RelativeLayout endLayout;
	ImageView monthIcon;
	ImageView monthUnselectedIcon;
	ImageView dayIcon;
	/**
	 * Id of the entry being edited, filled only by loadDeposit. It is sent as id when saving an
	 * edit and as loanID by DeleteLoanTask.
	 */
	private String company_id;
	private String extraText;
	RelativeLayout deadlineLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_depositshistory_layout);
		inputMethodManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		
		activity = this;
		status = "1";
		intentExtras = getIntent().getExtras();
		// getExtras is dereferenced at once, so the activity must be started with an extras
		// bundle. Missing keys fall back to the defaults given here.
		updateFlag = intentExtras.getString("update", "0");
		repay_day = intentExtras.getString("repay_day", "0");
		id = intentExtras.getString("id", "");
		name = intentExtras.getString("name", "");
		initViews();

	}

	private void initViews() {
		
		loadingView = findViewById(R.id.ll_depositi_loading);
		loadingView.setVisibility(View.GONE);
		targetNameInput = (EditText) findViewById(R.id.tv_biaodi_names);
		amountInput = (EditText) findViewById(R.id.tv_touzi_num);
		rateInput = (EditText) findViewById(R.id.tv_nianhua_num);
		periodInput = (EditText) findViewById(R.id.tv_touzi_time);
		rewardInput = (EditText) findViewById(R.id.tv_jiangli_money);
		feeInput = (EditText) findViewById(R.id.tv_infor_manage_fee);
		endLayout = (RelativeLayout) findViewById(R.id.ll_end_layout);
		beginLayout = (RelativeLayout) findViewById(R.id.ll_jisi_layout);
		platformNameView = (TextView) findViewById(R.id.tv_platform_name);
		deadlineLayout = (RelativeLayout) findViewById(R.id.ll_qixia);
		monthUnselectedIcon = (ImageView) findViewById(R.id.iv_yue_unselect);
		platformNameView.setText(name);
		endDateView = (TextView) findViewById(R.id.tv_end_style_one);
		targetNameLabel = (TextView) findViewById(R.id.tv_biaodi_name);
		repayTypeView = (TextView) findViewById(R.id.tv_huankuan_style_one);
		beginDateView = (TextView) findViewById(R.id.tv_jixi_style_one);
		monthIcon = (ImageView) findViewById(R.id.iv_yue);
		dayIcon = (ImageView) findViewById(R.id.iv_tian);
		percentIcon = (ImageView) findViewById(R.id.iv_baifen);
		yuanIcon = (ImageView) findViewById(R.id.iv_yuan);

		findViewById(R.id.ll_end_layout).setOnClickListener(this);
		findViewById(R.id.ll_jisi_layout).setOnClickListener(this);
		findViewById(R.id.ll_huankuan_style).setOnClickListener(this);
		findViewById(R.id.ll_jisi_style).setOnClickListener(this);
		findViewById(R.id.ll_touzi_time).setOnClickListener(this);
		findViewById(R.id.ll_jiangli_money).setOnClickListener(this);
		submitLayout = (RelativeLayout) findViewById(R.id.rl_prepayment_finish);
		submitLayout.setOnClickListener(this);
		findViewById(R.id.rl_depositehistory_back).setOnClickListener(this);
		findViewById(R.id.ll_end_style).setOnClickListener(this);
		deleteView = findViewById(R.id.rl_depositehistory_delete);
		deleteView.setOnClickListener(this);

		findViewById(R.id.ll_huankuan_layout).setOnClickListener(this);

		// Edit mode shows the delete button and preloads the stored values. A new entry instead
		// prefills the fee with the value saved under this platform name, or "0". AddLoanTask
		// writes that value back after a successful add.
		if (updateFlag.equals("1")) {
			deleteView.setVisibility(View.VISIBLE);
			loadDeposit(intentExtras);
		} else {
			deleteView.setVisibility(View.GONE);
			feeInput.setText(preferences.getString(name, "0"));
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_depositehistory_back:
			finish();
			break;
		// The day/month switch works only when status is "3". For any other status the icons stay
		// as they are, and submit sends period_type "1".
		case R.id.ll_touzi_time://月天切换
			if (status.equals("3")) {
				if (dayIcon.isShown()) {
					dayIcon.setVisibility(View.GONE);
					monthIcon.setVisibility(View.VISIBLE);
				} else if (monthIcon.isShown()) {
					dayIcon.setVisibility(View.VISIBLE);
					monthIcon.setVisibility(View.GONE);
				}
			}
			break;
		// Flips between percentage and yuan. Submit sends reward_type "1" while the percent icon
		// is visible and "2" otherwise.
		case R.id.ll_jiangli_money://百分比元切换
			if (percentIcon.isShown()) {
				percentIcon.setVisibility(View.GONE);
				yuanIcon.setVisibility(View.VISIBLE);
			} else if (yuanIcon.isShown()) {
				percentIcon.setVisibility(View.VISIBLE);
				yuanIcon.setVisibility(View.GONE);
			}
			break;
		case R.id.ll_huankuan_layout:
		case R.id.ll_huankuan_style:
			new ActionSheetDialog(activity).build().setCancelable(true)
					.setCanceledOnTouchOutside(true)
					.addItem("到期还本息", SheetItemColor.Blue, new MaturityRepaySelectListener(this))
					.addItem("等额本息", SheetItemColor.Blue, new PrincipalInterestSelectListener(this))
					.addItem("先息后本", SheetItemColor.Blue, new InterestFirstSelectListener(this))
					.addItem("等额本金", SheetItemColor.Blue, new PrincipalStatusSelectListener(this)).show();
			break;

		case R.id.ll_end_layout:
		case R.id.ll_end_style:
			showDatePicker(endDateView);
			break;
		case R.id.ll_jisi_layout:
		case R.id.ll_jisi_style:
			showDatePicker(beginDateView);
			break;
		// Checks run in this order, and the first failing one reports its message and stops. The
		// user therefore sees at most one error per tap.
		case R.id.rl_prepayment_finish:
			inputMethodManager.hideSoftInputFromWindow(submitLayout.getWindowToken(), 0);
			String endDate = endDateView.getText().toString();
			String beginDate = beginDateView.getText().toString();
			if (StringUtils.isBlank(targetNameInput.getText().toString())) {
				targetNameInput.setError("请输入标的名称");
			} else if (StringUtils.isBlank(amountInput.getText().toString())) {
				amountInput.setError("请输入投资金额");
			} else if (StringUtils.isBlank(rateInput.getText().toString())) {
				rateInput.setError("请输入年化收益");
			} else if (repayTypeView.getText().toString().equals("请选择")) {
				ToastUtils.showToast(getApplicationContext(), "请选择还款方式");
			} else if ((repay_day.equals("0") || !status.equals("2") ||
					(repay_day != "0" && !status.equals("2")))
					&& StringUtils.isBlank(periodInput.getText().toString())) {
				// Period is required whenever repay_day is "0" or status is not "2". For example,
				// repay_day "15" with status "2" skips this check and asks for the end date
				// instead.
				periodInput.setError("请输入投资期限");
			} else if (!repay_day.equals("0") && status.equals("2") && endDate.equals("请选择")) {
				// The end date is required only in the case that exempts the period. The "请选择"
				// placeholder counts as unset.
				ToastUtils.showToast(getApplicationContext(), "请选择截止日期");
			} else if (StringUtils.isBlank(rewardInput.getText().toString())) {
				rewardInput.setError("请输入奖励金额");
			} else if (StringUtils.isBlank(feeInput.getText().toString())) {
				feeInput.setError("请输入信息管理费");
			} else if (beginDate.equals("请选择")) {
				ToastUtils.showToast(getApplicationContext(), "请选择计息时间");
			} else {
				// Any text that is not a number shows a toast, and break leaves the switch without
				// submitting anything.
				double d, r, j, f;
				try {
					d = Double.parseDouble(amountInput.getText().toString());
					r = Double.parseDouble(rateInput.getText().toString());
					j = Double.parseDouble(rewardInput.getText().toString());
					f = Double.parseDouble(feeInput.getText().toString());
				} catch (NumberFormatException e) {
					ToastUtils.showToast(getApplicationContext(), "请输入正确的数字");
					break;
				}
				// Amount must lie between 1 and 1,000,000 inclusive. For example, 0.5 is rejected
				// and 1000000 is accepted. Reward and fee have no range check.
				if (d > 1000000 || d < 1) {
					amountInput.setError("请输入1-100W的金额");
				} else {
					// An oversized rate is not rejected but silently capped, so an input of
					// 1234567 is sent as 999999.99.
					if (r > 999999.99) {
						r = 999999.99;
					}
					// Locale.US keeps a dot as the decimal separator, and %.2f pads or rounds to
					// two places. For example, 1234.5 becomes "1234.50" and 3.456 becomes "3.46".
					String amount = String.format(Locale.US, "%.2f", d);
					String rate = String.format(Locale.US, "%.2f", r);
					String reward = String.format(Locale.US, "%.2f", j);
					String cost = String.format(Locale.US, "%.2f", f);
					// The placeholder text is never sent; an unset end date goes out as an empty
					// string.
					if (endDate.equals("请选择")) {
						endDate = "";
					}
					// 周期类型
					String type;
					// Outside status "3" the period type is always "1". With status "3" it follows
					// the visible icon: month gives "1" and day gives "2".
					if (!status.equals("3")) {
						type = "1";
					} else {
						// 是天还是月
						type = monthIcon.isShown() ? "1" : "2";
					}
					String period = periodInput.getText().toString();
					/* 提交 */
					Map<String, String> map = new HashMap<String, String>();
					map.put("amount", amount);
					map.put("begin_date", beginDate);
					map.put("cost", cost);
					map.put("end_date", endDate);
					// id is added only when editing. When it is absent, the Token below leaves out
					// its part as well.
					if (updateFlag.equals("1")) {
						map.put("id", company_id);
					}
					map.put("pay_way", status);
					map.put("period", period);
					// 周期类型日月
					map.put("period_type", type);
					map.put("pid", id);
					map.put("rate", rate);
					map.put("repay_day", repay_day);
					map.put("reward", reward);
					map.put("reward_type", percentIcon.isShown() ? "1" : "2");
					map.put("title", targetNameInput.getText().toString());
					// 编辑还是新增
					map.put("update", updateFlag);

					// The Token joins the same values in the alphabetical order of the map keys,
					// from amount to update, and encodes the result twice. Any change to the
					// parameters must be mirrored in this concatenation in the same position.
					Map<String, String> headers = new HashMap<String, String>();
					// 由全部参数拼接后两次编码得到请求校验值
					String headToken = Md5Utils.encode(amount + beginDate + cost
							+ endDate
							+ (updateFlag.equals("1") ? company_id : "") + status
							+ period + type + id + rate + repay_day + reward
							+ (percentIcon.isShown() ? "1" : "2")
							+ targetNameInput.getText().toString() + updateFlag);
					headers.put("Token", Md5Utils.encode(headToken));
					headers.put("tokenlogin", AppGlobals.token);

					// 提交服务器
					AddLoanTask task = new AddLoanTask(map, headers);
					// AsyncTask.execute runs onPreExecute on the UI thread, then posts the map and
					// headers in the background.
					task.execute();
					// 禁用提交栏
					submitLayout.setEnabled(false);
				}
				
			}
			break;
		case R.id.rl_depositehistory_delete:
			try {
			// Deletion happens only after confirmation in this dialog, whose click handling is
			// delegated to the two listener objects. Any exception while building the dialog is
			// only printed.
			new SweetAlertDialog(this).setTitleText("提示")
					.setContentText("您确定要删除该标的吗？删除后，账本页面中的信息将会一起被删除！")
					.setCancelText("取消").setConfirmText("确定")
					.showCancelButton(true)
					.setCancelClickListener(new DepositsDismissListener(this))
					.setConfirmClickListener(new DepositsQueryClickListener(this))
					.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		}
	}

	/**
	 * Fills the form from the bundle, reading the title from "Title" and the fee from "rate_fee".
	 * pay_way, period_type and reward_type are read without defaults and then compared with
	 * equals, so the bundle must carry them. setSelection places each cursor after the loaded
	 * text.
	 */
	public void loadDeposit(Bundle intent) {
		company_id = intent.getString("company_id", "");
		platformNameView.setText(intent.getString("name", ""));
		targetNameInput.setText(intent.getString("Title", ""));
		amountInput.setText(intent.getString("amount", ""));
		rateInput.setText(intent.getString("rate", ""));
		periodInput.setText(intent.getString("period", ""));
		rewardInput.setText(intent.getString("reward", ""));
		feeInput.setText(intent.getString("rate_fee", ""));
		amountInput.setSelection(intent.getString("amount", "").length());
		rateInput.setSelection(intent.getString("rate", "").length());
		periodInput.setSelection(intent.getString("period", "").length());
		rewardInput.setSelection(intent.getString("reward", "").length());
		endDateView.setText(intent.getString("end_date", ""));
		beginDateView.setText(intent.getString("begin_date"));
		// Maps codes to labels: "3" is maturity repayment, "1" equal instalments, "2" interest
		// first, and "4" equal principal. Any other code leaves the label unchanged.
		status = intent.getString("pay_way");
		if (status.equals("3")) {
			repayTypeView.setText("到期还本息");
		} else if (status.equals("1")) {
			repayTypeView.setText("等额本息");
		} else if (status.equals("2")) {
			repayTypeView.setText("先息后本");
		} else if (status.equals("4")) {
			repayTypeView.setText("等额本金");
		}

		repayTypeView.setTextColor(this.getResources().getColor(R.color.b7));
		// Uses the same repay_day and status condition as the submit checks. The end-date row
		// replaces the period row only when both hold.
		if (!repay_day.equals("0") && status.equals("2")) {
			endLayout.setVisibility(View.VISIBLE);
			deadlineLayout.setVisibility(View.GONE);
		} else {
			endLayout.setVisibility(View.GONE);
			deadlineLayout.setVisibility(View.VISIBLE);
		}
		// With status "2" neither the month nor the day icon shows; the unselected month icon is
		// displayed instead.
		if (!status.equals("2")) {
			// 投资时间
			if (intent.getString("period_type").equals("1")) {
				monthIcon.setVisibility(View.VISIBLE);
				dayIcon.setVisibility(View.GONE);
			} else {
				monthIcon.setVisibility(View.GONE);
				dayIcon.setVisibility(View.VISIBLE);
			}
		} else {
			monthIcon.setVisibility(View.GONE);
			dayIcon.setVisibility(View.GONE);
			monthUnselectedIcon.setVisibility(View.VISIBLE);
		}
		// 奖励金额类型
		if (intent.getString("reward_type").equals("1")) {
			percentIcon.setVisibility(View.VISIBLE);
			yuanIcon.setVisibility(View.GONE);
		} else {
			percentIcon.setVisibility(View.GONE);
			yuanIcon.setVisibility(View.VISIBLE);
		}

		// A blank stored end date becomes the placeholder, so the submit checks treat it as unset
		// rather than as an empty value.
		if (StringUtils.isBlank(endDateView.getText().toString())) {
			endDateView.setText("请选择");
		}
		beginDateView.setTextColor(this.getResources().getColor(R.color.b7));
	}

	/**
	 * Resets the entry fields for another record and sets reward to "0". The fee, platform name,
	 * status and icon states are kept.
	 */
	public void clearForm() {
		targetNameInput.setText("");
		amountInput.setText("");
		rateInput.setText("");
		periodInput.setText("");
		rewardInput.setText("0");
		endDateView.setText("请选择");
		beginDateView.setText("请选择");
		repayTypeView.setText("请选择");
	}

	/**
	 * <p>
	 * 显示日期选择器,并直接设置到给定的日期输入框,默认显示当前日期
	 * </p>
	 * 
	 * @param updateDateView
	 *            日期输入框
	 * */
	public void showDatePicker(TextView updateDateView) {
		// 初始日期为当前日期
		Calendar calendar = Calendar.getInstance();
		// Calendar.MONTH is zero-based, which matches what DatePickerDialog expects. The dialog
		// therefore opens on today's date.
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);
		// 初始化日期选择器
		DatePickerDialog datePickerDialog = new DatePickerDialog(this,new DateSetTextListener(this,updateDateView), year, month, day);
		datePickerDialog.show();
	}
	
	/**
	 * Posts the deletion of company_id. It reuses the dialog it is given, turning it into a
	 * success message or dismissing it, and toggles the loading view around the request.
	 */
	class DeleteLoanTask extends AsyncTask<Void, Integer, String> {
		final DepositsHistoryActivity owner = DepositsHistoryActivity.this;
		SweetAlertDialog progressDialog;
		public DeleteLoanTask(SweetAlertDialog progressDialog) {
			super();
			this.progressDialog = progressDialog;
		}

		@Override
		protected void onPreExecute() {
			if (!NetworkUtil.isConnected(activity)) {
				Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试",
						Toast.LENGTH_SHORT).show();
				loadingView.setVisibility(View.GONE);
			} else {
				loadingView.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected String doInBackground(Void... params) {
			HttpClient2 httpClient2 = new HttpClient2();
			Map<String, String> map = new HashMap<String, String>();
			map.put("loanID", company_id);
			
			Map<String, String> headers = new HashMap<String, String>();
			headers.put("tokenlogin", AppGlobals.token);
			// The Token is company_id encoded twice, the same double-encoding used for the add
			// request.
			headers.put("Token", Md5Utils.encode(Md5Utils.encode(company_id)));
			String url = "https://api.service.example/invests/delLoan?terminalType=3";
			return httpClient2.post(url, map, headers);
		}

		@Override
		protected void onPostExecute(String loginResult) {
			loadingView.setVisibility(View.GONE);
			if (StringUtils.isNotBlank(loginResult)) {
				try {
					JSONObject resultJson = JSON.parseObject(loginResult);
					// Code "200" turns the existing dialog into a non-cancelable success alert.
					// Codes "81" and "83" open the re-login dialog. Any other code shows the
					// server message. A parse failure or missing code ends in the network toast.
					if (resultJson.getString("code").equals("200")) {
						progressDialog.setCancelable(false);
						progressDialog.setTitleText("提示")
								.setContentText("删除成功")
								.setConfirmText("确定").showCancelButton(false)
								.setConfirmClickListener((new DepositsHistoryHomeClickListener(this)))
								.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
					} else if (resultJson.getString("code").equals("81")
							|| resultJson.getString("code").equals("83")) {
						ActivityStack.getInstance().showReloginDialog(activity,
								resultJson.getString("message"));
						progressDialog.dismiss();
					} else {
						ValidationUtils.showAlert(activity, resultJson.getString("message"));
						progressDialog.dismiss();
					}

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试",
							Toast.LENGTH_SHORT).show();
					progressDialog.dismiss();
				}
			} else {
				Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试",
						Toast.LENGTH_SHORT).show();
				progressDialog.dismiss();
			}
		}
	}
/**
 * 新增保存成功后的提示：再记一笔或去平台
 */
	public void showSaveSuccess(final Activity activity) {
		try {
		new SweetAlertDialog(this)
				.setTitleText("提示")
				.setContentText("保存成功")
				.setCancelBackground(true)
				.setCancelText("再记一笔")
				.setConfirmText("去平台")
				.showCancelButton(true)
				.setCancelClickListener(new DepositsResetClickListener(this))
				.setConfirmClickListener(
						new DepositsFinishNavigateListener(this, activity))
				.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 编辑保存成功后的提示
	 */
	public void showEditSuccess(Activity activity) {
		try {
		new SweetAlertDialog(this)
				.setTitleText("提示")
				.setContentText("编辑成功")
				.setConfirmText("确定")
				.setConfirmClickListener(new PlatformHomeNavigateListener(this, activity)).show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// 提交数据至服务器
	private class AddLoanTask extends AsyncTask<Void, Integer, String> {
		/**
		 * These empty maps are replaced by the constructor arguments before the task runs.
		 */
		Map<String, String> map = new HashMap<String, String>();
		Map<String, String> headers = new HashMap<String, String>();

		public AddLoanTask(Map<String, String> map, Map<String, String> headers) {
			super();
			this.map = map;
			this.headers = headers;
		}

		@Override
		protected void onPreExecute() {
			if (!NetworkUtil.isConnected(activity)) {
				Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试",
						Toast.LENGTH_SHORT).show();
				loadingView.setVisibility(View.GONE);
				submitLayout.setEnabled(true);
			} else {
				loadingView.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected String doInBackground(Void... params) {
			HttpClient2 httpClient2 = new HttpClient2();
			String url = "https://api.service.example/invests/addLoan?terminalType=3";
			return httpClient2.post(url, map, headers);
		}

		@Override
		protected void onPostExecute(String loginResult) {
			loadingView.setVisibility(View.GONE);
			// Re-enabled before the result is examined, so the user can retry after any failure.
			submitLayout.setEnabled(true);
			if (StringUtils.isNotBlank(loginResult)) {
				try {
					JSONObject resultJson = JSON.parseObject(loginResult);
					// Only "200" counts as success. On a new entry the current fee is saved under
					// the platform name, which initViews uses to prefill the next new entry.
					if (resultJson.getString("code").equals("200")) {
						if (updateFlag.equals("1")) {
							showEditSuccess(activity);
						} else {
							preferences.edit().putString(name, feeInput.getText().toString()).commit();
							showSaveSuccess(activity);
						}
					} else {
						ValidationUtils.showAlert(activity, resultJson.getString("message"));
					}

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
