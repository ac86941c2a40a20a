/*
 * Opens the purchase page for one product. Each listener is built with a product id, and a tap
 * either shows the real-name toast or loads buyitem for that id in HomechargeWebActivity. The
 * constructor also reads a stored verification string from the host activity's preferences.
 */
package com.lorvano.activity;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.lorvano.config.AppGlobals;
import com.lorvano.util.Md5Utils;
import com.lorvano.util.NavigationUtil;

class BuyItemClickListener implements android.view.View.OnClickListener {
    final String productId;
    final HomePagerActivity.HomeListAdapter holder;
    String verifyFlag;

    BuyItemClickListener(HomePagerActivity.HomeListAdapter adapter, String productId) {
        holder = adapter;
        this.productId = productId;
        // The cast requires holder.host to be a HomePagerActivity, or construction throws
        // ClassCastException.
        SharedPreferences preferences = ((HomePagerActivity) holder.host).preferences;
        // The preference key is the Md5Utils encoding of "is_verify_name", and a missing entry
        // gives an empty string.
        verifyFlag = preferences.getString(Md5Utils.encode("is_verify_name"), "");
    }

    @Override
    public void onClick(View view) {
        // Same isVerifyName "0" check as BuyClickListener.
        if (AppGlobals.isVerifyName.equals("0")) {
            Toast.makeText(holder.host.activity.getApplicationContext(),
                           "未实名认证！请在更多界面进行实名认证", Toast.LENGTH_SHORT)
                 .show();
        } else {
            // The id is appended without encoding, so a productId of "12" yields a URL ending in
            // buyitem?id=12.
            String url = "https://www.platform.example/ledeposit/buyitem?id=" + productId;
            NavigationUtil.startWebActivity(holder.host.activity, HomechargeWebActivity.class, url, "");
        }
    }
}
