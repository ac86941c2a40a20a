/*
 * Udesk user-info callback for MoreActivity. Success writes a fixed line to the error log, and
 * failure is ignored.
 */
package com.lorvano.activity;

import android.util.Log;

import cn.udesk.saas.sdk.OnUserInfoCallback;

class UdeskUserInfoCallback implements OnUserInfoCallback {
	final MoreActivity activity;
	UdeskUserInfoCallback(MoreActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(String msg) {
		Log.e("onSuccess", "onSuccess");
	}
	
	@Override
	public void onFail(String arg0) {

	}
}
