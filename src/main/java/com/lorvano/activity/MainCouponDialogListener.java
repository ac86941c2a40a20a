/*
 * Button listener for MainActivity's coupon dialog. It closes the dialog, stores "loginnum" as 1
 * in the activity's preferences, and opens the coupon page in AccentRedEnvelopeWebActivity.
 */
package com.lorvano.activity;

import android.content.DialogInterface;

import com.lorvano.util.NavigationUtil;

class MainCouponDialogListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	MainCouponDialogListener(MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialogInterface, int paramInt) {
		dialogInterface.dismiss();
		// commit() writes the value synchronously before the web page is opened.
		activity.preferences.edit().putInt("loginnum", 1).commit();
		NavigationUtil.startWebActivity(activity, AccentRedEnvelopeWebActivity.class, "https://www.app-host.example/member/mycoupon", "");
	}
}
