/*
 * Handles a tap on the home buy button. If the global real-name flag is "0", a short toast asks
 * the user to verify first. Otherwise the charge page is opened in HomechargeWebActivity with an
 * empty second argument.
 */
package com.lorvano.activity;

import android.view.View;
import android.widget.Toast;

import com.lorvano.config.AppGlobals;
import com.lorvano.util.NavigationUtil;

class BuyClickListener implements android.view.View.OnClickListener {
    final HomePagerActivity.HomeListAdapter holder;

    BuyClickListener(HomePagerActivity.HomeListAdapter adapter) {
        holder = adapter;
    }

    @Override
    public void onClick(View view) {
        // isVerifyName "0" means no real-name verification, so the user is told to verify instead.
        if (AppGlobals.isVerifyName.equals("0")) {
            Toast.makeText(holder.host.activity.getApplicationContext(),
                           "未实名认证！请在更多界面进行实名认证", Toast.LENGTH_SHORT)
                 .show();
        } else {
            // The product id is fixed at 1 in this URL, unlike BuyItemClickListener, which appends
            // its own id.
            String url = "https://www.platform.example/p2petf/charge?product_id=1";
            NavigationUtil.startWebActivity(holder.host.activity, HomechargeWebActivity.class, url, "");
        }
    }
}
