/*
 * Handles a tap on a row's agreement link by opening a web page through NavigationUtil, with the
 * row's item id appended as the item_id query value and a fixed title.
 */
package com.lorvano.planhome;

import android.view.View;

import com.lorvano.activity.HomeRegularWebActivity;
import com.lorvano.bean.LdcData;
import com.lorvano.util.NavigationUtil;

class AgreementClickListener2 implements View.OnClickListener {
	final LedingRepaidFragment.LedingsaveAdapter adapter;
	final LdcData data;

	AgreementClickListener2(LedingRepaidFragment.LedingsaveAdapter adapter, LdcData data) {
		this.adapter = adapter;
		this.data = data;
	}

	@Override
	public void onClick(View v) {
		// The activity comes from the adapter's owning fragment, so getActivity() gives null once
		// that fragment is detached.
		NavigationUtil
				.startWebActivity(
						adapter.getFragment().getActivity(),
						HomeRegularWebActivity.class,
						"https://www.lending-platform.example/Ldcnewmobile/check_agreement?item_id="
								+ data.getItem_id(), "乐定存服务协议");
	}
}
