/*
 * Shows one investment product's figures and lets the user start a purchase. On create, the views
 * are bound, two 30dp slide animations run, and four description WebViews are loaded. Tapping a
 * header shows or hides its WebView. Every resume runs DetailLoadTask, which posts the detail
 * request off the main thread and fills the text views in showDetail. A positive margin_time
 * disables buying and schedules RateRefreshTask on the shared Timer to send a message to
 * timerHandler each second; otherwise the button's state follows the remaining amount. Submit
 * checks verification, canBuy and a minimum amount of 1, then opens the charge page with id and
 * amount.
 */
package com.lorvano.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brisalia.lorvano.R;
import com.lorvano.config.AppGlobals;
import com.lorvano.util.DensityUtil;
import com.lorvano.util.HttpClient2;
import com.lorvano.util.Md5Utils;
import com.lorvano.util.NavigationUtil;
import com.lorvano.util.NetworkUtil;
import com.lorvano.util.ValidationUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;

/**
 * [乐投保信息]<br/>
 * <br/>
 */
public class LorvanoInforActivity extends BaseSwipeActivity implements View.OnClickListener {
    /**
     * Explicit Activity reference, used as the Context inside the listener and the inner task
     * classes.
     */
    private Activity activity;

    /**
     * Collapsible description panes; each loads once in initViews with a different type value (1
     * to 4) and all share one WebViewClient.
     */
    private WebView productWeb, buyWeb, commonWeb,insuranceWeb;

    private TextView monthRate, seasonRate;
    private TextView rateNum, totalShare, totalEarnings;
    private TextView remainingAmount;

    /**
     * Reassigned in initViews, so after setup it holds the scroll view's animation, not the
     * message layout's.
     */
    private TranslateAnimation slideAnimation;
    private View loadingView;
    private LinearLayout messageLayout;
    /**
     * Product id from the launching intent's "id" extra; it is only used when building the charge
     * URL on submit.
     */
    private String id;
    private ScrollView accountScroll;
    private EditText amountInput;

    /**
     * Enabled, disabled, relabelled and recoloured by showDetail according to margin_time and
     * remaining.
     */
    TextView submitButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_letoubaoinfor_layout);
        activity = this;
        // initViews does not use id, so reading the extra after it is fine.
        initViews();
        id = getIntent().getStringExtra("id");
    }

    private void initViews() {
        loadingView = findViewById(R.id.ll_letoubaoinfor_loading);
        accountScroll = (ScrollView) findViewById(R.id.sv_myaccount);
        messageLayout = (LinearLayout) findViewById(R.id.ll_letoubaoinfor_message);
        messageLayout.setVisibility(View.VISIBLE);

        findViewById(R.id.iv_letoubaoinfor_back).setOnClickListener(this);
        findViewById(R.id.rl_ltbinfor_yueaccount).setOnClickListener(this);
        findViewById(R.id.rl_ltbinfor_jiaccount).setOnClickListener(this);
        findViewById(R.id.rl_bondgroup).setOnClickListener(this);
        findViewById(R.id.rl_history_acheieve).setOnClickListener(this);
        findViewById(R.id.rl_product_introduce).setOnClickListener(this);
        findViewById(R.id.rl_buy_problem).setOnClickListener(this);
        findViewById(R.id.rl_common_problem).setOnClickListener(this);
        findViewById(R.id.rl_common_insurance).setOnClickListener(this);

        amountInput = (EditText) findViewById(R.id.et_ltb_infor_amount);
        submitButton = (TextView) findViewById(R.id.tv_ltb_infor_submit);
        submitButton.setOnClickListener(this);

        seasonRate = (TextView) findViewById(R.id.tv_ji_rate);
        monthRate = (TextView) findViewById(R.id.tv_yue_rate);
        totalShare = (TextView) findViewById(R.id.tv_all_share);
        totalEarnings = (TextView) findViewById(R.id.tv_all_earnings);
        rateNum = (TextView) findViewById(R.id.tv_rate_num);
        remainingAmount = (TextView) findViewById(R.id.tv_onsell_num);

        productWeb = (WebView) findViewById(R.id.product_web);
        productWeb.setVerticalScrollBarEnabled(false);

        buyWeb = (WebView) findViewById(R.id.buy_web);
        buyWeb.setVerticalScrollBarEnabled(false);

        commonWeb = (WebView) findViewById(R.id.common_web);
        commonWeb.setVerticalScrollBarEnabled(false);

        insuranceWeb = (WebView) findViewById(R.id.common_insurance);
        insuranceWeb.setVerticalScrollBarEnabled(false);

        // Moves the message layout 30dp down over 1.5 seconds; fillAfter keeps it at the end
        // position.
        slideAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f,
                DensityUtil.dpToPx(activity, 30f));
        slideAnimation.setDuration(1500);
        slideAnimation.setFillAfter(true);
        messageLayout.startAnimation(slideAnimation);

        // The scroll view starts 30dp higher and slides into place; setAnimation attaches it so it
        // runs when the view is first drawn.
        slideAnimation = new TranslateAnimation(0.0f, 0.0f,
                -DensityUtil.dpToPx(activity, 30f), 0.0f);
        slideAnimation.setDuration(1500);
        slideAnimation.setFillAfter(true);
        accountScroll.setAnimation(slideAnimation);

        // One client instance serves all four WebViews.
        LorvanoInforWebViewClient webViewClient = new LorvanoInforWebViewClient(this);
        productWeb.setWebViewClient(webViewClient);
        buyWeb.setWebViewClient(webViewClient);
        commonWeb.setWebViewClient(webViewClient);
        insuranceWeb.setWebViewClient(webViewClient);
        productWeb.loadUrl("https://www.investapp.example/fmmobile/desc_item?type=1&product_id=1");
        buyWeb.loadUrl("https://www.investapp.example/fmmobile/desc_item?type=2&product_id=1");
        commonWeb.loadUrl("https://www.investapp.example/fmmobile/desc_item?type=3&product_id=1");
        insuranceWeb.loadUrl("https://www.investapp.example/fmmobile/desc_item?type=4&product_id=1");
        // Created once here; showDetail schedules countdown tasks on it and onDestroy cancels it.
        timer = new Timer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads details on every resume, so coming back from another screen refreshes the
        // figures and the button state.
        new DetailLoadTask().execute(new Void[0]);
    }

    /**
     * Set by showDetail: false while margin_time is positive. When false, a tap on submit does
     * nothing and shows no message.
     */
    boolean canBuy = true;

    @Override
    protected void onPause() {
        super.onPause();
        // Only the periodic task is cancelled; the Timer itself stays alive so the next resume can
        // schedule a new task if the margin is still positive.
        if (rateTimerTask != null) {
            rateTimerTask.cancel();
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_ltbinfor_yueaccount:  //跳到月化收益详情

                // An isVerifyName of "0" is treated as not verified; this check gates both detail pages
                // and buying.
                if (AppGlobals.isVerifyName.equals("0")) {
                    Toast.makeText(activity.getApplicationContext(), "未实名认证！请在更多界面进行实名认证", Toast.LENGTH_SHORT).show();
                } else {
                    NavigationUtil.startActivityWithId(LorvanoInforActivity.this, DcjxDetailActivity.class,1);

                }

                break;
            case R.id.rl_ltbinfor_jiaccount:   //跳到季化收益详情
                if (AppGlobals.isVerifyName.equals("0")) {
                    Toast.makeText(activity.getApplicationContext(), "未实名认证！请在更多界面进行实名认证", Toast.LENGTH_SHORT).show();
                } else {
                    NavigationUtil.startActivityWithId(LorvanoInforActivity.this, DcjxDetailActivity.class,2);
                }
                break;
            case R.id.rl_bondgroup:   //跳到保单池界面
                NavigationUtil.startActivity(LorvanoInforActivity.this, BondGroupActivity.class);
                break;
            case R.id.rl_history_acheieve:  //跳转到历史业绩
                NavigationUtil.startActivity(LorvanoInforActivity.this, MonthProfitCharActivity.class);
                break;
            case R.id.rl_product_introduce:   //产品介绍

                // Each header toggles its pane; any state other than GONE, including INVISIBLE,
                // switches the pane to GONE.
                if (productWeb.getVisibility() == View.GONE) {
                    productWeb.setVisibility(View.VISIBLE);
                } else {
                    productWeb.setVisibility(View.GONE);
                }
                break;
            case R.id.rl_buy_problem:  //购买问题

                if (buyWeb.getVisibility() == View.GONE) {
                    buyWeb.setVisibility(View.VISIBLE);
                } else {
                    buyWeb.setVisibility(View.GONE);
                }
                break;
            case R.id.rl_common_problem:   //本产品常见问题
                if (commonWeb.getVisibility() == View.GONE) {
                    commonWeb.setVisibility(View.VISIBLE);
                } else {
                    commonWeb.setVisibility(View.GONE);
                }
                break;
            case R.id.rl_common_insurance:   //产品保险
                if (insuranceWeb.getVisibility() == View.GONE) {
                    insuranceWeb.setVisibility(View.VISIBLE);
                } else {
                    insuranceWeb.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_letoubaoinfor_back:   //返回
                finish();
                break;

            // Checks run in order: verification, canBuy, blank input, parse, then the minimum
            // amount.
            case R.id.tv_ltb_infor_submit:

                if (AppGlobals.isVerifyName.equals("0")) {
                    Toast.makeText(activity.getApplicationContext(), "未实名认证！请在更多界面进行实名认证", Toast.LENGTH_SHORT).show();
                } else {
                    if (canBuy) {
                        String amount = amountInput.getText().toString();
                        if (StringUtils.isBlank(amount)) {
                            ValidationUtils.showAlert(activity, "请输入投资金额");
                        } else {
                            // Text that does not parse gets the same alert as blank input; the
                            // break leaves the switch.
                            Double d;
                            try {
                                d = Double.parseDouble(amount);
                            } catch (NumberFormatException e) {
                                ValidationUtils.showAlert(activity, "请输入投资金额");
                                break;
                            }
                            // For example, "0.5" parses to 0.5, which is below 1, so a toast
                            // appears; "1.0" passes and is sent as the raw text "1.0", not the
                            // parsed value.
                            if (1 > d) {
                                Toast.makeText(activity.getApplicationContext(), "乐投宝的起售金额不能小于1", Toast.LENGTH_SHORT).show();
                            } else {
                                NavigationUtil.startWebActivity(LorvanoInforActivity.this, HomechargeWebActivity.class, "https://www.investapp.example/p2petf/charge?id=" + id + "&amount_val=" + amount, "");
                            }
                        }

                    }

                }
                break;
        }
    }

    /**
     * Countdown state: marginTime comes from margin_time in showDetail; countdownStart and
     * savedMarginTime are zeroed in onDestroy.
     */
    Timer timer;
    private RateRefreshTask rateTimerTask;
    long marginTime;
    long elapsedSeconds;
    long countdownStart;
    long savedMarginTime;
    /**
     * Receives the what=1 messages that RateRefreshTask sends from the timer thread.
     */
    final Handler timerHandler = new CountdownHandler(this);

    @Override
    protected void onDestroy() {
        // Cancelling stops the timer thread and discards any scheduled task; the field is nulled
        // afterwards.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }


        if (rateTimerTask != null) {
            rateTimerTask = null;
        }

        countdownStart = 0;
        savedMarginTime = 0;
        super.onDestroy();
    }

    //详情请求
    private class DetailLoadTask extends AsyncTask {


        @Override
        protected void onPreExecute() {
            if (NetworkUtil.isNetworkAvailable(activity)) {
                loadingView.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(getApplicationContext(),
                        "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                loadingView.setVisibility(View.GONE);
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // execute is given a Void array, which becomes the varargs array itself, so this cast
            // holds.
            return requestDetail((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            // A null or empty response reaches showDetail, which reports it as a network error.
            String json = (String) o;
            showDetail(json);
        }

        /**
         * Sends two maps to the detail endpoint: the first carries the terminal type under both
         * key spellings plus the app name, and the second carries the login token and a hashed
         * token.
         */
        protected String requestDetail(Void... params) {
            HttpClient2 httpClient = new HttpClient2();
            Map<String, String> map = new HashMap<>();
            map.put("terminal_type", "3");
            map.put("terminalType", "3");
            map.put("app_name", "investapp");
            Map<String, String> map1 = new HashMap<>();
            map1.put("tokenlogin", AppGlobals.token);
            // Md5Utils.encode is applied twice to a fixed string.
            map1.put("token", Md5Utils.encode(Md5Utils.encode("TOKEN_SECRET_PLACEHOLDER")));
            String s = httpClient.post("https://api.investapp.example/tyqapp/getdetailinfo", map, map1);
            return s;
        }

        protected void showDetail(String json) {
            // The loading view is hidden first, so it disappears on every branch, including
            // exceptions.
            loadingView.setVisibility(View.GONE);
            try {
                if (StringUtils.isNotBlank(json)) {
                    JSONObject jsonObject = JSON.parseObject(json);
                    // Only state "0" counts as success; any other state shows the server's msg in
                    // an alert.
                    if ("0".equals(jsonObject.getString("state"))) {
                        JSONObject object = JSON.parseObject(jsonObject.getString("data"));
                        String rate = object.getString("rate");
                        if (rate != null && !"".equals(rate)) {
                            // Drops the last character, so a four-character rate displays its
                            // first three. A rate that is null or empty shows "0".
                            String substring = rate.substring(0, rate.length() - 1);
                            rateNum.setText(substring);
                        } else {
                            rateNum.setText("0");
                        }
                        remainingAmount.setText("在售份额:" + object.getString("remaining"));
                        totalShare.setText(object.getString("amount"));
                        totalEarnings.setText(object.getString("total_income"));
                        monthRate.setText(object.getString("month_rate"));
                        seasonRate.setText(object.getString("season_rate"));
                        String marginValue = object.getString("margin_time");
                        // A missing or non-numeric margin_time throws NumberFormatException here;
                        // the catch below then enables the button.
                        long margin = Long.parseLong(marginValue);
                        if (margin > 0) {
                            marginTime = margin;

                            submitButton.setEnabled(false);
                            // Cancelling the previous task keeps repeated resumes from stacking
                            // several one-second tasks on the same timer.
                            if (rateTimerTask != null) {
                                rateTimerTask.cancel();
                            }
                            rateTimerTask = new RateRefreshTask();
                            // Fires immediately, then every 1000 ms until cancelled in onPause or
                            // when the timer is cancelled in onDestroy.
                            timer.schedule(rateTimerTask, 0, 1000);
                           canBuy = false;
                        } else {
                            canBuy = true;
                            submitButton.setText("立即购买");
                            // Zero or negative remaining disables the button and greys it out; a
                            // value that does not parse falls into the catch.
                            if (Long.parseLong(object.getString("remaining")) > 0) {
                                submitButton.setEnabled(true);
                                submitButton.setBackgroundDrawable(getResources()
                                        .getDrawable(R.drawable.btn_ltbcanby_bg));
                            } else {
                                submitButton.setEnabled(false);
                                submitButton.setBackgroundColor(Color
                                        .parseColor("#FFDDDDDD"));
                            }
                        }
                    } else {
                            ValidationUtils.showAlert(activity, jsonObject.getString("msg"));
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The catch enables the button whatever state canBuy was left in.
                submitButton.setEnabled(true);
                submitButton.setBackgroundDrawable(getResources()
                        .getDrawable(R.drawable.btn_ltbcanby_bg));
                Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
            }

        }
    }


    /**
     * Runs on the Timer's background thread, so it touches no views and only posts a message to
     * timerHandler.
     */
    class RateRefreshTask extends TimerTask {

            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                timerHandler.sendMessage(message);
            }
        }

}
