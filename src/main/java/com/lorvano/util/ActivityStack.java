/*
 * Keeps one process-wide list of open activities so they can all be finished together, and handles
 * forced re-login. showReloginDialog wires its two buttons to ExitConfirmListener and
 * LogoutConfirmListener, and the second of these calls back into clearLoginData. syncCookie
 * separately empties the WebView cookie store.
 */
package com.lorvano.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import cn.pedant.SweetAlert.widget.SweetAlertDialog;

import java.util.LinkedList;
import java.util.List;

/**
 * 保存已打开的Activity，用于统一退出<br>
 * 单例<br>
 */

public class ActivityStack {
	
	private static ActivityStack INSTANCE = new ActivityStack();

	private List<Activity> activities = new LinkedList<Activity>();

	private ActivityStack() {

	}

	public static ActivityStack getInstance() {
		return INSTANCE;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);

	}

	/**
	 * Finishes each tracked activity but leaves the list unchanged; entries leave the list only
	 * through removeActivity.
	 */
	public void exit() {
		for (Activity activity : activities) {
			activity.finish();
		}
	}
	
	//重新登录
	public void showReloginDialog(Context context, String afterMsg){
		// Any failure while building or showing the dialog is only printed, so the caller carries
		// on without a prompt.
		try {
			new SweetAlertDialog(context)
			.setTitleText("提示")
			.setContentText(afterMsg)
			.setCancelText("退出")
			.setConfirmText("重新登录")
			.showCancelButton(true)
			.setCancelClickListener(new ExitConfirmListener(this))
			.setConfirmClickListener(new LogoutConfirmListener(this, context))
			.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//清空登录信息
	public void clearLoginData(Context context) {
		// Wipes every key in "lorvano", including the values AccountService stores there.
		SharedPreferences pref = context.getSharedPreferences("lorvano", 0);
		pref.edit().clear().commit();
		
		//清空登录标记
		SharedPreferences p = context.getSharedPreferences(Md5Utils.encode("login"), Activity.MODE_PRIVATE);
		// The login flag is overwritten with an empty string rather than removed.
		p.edit().putString("login", "").commit();
		new PrefsUtil();
		PrefsUtil.clearGestureKey(context);
	}
	
	//清除所有cookie并同步
	public void syncCookie(Context context, String synUrl)
	{
		// CookieSyncManager.createInstance must run before getInstance, which otherwise throws, so
		// this line has to stay first.
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.removeAllCookie();
		cookieManager.setCookie(synUrl, null);
		CookieSyncManager.getInstance().sync();
	}
	
}
