/*
 * Click listener for a row in LedingSaveActivity's list. It opens HomeRegularWebActivity on the
 * agreement page for that row's LdcData item, using the adapter's activity as the context.
 */
package com.lorvano.activity;

import android.view.View;

import com.lorvano.bean.LdcData;
import com.lorvano.util.NavigationUtil;

// 打开协议页面
class LdcAgreementClickListener implements View.OnClickListener {
	final LedingSaveActivity.LdcListAdapter holder;
	final LdcData data;
	LdcAgreementClickListener(LedingSaveActivity.LdcListAdapter holder,LdcData data)
	{
		this.holder = holder;
		this.data = data;
	}
	
	@Override
	public void onClick(View view) {

		// The item id is added to the URL as it is. If getItem_id() is null, the query ends in the
		// text "null".
		NavigationUtil.startWebActivity(holder.activity, HomeRegularWebActivity.class,
				"https://www.app-host.example/Ldcnewmobile/check_agreement?item_id=" + data.getItem_id(), "安盈定期服务协议");
	}
}
