package com.lorvano.planhome;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.lorvano.activity.CombinationInfoActivity;
import com.lorvano.bean.LdcData;
import com.lorvano.config.AppGlobals;
import com.lorvano.util.Md5Utils;
import com.lorvano.util.NavigationUtil;

/**
 * Handles taps on LedingSaveFragment's rows by reading fragment.ldcList at the time of the tap.
 */
class LedingItemClickListener implements AdapterView.OnItemClickListener {
    final LedingSaveFragment fragment;

    LedingItemClickListener(LedingSaveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // the first two positions are the pull-to-refresh header and the list header
        if (position >= 2) {
            // Rows whose status is "待起息" or "撮合中" have no detail page, so a toast is shown
            // instead.
            String status = fragment.ldcList.get(position - 2).getStatus();
            if ("待起息".equals(status) || "撮合中".equals(status)) {
                Toast.makeText(fragment.activity.getApplicationContext(),
                        "暂没有详细债权信息", Toast.LENGTH_SHORT).show();
            } else {
                // Opens the detail screen by item id. It then stores the id and name in AppGlobals
                // and in the "lorvano" prefs under MD5-hashed keys, with one synchronous commit
                // per key.
                NavigationUtil.startActivityWithKey(fragment.activity, CombinationInfoActivity.class, fragment.ldcList.get(position - 2).getItem_id());
                AppGlobals.itemId = fragment.ldcList.get(position - 2).getItem_id();
                AppGlobals.itemName = fragment.ldcList.get(position - 2).getName();
                fragment.preferences.edit().putString(Md5Utils.encode("item_idString"), AppGlobals.itemId).commit();
                fragment.preferences.edit().putString(Md5Utils.encode("Account_name"), AppGlobals.itemName).commit();

            }
        }
    }
}
