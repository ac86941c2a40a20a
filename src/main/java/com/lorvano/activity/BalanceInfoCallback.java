/*
 * Handles the reply to a balance query on the account screen. It hides the loading view, ends the
 * pull-to-refresh and parses rs as JSON. With state "0" it fills the balance views and copies the
 * figures into AppGlobals; with "81" or "83" it opens the relogin dialog; any other state shows
 * the server message as an alert. An exception while parsing, and the i path, both show a
 * network-error toast.
 */
package com.lorvano.activity;

import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.text.NumberFormat;

import org.apache.commons.lang3.StringUtils;

import com.lorvano.config.AppGlobals;
import com.lorvano.util.ActivityStack;
import com.lorvano.util.ValidationUtils;

/**
 * 我的帐户
 * 余额查询异步执行回调（面向服务器刷新余额信息）
 */

class BalanceInfoCallback extends com.cjj.a.b_2 {
    final MyAccountActivity activity;

    BalanceInfoCallback(MyAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void az(String rs) {
        super.az(rs);

        // The indicators are cleared first, so they stop even when rs is blank and nothing else
        // happens.
        activity.loadingView.setVisibility(View.GONE);
        activity.refreshScrollView.onRefreshComplete();

        if (StringUtils.isNotBlank(rs)){
            try {
                JSONObject ret = JSON.parseObject(rs);

                if ("0".equals(ret.getString("state"))) {
                    JSONObject data = JSON.parseObject(ret.getString("data"));

                    // Setting a minimum of two fraction digits also lets the integer format keep
                    // two. With comma grouping, 1234.5 becomes "1,234.50" and 0.456 becomes
                    // "0.46".
                    NumberFormat numberInstance = NumberFormat.getIntegerInstance();
                    numberInstance.setMinimumFractionDigits(2);

                    // Each numeric field goes through Double.valueOf. A missing or non-numeric
                    // value throws into the catch, and the views already set before it stay
                    // updated.
                    activity.availableNumView.setText(numberInstance.format(Double.valueOf(data.getString("total_rights"))));
                    activity.blockedNumView.setText("可用余额:" + numberInstance.format(Double.valueOf(data.getString("available"))) + "元");

                    activity.ltbNumView.setText(data.getString("ltb_rights"));
                    activity.ltbProfitView.setText(numberInstance.format(Double.valueOf(data.getString("ltb_profit"))));

                    activity.ldcNumView.setText(data.getString("ldc_rights"));
                    activity.ldcProfitView.setText(numberInstance.format(Double.valueOf(data.getString("ldc_profit"))));

                    activity.wealthNumView.setText(data.getString("wealth"));

                    // AppGlobals gets the same text as the views, except the rights and wealth
                    // fields, which are stored unformatted.
                    AppGlobals.available = numberInstance.format(Double.valueOf(data.getString("available")));
                    AppGlobals.totalRights = numberInstance.format(Double.valueOf(data.getString("total_rights")));
                    AppGlobals.freeze = numberInstance.format(Double.valueOf(data.getString("freeze")));
                    AppGlobals.ltbRights = data.getString("ltb_rights");
                    AppGlobals.ltbProfit = numberInstance.format(Double.valueOf(data.getString("ltb_profit")));

                    AppGlobals.wealth = data.getString("wealth");
                    AppGlobals.ldcProfit = numberInstance.format(Double.valueOf(data.getString("ldc_profit")));

                    AppGlobals.ldcRights = data.getString("ldc_rights");

                    // The test is on the raw string, so only the exact text "0.00" hides the
                    // frozen-funds line.
                    if ("0.00".equals(data.getString("freeze"))) {
                        activity.totalNumView.setVisibility(View.GONE);
                    } else {
                        activity.totalNumView.setVisibility(View.VISIBLE);
                        activity.totalNumView.setText("冻结资金:" + numberInstance.format(Double.valueOf(data.getString("freeze"))) + "元");
                    }
                } else if(ret.getString("state").equals("81") ||
                        ret.getString("state").equals("83")){
                    // If state is absent, the first equals call above throws, and that also ends
                    // in the toast.
                    ActivityStack.getInstance().showReloginDialog(activity.activity,ret.getString("msg"));
                } else {
                    ValidationUtils.showAlert(activity.activity, ret.getString("msg"));
                }
            } catch (Exception e) {
                Toast.makeText(activity.getApplicationContext(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void i(Exception e) {
        super.i(e);

        Toast.makeText(activity.getApplicationContext(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();

        activity.loadingView.setVisibility(View.GONE);
        activity.refreshScrollView.onRefreshComplete();
    }
}
