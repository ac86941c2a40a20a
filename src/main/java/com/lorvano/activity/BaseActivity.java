/*
 * Gives subclasses a shared preferences handle and a share sheet. The preferences field is set
 * only in onCreate, so a subclass must call super.onCreate before it reads preferences.
 */
package com.lorvano.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.lorvano.util.ActivityStack;
import com.lorvano.views.ShareSheet;

/**
 * Base screen: keeps itself in ActivityStack while alive and opens the "lorvano" preferences.
 */
public class BaseActivity extends FragmentActivity {

	public SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preferences = getSharedPreferences("lorvano", MODE_PRIVATE);
		ActivityStack.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		ActivityStack.getInstance().removeActivity(this);
		super.onDestroy();
	}

	/**
	 * Builds a ShareSheet from the given title, url and content plus the app's icon, and shows it
	 * so that back or a tap outside closes it.
	 */
	public void showShareDialog(String title, String url, String content) {
		new ShareSheet(this, title, url, content,
				new com.umeng.socialize.media.h(this, getApplicationInfo().icon))
				.build().setCancelable(true).setCanceledOnTouchOutside(true).show();
	}
}
