/*
 * Handles JPush broadcasts: custom messages are ignored, and opening a notification routes the
 * user. It first loads the saved token from the "lorvano" preferences into AppGlobals.token. It
 * then parses "openurl" from the notification's JSON extras and picks a screen: MainActivity, the
 * system viewer, the in-app web page, or MainActivity with a push target code. showNotification
 * builds a big-text notification from a message bundle.
 */
package com.lorvano.receiver;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.brisalia.lorvano.R;
import com.lorvano.activity.ActivityInfoWebActivity;
import com.lorvano.activity.LoginActivity;
import com.lorvano.activity.MainActivity;
import com.lorvano.config.AppGlobals;
import com.lorvano.util.Md5Utils;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "MyReceiver";

    /**
     * Assigned on each opened notification, then read again later in the same call for the
     * real-name check.
     */
    private SharedPreferences prefs;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();

        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            // 自定义消息不做处理
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            prefs = context.getSharedPreferences("lorvano", Context.MODE_PRIVATE);
            // Preference keys are stored under Md5Utils.encode of the plain name, so this lookup
            // only finds a value saved under that same encoded key.
            AppGlobals.token = prefs.getString(Md5Utils.encode("token"), "");

			// An empty token, which is also the default when none is saved, counts as logged out.
			// The user is sent to LoginActivity and the payload is ignored.
			if (AppGlobals.token.equals("")) {
				Intent intentLogin = new Intent(context, LoginActivity.class);
				// A receiver's context has no activity task, so every start from here needs
				// FLAG_ACTIVITY_NEW_TASK.
				intentLogin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intentLogin);
			} else {
				String url = null;
				String urlString = bundle.getString(JPushInterface.EXTRA_EXTRA);
				// If the extras are not valid JSON or lack "openurl", the exception is printed and
				// url stays null, which leads to the MainActivity branch below.
				try {
					JSONObject obj = new JSONObject(urlString);
					url = obj.getString("openurl");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				if (url == null || url.equals("")) {
					Intent intent2 = new Intent(context, MainActivity.class);
					intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent2);
				} else if (url.indexOf(".apk") != -1) {
					Uri uri = Uri.parse(url);
					Intent intent3 = new Intent(Intent.ACTION_VIEW, uri);
					intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent3);
				} else if (url.startsWith("http://")
						|| url.startsWith("https://")) {
					Intent intent2 = new Intent(context,ActivityInfoWebActivity.class);
					intent2.putExtra("path", url);
					intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent2);

				} else {

					// 是否实名认证
					if ("0".equals(prefs.getString(
							Md5Utils.encode("is_verify_name"), ""))) {

						Intent intent2 = new Intent(context, MainActivity.class);
						intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent2);
						Toast.makeText(context, "未实名认证！请在更多界面进行实名认证", Toast.LENGTH_SHORT)
								.show();
					} else {
						// "1_" is matched as a prefix and the rest by exact equality. For example,
						// "1_abc" gives jpush_ltb_1_ and "6" gives jpush_ldc_6, while a code such
						// as "2" matches nothing and starts no activity.
						if (url.startsWith("1_")) {
							Intent intent2 = new Intent(context, MainActivity.class);
							intent2.putExtra(AppGlobals.pushTargetKey,
									"jpush_ltb_1_");
							intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent2);

						} else if (url.equals("1")) {

							Intent intent2 = new Intent(context, MainActivity.class);
							intent2.putExtra(AppGlobals.pushTargetKey,
									"jpush_ldc_1");
							intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent2);

						} else if (url.equals("3")) {

							Intent intent2 = new Intent(context, MainActivity.class);
							intent2.putExtra(AppGlobals.pushTargetKey,
									"jpush_ldc_3");
							intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent2);

						} else if (url.equals("6")) {

							Intent intent2 = new Intent(context, MainActivity.class);
							intent2.putExtra(AppGlobals.pushTargetKey,
									"jpush_ldc_6");
							intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent2);

						} else if (url.equals("12")) {

							Intent intent2 = new Intent(context, MainActivity.class);
							intent2.putExtra(AppGlobals.pushTargetKey,
									"jpush_ldc_12");
							intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent2);

						}
					}
				}
			}

		}
	}

    @SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void showNotification(Context context, Bundle bundle) {
        // Uses the message text as the big text under a fixed title, with default sound. The
        // notification id is always 1, so each call replaces the notification from the previous
        // call.
        String contentText = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        bundle.getString(JPushInterface.EXTRA_EXTRA);
        Bitmap btm = BitmapFactory.decodeResource(context.getResources(), R.drawable.sj);
        Notification n = new NotificationCompat.Builder(context)
        		.setSmallIcon(R.drawable.jpushicon)
        		.setLargeIcon(btm)
        		.setDefaults(Notification.DEFAULT_SOUND)
        		.setStyle(new NotificationCompat.BigTextStyle().bigText(contentText).setBigContentTitle("投友圈"))
				.build();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(1, n);
    }
}
