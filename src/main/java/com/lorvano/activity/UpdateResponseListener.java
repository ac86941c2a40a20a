/*
 * Umeng update-check listener for MainActivity. Only status 0 is acted on: the application context
 * and the update response are passed to com.umeng.update.c.a. All other statuses are ignored.
 */
package com.lorvano.activity;

import com.umeng.update.UpdateResponse;

class UpdateResponseListener implements com.umeng.update.k {
	final MainActivity activity;
	UpdateResponseListener(MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void a(int updateStatus, UpdateResponse updateInfo) {
		switch (updateStatus) {
		case 0:
			com.umeng.update.c.a(activity.getApplicationContext(), updateInfo);
			break;
		default:
			break;
		}
	}
}
