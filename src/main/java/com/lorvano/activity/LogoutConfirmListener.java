/*
 * Logout confirm handler for MoreActivity. In order, it clears stored login data using the given
 * context, stops MainService, opens LoginActivity, and then calls exit on the shared
 * ActivityStack.
 */
package com.lorvano.activity;

import android.content.Context;
import android.content.Intent;

import cn.pedant.SweetAlert.widget.SweetAlertDialog;

import com.lorvano.util.ActivityStack;
import com.lorvano.service.MainService;

/**
 * 注销监听
 */
class LogoutConfirmListener implements SweetAlertDialog.OnSweetClickListener {
	final MoreActivity activity;
	final Context context;
	LogoutConfirmListener(MoreActivity activity,Context context)
	{
		this.activity = activity;
		this.context = context;
	}
	
	public void onClick(SweetAlertDialog sweetAlertDialog) {
		// 清空登录数据
		ActivityStack.getInstance().clearLoginData(context);
		// 停止服务
		Intent stopIntent = new Intent(activity, MainService.class);
		activity.stopService(stopIntent);
		// 跳转
		Intent loginIntent = new Intent(activity, LoginActivity.class);
		// LoginActivity is started before the exit call, so the login screen is already requested
		// when the exit call runs.
		activity.startActivity(loginIntent);
		ActivityStack.getInstance().exit();
	}
}
