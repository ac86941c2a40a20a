/*
 * Broadcast receiver that reacts only to ACTION_USER_PRESENT. It first calls
 * MainActivity.checkRegistrationExpiry. It then starts MainService when the service is not running
 * and a gesture key exists, or stops it when the service is running and no key exists. Each change
 * records an encoded "yes" or "no" under an encoded "protected" key in preferences. Finally it
 * sends the stopprotect broadcast.
 */
package com.lorvano.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorvano.util.Md5Utils;
import com.lorvano.util.NetworkUtil;
import com.lorvano.util.PrefsUtil;
import com.lorvano.service.MainService;

/**
 * 监听屏幕解锁，通知service
 */
class UserPresentReceiver extends BroadcastReceiver {
	final MainActivity activity;

	UserPresentReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
			// This runs before the service check on every unlock, whatever the service state is.
			activity.checkRegistrationExpiry();
			// 判断保护服务是否正在运行
			if (!NetworkUtil.isServiceRunning(activity.activity, "com.lorvano.service.MainService")) {
				// 执行检查
				if (PrefsUtil.hasGestureKey(activity.activity)) {
					// 启动保护服务
					activity.preferences.edit().putString(Md5Utils.encode("protected"), Md5Utils.encode("yes")).commit();
					// The flag is committed before the service starts, so the stored value is
					// already written when the service is started.
					activity.startService(new Intent(activity.activity, MainService.class));
				}
			} else {
				// 终止保护
				if (!PrefsUtil.hasGestureKey(activity.activity)) {
					activity.preferences.edit().putString(Md5Utils.encode("protected"), Md5Utils.encode("no")).commit();
					activity.stopService(new Intent(activity.activity, MainService.class));
				}
			}
			// 发送屏幕解锁广播信息
			Intent intent2 = new Intent();
			// This broadcast goes out on every unlock, including when the service was neither
			// started nor stopped.
			intent2.setAction("com.lorvano.stopprotect");
			activity.sendBroadcast(intent2);
		}
	}
}
