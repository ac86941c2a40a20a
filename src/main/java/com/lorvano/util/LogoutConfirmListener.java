/*
 * Handles the relogin dialog's confirm button: it stops MainService, clears the saved login data,
 * opens LoginActivity, finishes the tracked activities and closes the dialog.
 */
package com.lorvano.util;

import android.content.Context;
import android.content.Intent;

import cn.pedant.SweetAlert.widget.SweetAlertDialog;

import com.lorvano.activity.LoginActivity;
import com.lorvano.service.MainService;

class LogoutConfirmListener implements SweetAlertDialog.OnSweetClickListener {
	final ActivityStack activityStack;
	final Context context;
	
	LogoutConfirmListener(ActivityStack activityStack, Context context) {
		this.activityStack = activityStack;
		this.context = context;
	}
	
	@Override
	public void onClick(SweetAlertDialog sweetAlertDialog) {
		Intent actIntent = new Intent(context, MainService.class);
		context.stopService(actIntent);
		activityStack.clearLoginData(context);
		Intent intent = new Intent(context, LoginActivity.class);
		// startActivity only queues the launch, so the login screen is created after exit() has
		// been called.
		context.startActivity(intent);
		ActivityStack.getInstance().exit();
		sweetAlertDialog.dismiss();
	}

}
