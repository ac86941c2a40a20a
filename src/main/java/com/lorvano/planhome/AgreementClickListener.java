/*
 * Opens the service agreement web page for one LdcData row when its agreement text is tapped.
 * LdcAdapter.getView attaches a fresh instance on every bind, so the held item matches the row
 * shown.
 */
package com.lorvano.planhome;

import android.view.View;

import com.lorvano.activity.HomeRegularWebActivity;
import com.lorvano.bean.LdcData;
import com.lorvano.util.NavigationUtil;

class AgreementClickListener implements View.OnClickListener {
    final LedingSaveFragment.LdcAdapter adapter;
    final LdcData item;

    AgreementClickListener(LedingSaveFragment.LdcAdapter adapter, LdcData item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // The Activity is taken from the adapter's fragment at click time, and the page URL is
        // built from the row's item id.
        NavigationUtil.startWebActivity(
                adapter.getFragment().getActivity(),
                HomeRegularWebActivity.class,
                "https://www.p2p-platform.example/Ldcnewmobile/check_agreement?item_id=" +item.getItem_id(),
                "乐定存服务协议"
        );
    }
}
