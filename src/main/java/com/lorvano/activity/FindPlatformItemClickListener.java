/*
 * Reacts to a tap on a platform search result by first saving that item to the search history. If
 * the platform has a current product, a dialog asks whether to record a current (活期) or fixed (定期)
 * deposit. Otherwise it goes straight to DepositsHistoryActivity with the platform's repay day, id
 * and name.
 */
package com.lorvano.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.pedant.SweetAlert.widget.SweetAlertDialog;

import com.lorvano.bean.FindPlatformData;
import com.lorvano.util.NavigationUtil;

class FindPlatformItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final FindPlatformActvity host;

    FindPlatformItemClickListener(FindPlatformActvity activity) {
        host = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // position indexes searchResults directly, so the list must still match what the list view
        // shows.
        FindPlatformData data = host.searchResults.get(position);
        host.saveHistory(data);
        // The history is saved before branching, so it is recorded even if the dialog fails.
        if (data.isIsExistAlive()) {
            try {
                // The cancel button picks 活期 and the confirm button picks 定期. If the dialog cannot
                // be built or shown, the error is only printed and the tap does nothing more.
                new SweetAlertDialog(host.activity).setTitleText("请选择记账类型")
                                                   .setCancelText("活期").setConfirmText("定期")
                                                   .setCancelBackground(true).showCancelButton(true)
                                                   .setCancelClickListener(new CurrentDepositConfirmListener(this, data))
                                                   .setConfirmClickListener(new FixedDepositConfirmListener(this, data))
                                                   .show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // These are the same three extras that FixedDepositConfirmListener sends.
            Bundle bundle = new Bundle();
            bundle.putString("repay_day", data.getRepay_day());
            bundle.putString("id", data.getId());
            bundle.putString("name", data.getName());
            NavigationUtil.startActivityWithBundle(
                    host.activity, DepositsHistoryActivity.class,
                    bundle);
        }
    }
}
