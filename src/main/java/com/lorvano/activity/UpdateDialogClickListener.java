/*
 * Umeng update-dialog listener for MainActivity. Status 5 does nothing. Any other status stops the
 * service held in activity.intent and calls exit on the shared ActivityStack.
 */
package com.lorvano.activity;

import com.lorvano.util.ActivityStack;

class UpdateDialogClickListener implements com.umeng.update.a_2 {
	final MainActivity activity;
	UpdateDialogClickListener(MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(int status) {
		switch (status) {
		case 5:
			break;
		default:
			activity.stopService(activity.intent);
			ActivityStack.getInstance().exit();
			break;
		}
	}
}
