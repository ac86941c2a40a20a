// Stands in for cn.jpush.android.api.CustomPushNotificationBuilder, the push service's notification layout
// (layout, icon, title and text ids) with the status bar icon, flags and defaults. It only holds them.
package cn.jpush.android.api;

import android.content.Context;

public class CustomPushNotificationBuilder {
	public int statusBarDrawable;
	public int notificationFlags;
	public int notificationDefaults;

	public CustomPushNotificationBuilder(Context context, int layout, int iconId, int titleId, int textId) {
	}
}
