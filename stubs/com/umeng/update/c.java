// Stands in for com.umeng.update.c, the update service's entry point. No update server is at hand: the newest
// version it knows is newestVersionCode (a test may set it), or else the app's own. dr(context) compares the app's
// versionCode with it and reports the result to the listener; a(context, response) shows the update dialog, whose
// buttons go to the dialog listener. bM, bL (wifi-only, auto popup) and dq (setup) change nothing here.
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class c {
	public static int newestVersionCode;
	private static a_2 dialogListener;
	private static k updateListener;

	public static void bM(boolean flag) {
	}

	public static void bL(boolean flag) {
	}

	public static void dq(Context context) {
	}

	public static void a(a_2 listener) {
		dialogListener = listener;
	}

	public static void a(k listener) {
		updateListener = listener;
	}

	public static void dr(Context context) {
		int own;
		try {
			own = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			return;
		}
		if (updateListener != null) {
			if (newestVersionCode > own) {
				updateListener.a(0, new UpdateResponse(newestVersionCode));
			} else {
				updateListener.a(1, null);
			}
		}
	}

	public static void a(Context context, UpdateResponse response) {
		DialogInterface.OnClickListener buttons = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (dialogListener != null) {
					dialogListener.onClick(which == DialogInterface.BUTTON_POSITIVE ? 5 : 7);
				}
			}
		};
		new AlertDialog.Builder(context).setTitle("发现新版本").setCancelable(false)
				.setPositiveButton("立即更新", buttons).setNegativeButton("以后再说", buttons).show();
	}
}
