/*
 * Runs a background thread that, every 500 ms, checks the package of the front task. It launches
 * CheckoutGestureLockActivity when this app is in front, a gesture key exists and nothing is
 * marked unlocked. unlockedPackage is shared, as a volatile field, by the monitor thread,
 * onStartCommand and the stop broadcast receiver. onDestroy stops the loop and unregisters the
 * receiver.
 */
package com.lorvano.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;

import com.lorvano.activity.CheckoutGestureLockActivity;
import com.lorvano.util.PrefsUtil;

import java.util.List;

public class MainService extends Service {
	public static final String TAG = "MainService";
	private PrefsUtil lockHelper;
	private TaskMonitorThread monitorThread;
	private ActivityManager activityManager;
	private StopProtectReceiver stopReceiver;
	/**
	 * null allows the lock screen to open; "" means it has already been launched; any other value
	 * comes from a "packname" extra.
	 */
	private volatile String unlockedPackage;
	private volatile boolean running = true;

	Intent intent;

	@Override
	public IBinder onBind(Intent intent) {
		getApplicationContext();
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		stopReceiver = new StopProtectReceiver();
		IntentFilter filter = new IntentFilter("com.lorvano.stopprotect");
		// only this app's own broadcasts (it alone holds the signature permission) may unlock
		String permission = getPackageName() + ".permission.STOP_PROTECT";
		// From API 33 the receiver is also registered as not exported.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(stopReceiver, filter, permission, null, RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(stopReceiver, filter, permission, null);
		}
		lockHelper = new PrefsUtil();
		monitorThread = new TaskMonitorThread();
		monitorThread.start();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The intent can be null when the system restarts the service; only an intent carrying a
		// "packname" extra changes the unlock state.
		if (intent != null && intent.hasExtra("packname")) {
			unlockedPackage = intent.getStringExtra("packname");
		}
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Returns null when the default home resolves to the "android" package rather than a launcher
	 * app.
	 */
	private String getHomePackageName(Context context) {
		Intent intent = new Intent(Intent.ACTION_MAIN);// 创建Intent对象
		intent.addCategory(Intent.CATEGORY_HOME);// 添加Home类别
		ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(
				intent, 0);// 获取默认Home的ResolveInfo信息
		String homePackageName = null;// 定义存储包名的字符串
		if (resolveInfo.activityInfo != null
				&& !resolveInfo.activityInfo.packageName.equals("android")) {// 判断ResolveInfo信息中Activity信息是否为null
			homePackageName = resolveInfo.activityInfo.packageName;// 获取包名
		}

		return homePackageName;// 返回Home的包名
	}

	@Override
	public void onDestroy() {
		// Ends the monitor loop after its current sleep, so at most about 500 ms later.
		running = false;
		unregisterReceiver(stopReceiver);
		stopReceiver = null;
		super.onDestroy();
	}

	private class StopProtectReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			unlockedPackage = intent.getStringExtra("packname");
		}

	}

	private class TaskMonitorThread extends Thread {
		@Override
		public void run() {
			intent = new Intent(MainService.this,
					CheckoutGestureLockActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			String topPackage;
			while (running) {
				List<ActivityManager.RunningTaskInfo> tmpList = activityManager
						.getRunningTasks(1);
				ActivityManager.RunningTaskInfo topInfo = tmpList.get(0);// 取出任务槽的首页数据
				topPackage = topInfo.topActivity.getPackageName();// 找到它的应用包名
				// Going to the home screen clears the unlock, so the lock shows again the next
				// time the app comes to the front.
				if (topPackage.equals(getHomePackageName(MainService.this))) {
					unlockedPackage = null;
				}
				if (lockHelper.hasGestureKey(MainService.this)
						&& topPackage.equals(getPackageName())
						&& unlockedPackage == null) {
					// Set to "" before starting the activity so the next poll does not launch a
					// second lock screen while the first is still showing.
					unlockedPackage = "";
					intent.putExtra("packname", topPackage);
					startActivity(intent);
				}
				SystemClock.sleep(500);
			}
		}
	}
}
