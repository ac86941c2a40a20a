/*
 * Shows a user's holdings summary: total rights and profit, plus current, monthly and seasonal
 * amounts with their income. LoadPropertyTask fetches the figures with the token, fills the text
 * views and stores total_rights in AppGlobals.ltbShares. The monthly and seasonal transfer buttons
 * later read that value and AppGlobals.isVerifyName to choose between a toast, a prompt dialog and
 * a web page. The task runs on create and after result code 1001 for request code 1, and its
 * completion also ends any pull-to-refresh in progress. Other buttons open the redeem page or the
 * detail screen for each term, or close the screen.
 */
package com.lorvano.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.widget.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.librarys.PullToRefreshBase;
import com.handmark.pulltorefresh.librarys.PullToRefreshScrollView;
import com.brisalia.lorvano.R;
import com.lorvano.config.AppGlobals;
import com.lorvano.util.AccountService;
import com.lorvano.util.ActivityStack;
import com.lorvano.util.DateUtil;
import com.lorvano.util.HttpClient2;
import com.lorvano.util.NavigationUtil;
import com.lorvano.util.NetworkUtil;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class LetbpropertyActivity extends BaseSwipeActivity implements View.OnClickListener {
    private TextView totalRightsView, totalProfitView, activityHoldersView, activityIncomeView, monthHoldersView,
            monthIncomeView, seasonHoldersView, seasonIncomeView;
    private View loadingView;
    private PullToRefreshScrollView scrollView;
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_letoubproperty_layout);
        initViews();
        new LoadPropertyTask().execute();
    }

    private void initViews() {
        scrollView = (PullToRefreshScrollView) findViewById(R.id.sv_letouproper);
        // The label is computed once, so both the last-updated and the refreshing labels show when
        // the screen was built, not when a refresh starts.
        String label = DateUtil.getChineseDateTime();
        // 刷新提示文字设置  
        scrollView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        scrollView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        scrollView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        scrollView.getLoadingLayoutProxy().setRefreshingLabel(label);
        // Only a pull down from the top triggers a refresh.
        scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // The listener receives this activity; onPostExecute calls onRefreshComplete so the pull
        // header closes after each load.
        scrollView.setOnRefreshListener(new LetbpropertyRefreshListener(LetbpropertyActivity.this));

        loadingView = findViewById(R.id.ll_ltbproperty_loading);
        totalRightsView = (TextView) findViewById(R.id.tv_letoubproperty_num);
        totalProfitView = (TextView) findViewById(R.id.tv_letoubincome_num);
        activityHoldersView = (TextView) findViewById(R.id.tv_activity_holdersnum);
        activityIncomeView = (TextView) findViewById(R.id.tv_activity_incomenum);
        monthHoldersView = (TextView) findViewById(R.id.tv_mouth_holdersnum);
        monthIncomeView = (TextView) findViewById(R.id.tv_mouth_incomenum);
        seasonHoldersView = (TextView) findViewById(R.id.tv_season_holdersnum);
        seasonIncomeView = (TextView) findViewById(R.id.tv_season_incomenum);
        findViewById(R.id.tv_letoub_redeem).setOnClickListener(this);
        findViewById(R.id.tv_mouth_into).setOnClickListener(this);
        findViewById(R.id.rl_season_into).setOnClickListener(this);
        findViewById(R.id.iv_letoubproperty_back).setOnClickListener(this);
        findViewById(R.id.rl_letoubproper_mouth).setOnClickListener(this);
        findViewById(R.id.rl_letoubproper_season).setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 coming back with result code 1001 reloads the figures; every other
        // result just reaches the superclass call below.
        if (requestCode == 1 && resultCode == 1001) {
            new LoadPropertyTask().execute();
            //发起请求后，拉去数据
            AccountService.fetchLtbRights(activity);
            AccountService.fetchAccountInfo(activity);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        String ltbShares;
        switch (v.getId()) {
            case R.id.iv_letoubproperty_back:
                this.finish();
                break;
            case R.id.tv_letoub_redeem:
                // An isVerifyName of "0" is treated as not verified by real name, which blocks
                // redemption.
                if (AppGlobals.isVerifyName.equals("0")) {
                    Toast.makeText(getApplicationContext(), "未实名认证！请在更多界面进行实名认证", Toast.LENGTH_SHORT).show();
                } else {
                    NavigationUtil.startWebActivity(this, AccentRedeemWebActivity.class,
                            "https://www.lendingapp.example/ltbetf/withdraw", "");
                }
                break;
            case R.id.tv_mouth_into:
                // ltbShares is filled from total_rights after a successful load. While it is
                // still empty, the tap does nothing.
                ltbShares = AppGlobals.ltbShares;
                if (AppGlobals.isVerifyName.equals("0")) {
                    Toast.makeText(getApplicationContext(), "未实名认证！请在更多界面进行实名认证", Toast.LENGTH_SHORT).show();
                } else {
                    // Integer.parseInt accepts only a whole-number string, so a stored
                    // total_rights such as "1500.00" throws, and the tap ends in the catch with
                    // nothing shown.
                    if (!ltbShares.equals("")) {
                        try {
                            int frozen_amount = Integer.parseInt(ltbShares);
                            // There are three bands. 0 shows the first prompt, and 1 to 999, or
                            // any negative value, shows the second. 1000 or more opens the
                            // transfer page. For example, "1500" opens the page and "600" shows
                            // the second prompt.
                            if (frozen_amount == 0) {
                                showDialog(activity, "您还没有持有乐投宝份额，购买后即可转入定期账户", "立即购买");
                            } else if (frozen_amount < 1000) {
                                showDialog(activity, "您持有的乐投宝份额不足1000，继续购买后即可转入定期账户", "继续购买");
                            } else {
                                // The id query value selects the term: 1 for this monthly button
                                // and 2 in the seasonal case below.
                                NavigationUtil.startWebActivity(this, HomeRegularWebActivity.class,
                                        "https://www.lendingapp.example/fixture/import?id=1", "");
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case R.id.rl_season_into:
                // Same verification check and share thresholds as the monthly case; only the page
                // id differs.
                ltbShares = AppGlobals.ltbShares;
                if (AppGlobals.isVerifyName.equals("0")) {
                    Toast.makeText(getApplicationContext(), "未实名认证！请在更多界面进行实名认证", Toast.LENGTH_SHORT).show();
                } else {
                    if (!ltbShares.equals("")) {
                        try {
                            int frozen_amount = Integer.parseInt(ltbShares);
                            if (frozen_amount == 0) {
                                showDialog(activity, "您还没有持有乐投宝份额，购买后即可转入定期账户", "立即购买");
                            } else if (frozen_amount < 1000) {
                                showDialog(activity, "您持有的乐投宝份额不足1000，继续购买后即可转入定期账户", "继续购买");
                            } else {
                                NavigationUtil.startWebActivity(this, HomeRegularWebActivity.class,
                                        "https://www.lendingapp.example/fixture/import?id=2", "");
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case R.id.rl_letoubproper_mouth:// 进入定期资产详情
                // The detail screen receives the same 1 (month) or 2 (season) that the import
                // pages use.
                NavigationUtil.startActivityWithId(activity, DcjxDetailActivity.class, 1);
                break;
            case R.id.rl_letoubproper_season:// 进入定期资产详情
                NavigationUtil.startActivityWithId(activity, DcjxDetailActivity.class, 2);
                break;
            default:
                break;
        }
    }

    /**
     * exp becomes the body text and type the confirm button label. Any exception while building or
     * showing the dialog is printed, and the tap then has no visible effect.
     */
    private void showDialog(Context context, String exp, String type) {
        try {
            new SweetAlertDialog(this).setTitleText("提示").setContentText(exp).setCancelText("取消")
                    .setConfirmText(type).showCancelButton(true)
                    .setCancelClickListener(new LetbpropertyDismissListener(this))
                    .setConfirmClickListener(new LetbpropertyChargeClickListener(this)).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class LoadPropertyTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            // As in the other screen, the check only chooses between toast and spinner;
            // doInBackground still runs.
            if (!NetworkUtil.isNetworkAvailable(LetbpropertyActivity.this)) {
                Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                loadingView.setVisibility(View.GONE);
            } else {
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            HttpClient2 httpClient = new HttpClient2();
            Map<String, String> sysParams = new HashMap<String, String>();
            sysParams.put("token", AppGlobals.token);
            // No API parameters are sent; the token alone identifies the account.
            return httpClient.request("https://www.lendingapp.example/Ldcnewmobile/ltb_assets", null, sysParams);
        }

        @Override
        protected void onPostExecute(String result) {
            // The spinner and the refresh header are reset before parsing so they clear on every
            // outcome.
            loadingView.setVisibility(View.GONE);
            scrollView.onRefreshComplete();
            if (StringUtils.isNotBlank(result)) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = JSON.parseObject(result);
                    // A reply without a state key makes getString return null, so equals throws.
                    // That and any later failure jump to the catch, and views set before the
                    // failing line keep their new values.
                    if (jsonObject.getString("state").equals("0")) {
                        JSONObject jo = JSON.parseObject(jsonObject.getString("data"));
                        // getIntegerInstance allows no fraction digits, and raising the minimum to
                        // 2 also raises the maximum to 2. Amounts therefore show exactly two
                        // decimals with locale grouping, e.g. "12345.678" becomes "12,345.68"
                        // where commas group.
                        NumberFormat formatter = NumberFormat.getIntegerInstance();
                        formatter.setMinimumFractionDigits(2);
                        // Double.valueOf throws for a missing or non-numeric field, which skips
                        // the rest of this block, including the ltbShares update.
                        totalRightsView.setText(formatter.format(Double.valueOf(jo.getString("total_rights"))));
                        totalProfitView.setText(formatter.format(Double.valueOf(jo.getString("total_profit"))));
                        // Holder counts and amounts are shown as the raw strings the server sends,
                        // without formatting.
                        activityHoldersView.setText(jo.getString("ltb_rights"));
                        activityIncomeView.setText(formatter.format(Double.valueOf(jo.getString("last_profit"))));
                        monthHoldersView.setText(jo.getString("month_amount"));
                        monthIncomeView.setText(formatter.format(Double.valueOf(jo.getString("month_profit"))));
                        seasonHoldersView.setText(jo.getString("season_amount"));
                        seasonIncomeView.setText(formatter.format(Double.valueOf(jo.getString("season_profit"))));
                        // Stored unformatted and only after every view is set, since the transfer
                        // buttons parse it as a whole number.
                        AppGlobals.ltbShares = jo.getString("total_rights");
                    } else if (jsonObject.getString("state").equals("81")
                            || jsonObject.getString("state").equals("83")) {
                        // States 81 and 83 both open the relogin dialog with the server's msg; any
                        // other non-zero state only shows msg as a toast.
                        ActivityStack.getInstance().showReloginDialog(activity, jsonObject.getString("msg"));

                    } else {
                        Toast.makeText(getApplicationContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // malformed responses are ignored
                }
            } else {
                // Null, empty and whitespace-only replies all count as a failed request here.
                Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
