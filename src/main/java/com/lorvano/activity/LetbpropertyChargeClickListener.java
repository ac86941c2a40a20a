/*
 * Confirm handler on a LetbpropertyActivity dialog. It opens the charge page in
 * HomechargeWebActivity with an empty title, then dismisses the dialog.
 */
package com.lorvano.activity;

import cn.pedant.SweetAlert.widget.SweetAlertDialog;

import com.lorvano.util.NavigationUtil;

class LetbpropertyChargeClickListener implements SweetAlertDialog.OnSweetClickListener {
	
	final LetbpropertyActivity activity;
	
	LetbpropertyChargeClickListener(LetbpropertyActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(SweetAlertDialog sweetAlertDialog) {
		// The title is passed empty. On that page HomechargeWebChromeClient fills it in from the
		// loaded page.
		NavigationUtil.startWebActivity(activity.activity, HomechargeWebActivity.class, "https://www.app-host.example/p2petf/charge", "");
		sweetAlertDialog.dismiss();
	}
}
