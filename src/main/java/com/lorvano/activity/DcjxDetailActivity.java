/*
 * Shows the holdings of one fixed-term account, quarterly or monthly, chosen by the "id" intent
 * extra, and handles its transfer-in and info actions. onCreate binds the views and starts
 * LoadDcjxTask. The task posts the account type with the stored token, parses the JSON reply,
 * refills the list that the adapter shares, and fills in the amount and rate fields. The
 * transfer-in button checks the stored verification flag and share count, then either prompts to
 * buy more or opens the transfer web page. A matching activity result reloads the list and
 * refreshes the account data through AccountService.
 */
package com.lorvano.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.widget.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brisalia.lorvano.R;
import com.lorvano.adapter.DcjxAdapter;
import com.lorvano.bean.DcjxData;
import com.lorvano.config.AppGlobals;
import com.lorvano.util.AccountService;
import com.lorvano.util.ActivityStack;
import com.lorvano.util.HttpClient2;
import com.lorvano.util.NavigationUtil;
import com.lorvano.util.NetworkUtil;
import com.lorvano.util.ValidationUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class DcjxDetailActivity extends BaseSwipeActivity implements
        View.OnClickListener {
    /**
     * Holds this activity so the background task's callbacks can pass it as the context for
     * dialogs and for AccountService.
     */
    Activity hostActivity;

    // 1 = monthly account, 2 = quarterly account
    int accountType;
    private TextView titleText;
    private TextView numText;
    private TextView totalUnitText;
    private TextView blockedNumText;
    private TextView blockedDateText;
    private ListView detailListView;
    private TextView noticeText;
    private LinearLayout loadingLayout;
    private DcjxAdapter detailAdapter;
    /**
     * The same list instance is handed to DcjxAdapter, so it is cleared and refilled in place
     * rather than replaced; a new list would leave the adapter showing old rows.
     */
    private List<DcjxData> dataList = new ArrayList<DcjxData>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dcjxdetail);
        hostActivity = this;

        // A missing extra gives -1. The header then gets no labels, and the empty-list toast and
        // transfer URL fall through to the monthly branch.
        accountType = getIntent().getIntExtra("id", -1);

        initViews();
    }

    private void initViews() {

        titleText = (TextView) findViewById(R.id.dc_title);
        numText = (TextView) findViewById(R.id.dc_num);
        totalUnitText = (TextView) findViewById(R.id.dc_total_unit);
        blockedNumText = (TextView) findViewById(R.id.dc_bloked_num);
        blockedDateText = (TextView) findViewById(R.id.dc_bloked_date);
        detailListView = (ListView) findViewById(R.id.dc_listview__detail);
        noticeText = (TextView) findViewById(R.id.dc_bj);
        loadingLayout = (LinearLayout) findViewById(R.id.dc_loading);

        findViewById(R.id.dc_input).setOnClickListener(this);
        findViewById(R.id.dc_back).setOnClickListener(this);
        findViewById(R.id.dc_detail).setOnClickListener(this);

        detailAdapter = new DcjxAdapter(this, dataList);

        // A plain TextView, 32 pixels tall with a light grey background, is added as a non-data
        // header row that spaces the list from the content above it.
        TextView headView2 = new TextView(this);
        headView2.setLayoutParams(new ListView.LayoutParams(
                ListView.LayoutParams.MATCH_PARENT, 32));

        headView2.setBackgroundColor(Color.rgb(243, 243, 243));

        detailListView.addHeaderView(headView2);
        detailListView.setAdapter(detailAdapter);


        // Loading starts as soon as the views exist. handleResponse writes to these views on the
        // main thread once the request finishes.
        new LoadDcjxTask().execute();
    }

    /**
     * Sets the title, unit and lock-period labels for the account type and toasts a no-holdings
     * notice. It is called only after dataList has been filtered, so the empty check sees only
     * entries of this type.
     */
    private void updateHeaderAndCheckEmpty() {
        if (accountType == 2) {
            titleText.setText("季账户");
            totalUnitText.setText("季账户");
            blockedDateText.setText("3个月");

        } else if (accountType == 1) {
            titleText.setText("月账户");
            totalUnitText.setText("月账户");
            blockedDateText.setText("1个月");

        }
        if (dataList.size() == 0) {
            if (accountType == 2) {
                Toast.makeText(getApplicationContext(), "您还未持有乐投宝季账户份额", Toast.LENGTH_SHORT)
                        .show();
            } else {
                Toast.makeText(getApplicationContext(), "您还未持有乐投宝月账户份额", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dc_input:
                // An isVerifyName of "0" is treated as not verified, and nothing else is checked.
                if (AppGlobals.isVerifyName.equals("0")) {
                    Toast.makeText(getApplicationContext(), "未实名认证！请在更多界面进行实名认证", Toast.LENGTH_SHORT).show();
                } else {
                    // The 乐投宝 share count (ltbShares) must be a whole number. A blank value does
                    // nothing, and a value like "1000.50" throws NumberFormatException, which is
                    // swallowed silently. The amount is tiered: 0 gives a buy prompt, anything below 1000
                    // (including negatives) gives a continue-buying prompt, and 1000 or more opens
                    // the transfer page.
                    String lbfz = AppGlobals.ltbShares;
                    // An empty string skips every prompt and navigation, so the click does
                    // nothing.
                    if (!lbfz.equals("")) {
                        try {
                            int lb = Integer.parseInt(lbfz);
                            if (lb == 0) {
                                showConfirmDialog(hostActivity, "您还没有持有乐投宝份额，购买后即可转入定期账户", "立即购买");
                            } else if (lb < 1000) {
                                showConfirmDialog(hostActivity, "您持有的乐投宝份额不足1000，继续购买后即可转入定期账户", "继续购买");
                            } else {

                                // The page query's id mirrors accountType. Any value other than 2,
                                // including -1, opens the id=1 page.
                                if (accountType == 2) {
                                    NavigationUtil.startWebActivity(this,
                                            HomeRegularWebActivity.class,
                                            "https://www.app.example/fixture/import?id=2", "");
                                } else {
                                    NavigationUtil.startWebActivity(this,
                                            HomeRegularWebActivity.class,
                                            "https://www.app.example/fixture/import?id=1", "");
                                }
                            }
                        } catch (NumberFormatException em) {
                            em.printStackTrace();
                        }
                    }
                }
                break;
            case R.id.dc_back:
                finish();
                break;

            case R.id.dc_detail:

                NavigationUtil.startWebActivity(this,
                        HomeRegularWebActivity.class,
                        "https://www.app.example/Notifybackmobile/regular", "定期账户介绍");
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 paired with result code 1001 triggers a refresh. The list is
        // reloaded, and the share count and account info are fetched again so that the next
        // transfer-in check uses current values.
        if (requestCode == 1 && resultCode == 1001) {
            new LoadDcjxTask().execute();
            AccountService.fetchLtbRights(hostActivity);
            AccountService.fetchAccountInfo(hostActivity);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The confirm and cancel actions are delegated to the two listener objects, each given this
     * activity. Any exception thrown while building or showing the dialog is printed and the
     * dialog is skipped.
     */
    private void showConfirmDialog(Context context, String msg, String btnMsg) {
        try {
            new SweetAlertDialog(this)
                    .setTitleText("提示")
                    .setContentText(msg)
                    .setCancelText("取消")
                    .setConfirmText(btnMsg)
                    .showCancelButton(true)
                    .setCancelClickListener(new DismissClickListener2(this))
                    .setConfirmClickListener(
                            new ChargeRedirectClickListener(this)).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the list request off the main thread. onPreExecute and onPostExecute run on the main
     * thread, so all view updates stay in those two methods.
     */
    private class LoadDcjxTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            return requestRegularList(params);
        }

        @Override
        protected void onPostExecute(String response) {
            handleResponse(response);
        }

        @Override
        protected void onPreExecute() {
            // This check only sets the toast and the loading indicator. doInBackground still runs
            // afterwards, and a failed request then reaches handleResponse as a blank or
            // unparsable reply.
            if (!NetworkUtil.isNetworkAvailable(DcjxDetailActivity.this)) {
                Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试",
                        Toast.LENGTH_SHORT).show();

                loadingLayout.setVisibility(View.GONE);
            } else {
                loadingLayout.setVisibility(View.VISIBLE);
            }
        }

        protected String requestRegularList(Void... params) {

            String result;
            HttpClient2 httpClient = new HttpClient2();
            HashMap<String, String> data = new HashMap<String, String>();
            // The account type goes as a string under the parameter name held in AppGlobals, for
            // example "2" for the quarterly account.
            data.put(AppGlobals.typeParam, accountType + "");
            HashMap<String, String> header = new HashMap<String, String>();
            // The session token travels in a header. A reply with state 81 or 83 leads to the
            // re-login dialog below.
            header.put("token", AppGlobals.token);
            result = httpClient.request(
                    "https://www.app.example/Certificationnewmobile/regular_list", data,
                    header);
            return result;
        }

        protected void handleResponse(String response) {

            // Hidden first, so the indicator clears on every outcome, including parse failures.
            loadingLayout.setVisibility(View.GONE);
            if (StringUtils.isNotBlank(response)) {
                try {
                    JSONObject jsonObject = JSON.parseObject(response);
                    String state = jsonObject.getString("state");
                    // State "0" is the only success path. States 81 and 83 show the re-login
                    // dialog with the server message, and any other state shows the message as an
                    // alert.
                    if (state.equals("0")) {
                        JSONObject data = JSON.parseObject(jsonObject.getString("data"));
                        String TFR = data.getString("today_fixture_rate");
                        String normal_toatal = data.getString("normal_total");
                        String today_fixture_rate = data.getString("today_fixture_rate");
                        JSONArray listjson = JSON.parseArray(data.getString("list"));
                        dataList.clear();
                        // A DcjxData object is built for every entry, but only entries whose
                        // "type" string equals accountType as text are kept. With accountType 2,
                        // an entry of type "1" is dropped.
                        for (int i = 0; i < listjson.size(); i++) {
                            JSONObject object = listjson.getJSONObject(i);
                            DcjxData d = new DcjxData();
                            d.setId(object.getString("id"));
                            d.setStartTime(object.getString("start_time"));
                            d.setEndTime(object.getString("end_time"));
                            d.setUid(object.getString("uid"));
                            d.setInputNum(object.getString("rights"));
                            d.setAction(object.getString("action"));
                            d.setYearFit(object.getString("rate"));
                            // keep only entries of the account type shown here
                            if ((accountType + "").equals(object.getString("type"))) {
                                dataList.add(d);
                            }

                        }
                        // Tells the adapter its data changed so the ListView rebuilds its rows
                        // from the refilled list.
                        detailAdapter.notifyDataSetInvalidated();


                        // getIntegerInstance allows no decimals, and setting the minimum to 2
                        // raises the maximum to 2 as well. Values therefore show exactly two
                        // decimals with half-even rounding, for example 1234.5 becoming "1,234.50"
                        // in a US locale.
                        NumberFormat nf = NumberFormat.getIntegerInstance();
                        nf.setMinimumFractionDigits(2);
                        JSONObject data2 = JSON.parseObject(data.getString("fixture_account"));
                        String id = data2.getString("id");
                        String normal_amount = data2.getString("normal_amount");
                        String gold_amount = data2.getString("gold_amount");

                        // The quarterly account reads gold_amount and every other type reads
                        // normal_amount. A null or non-numeric value makes Double.valueOf throw,
                        // and the catch below turns that into the network toast.
                        if (accountType == 2) {
                            numText.setText(nf.format(Double.valueOf(gold_amount)));
                        } else {
                            numText.setText(nf.format(Double.valueOf(normal_amount)));
                        }
                        // The lock-amount field shows today_fixture_rate followed by a percent
                        // sign, for example "4.5" becoming "4.5%".
                        blockedNumText.setText(TFR + "%");
                        numText = (TextView) findViewById(R.id.dc_num);
                        updateHeaderAndCheckEmpty();

                    } else if (state.equals("81") || state.equals("83")) {
                        ActivityStack.getInstance().showReloginDialog(
                                hostActivity,
                                jsonObject.getString("msg"));
                    } else {

                        ValidationUtils.showAlert(hostActivity,
                                jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    // Any exception in this block, such as a missing state, data or list field,
                    // ends here with the same toast used for connection failures, and the views
                    // keep their earlier values.
                    Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试",
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                // A null, empty or whitespace-only response counts as a network failure.
                Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

}
