/*
 * Handles the reply to the bond group request for BondGroupActivity: az gets the response text and
 * i gets an exception, and both first hide the loading view and end the list refresh. A response
 * with state "0" replaces the activity's rights list, refreshes the adapter and fills the start
 * amount, total amount and rate views. Any other state shows the response's msg in an alert, and
 * errors show a network toast.
 */
package com.lorvano.activity;

import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvano.bean.BoundGroupData;
import com.lorvano.util.ValidationUtils;

import org.apache.commons.lang3.StringUtils;

class BondGroupRequestCallback extends com.cjj.a.b_2 {
    final BondGroupActivity bondGroupActivity;

    BondGroupRequestCallback(BondGroupActivity bondGroupActivity) {
        this.bondGroupActivity = bondGroupActivity;
    }

    @Override
    public void az(String s) {
        super.az(s);
        bondGroupActivity.loadingView.setVisibility(View.GONE);
        // PullToRefresh强制认为本次刷新应该结束
        bondGroupActivity.listView.onRefreshComplete();
        try {
            // A blank or null response does nothing after the refresh ends: no list change, alert
            // or toast.
            if (StringUtils.isNotBlank(s)) {
                JSONObject joTemp = JSON.parseObject(s);
                // state is read as a string, so a JSON number 0 and a string "0" both count as
                // success.
                if ("0".equals(joTemp.getString("state"))) {
                    JSONObject joData = JSON.parseObject(joTemp.getString("data"));
                    String rightsJson = joData.getString("rights");
                    // rights is replaced by a new list, and the adapter is notified even when it
                    // is empty.
                    bondGroupActivity.rights = JSON.parseArray(rightsJson, BoundGroupData.RightsEntity.class);
                    bondGroupActivity.adapter.notifyDataSetChanged();
                    // Example: start_amount 1000 shows "1000元", and rate 8.5 below shows "8.5%".
                    bondGroupActivity.startAmountView.setText(joData.getString("start_amount") + "元");
                    bondGroupActivity.totalAmountView.setText(joData.getString("total_amount") + "元");
                    bondGroupActivity.rateView.setText(joData.getString("rate") + "%");
                } else {
                    ValidationUtils.showAlert(bondGroupActivity.activity, joTemp.getString("msg"));
                }
            }

        } catch (Exception e) {
            // Any exception while parsing or filling the views, such as a missing data object,
            // ends in the same toast that i shows.
            Toast.makeText(bondGroupActivity.getApplicationContext(), "当前网络异常，请稍后再试",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void i(Exception e) {
        super.i(e);
        bondGroupActivity.loadingView.setVisibility(View.GONE);
        // PullToRefresh强制认为本次刷新应该结束
        bondGroupActivity.listView.onRefreshComplete();
        Toast.makeText(bondGroupActivity.getApplicationContext(), "当前网络异常，请稍后再试",
                Toast.LENGTH_SHORT).show();
    }
}
