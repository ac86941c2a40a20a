/*
 * Shows the launch screen, sets up the push-notification builder and analytics, and decides
 * whether to show an advert before moving on. The advert image is loaded into its view by
 * FinalBitmap. When the network is up, AdPreloadTask fetches the HTTP status of the same URL and
 * posts it to the handler as message 1. The handler and navigateAfterAd route to MainActivity when
 * a stored "login" string exists and to LoginActivity otherwise. If the image is tall enough, they
 * first swap in the advert and run a second two-second animation. A first launch without the guide
 * flag is left to the animation listener instead.
 */
package com.lorvano.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.InstrumentedActivity;
import cn.jpush.android.api.JPushInterface;

import com.brisalia.lorvano.R;
import com.lorvano.util.HttpClient2;
import com.lorvano.util.Md5Utils;
import com.lorvano.util.NetworkUtil;
import com.umeng.analytics.MobclickAgent;

import net.tsz.afinal.FinalBitmap;

import org.apache.commons.lang3.StringUtils;

/**
 * 应用启动页面
 */
public class SplashActivity extends InstrumentedActivity {
	SharedPreferences loginPrefs;
	private ImageView splashImage;
	private ImageView advertImage;
	private Activity activity;
	private AlphaAnimation fadeAnim;
	private View view;
	FinalBitmap bitmapLoader;
	/**
	 * One URL serves both as the image that FinalBitmap displays and as the address whose status
	 * AdPreloadTask checks, so changing it affects both.
	 */
	private static String adImageUrl = "http://www.service.example/styles/images/app/home_ad.png";
	// Receives the ad image status code and decides whether to show the ad
	Handler handler = new Handler(new Handler.Callback() {

		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					Log.i("code", String.valueOf(msg.obj));
					// 首次启动：由动画结束后打开引导页
					if (!loginPrefs.getBoolean("isLogined_guide", false)) break;
					// The status arrives as a string and is parsed back here. A status of 200
					// defers to navigateAfterAd, and any other value routes directly.
					int code = Integer.parseInt((String) msg.obj);
					if (code == 200) {
						navigateAfterAd();
					} else {
						if (StringUtils.isNotBlank(loginPrefs.getString("login", ""))) {
							startActivity(new Intent(activity, MainActivity.class));
						} else {
							startActivity(new Intent(activity, LoginActivity.class));
						}
						finish();
					}
					break;
			}
			return false;
		}
	});

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This is done before super.onCreate and wrapped in try, so failing to hide the navigation
		// bar never stops the launch.
		if (Build.VERSION.SDK_INT >= 11) {
			try {
				this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onCreate(savedInstanceState);
		activity = this;
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.updateOnlineConfig(this);
		CustomPushNotificationBuilder builder = new CustomPushNotificationBuilder(
				this, R.layout.customer_notitfication_layout, R.id.icon,
				R.id.title, R.id.text);
		builder.statusBarDrawable = R.drawable.jpushicon;
		builder.notificationFlags = Notification.FLAG_AUTO_CANCEL; // 设置为点击后自动消失
		builder.notificationDefaults = Notification.DEFAULT_SOUND; // 设置为铃声
		// The same builder is registered under id 1 and as the default, so notifications with
		// either builder id use the custom layout.
		JPushInterface.setPushNotificationBuilder(1, builder);
		// 推送自定义通知栏全局化
		JPushInterface.setDefaultPushNotificationBuilder(builder);
		// The preference file name is the encoded form of "login", so code that reads this login
		// state has to open the file under the same derived name.
		loginPrefs = getSharedPreferences(Md5Utils.encode("login"),
				MODE_PRIVATE);
		view = View.inflate(this, R.layout.activity_splash_layout, null);
		setContentView(view);
		bitmapLoader = FinalBitmap.create(activity);
		bitmapLoader.gT(3);
		splashImage = (ImageView) findViewById(R.id.iv_splash);
		advertImage = (ImageView) findViewById(R.id.iv_advert);
		bitmapLoader.display(advertImage, adImageUrl);
		// Without a network the task is never started, so no status message arrives and the
		// handler never navigates.
		if (NetworkUtil.isNetworkAvailable(this)) {	
			try {
				new AdPreloadTask(handler).execute();
			} catch (Exception e) {
				try {
					e.printStackTrace();
				} catch (Exception e2) {
					e2.printStackTrace();
				}	
			}
		}
		playSplashAnimation();
	}

	private void playSplashAnimation() {
		// Going from 1.0 to 1.0 makes no visible change, so this animation only serves as a
		// two-second delay for its listener.
		fadeAnim = new AlphaAnimation(1.0f, 1.0f);
		fadeAnim.setDuration(2000);
		view.startAnimation(fadeAnim);
		fadeAnim.setAnimationListener(new SplashFadeInListener(this));
	}

	final void navigateAfterAd() {
		// 广告图尚未显示时（检查先返回）按无广告处理
		int adHeight = advertImage.getDrawable() == null ? 0 : advertImage.getDrawable().getMinimumHeight();
		// A missing drawable counts as height 0. Below 100 pixels of minimum height the advert is
		// treated as absent and the user is routed straight on.
		if (adHeight < 100) {
			if (StringUtils.isNotBlank(loginPrefs.getString("login", ""))) {
				startActivity(new Intent(this, MainActivity.class));
			} else {
				startActivity(new Intent(this, LoginActivity.class));
			}
			finish();
		} else {
			splashImage.setVisibility(View.GONE);
			advertImage.setVisibility(View.VISIBLE);
			// The second animation fades from 0.8 to full opacity over two seconds, and its
			// listener takes over navigation after the advert has been shown.
			fadeAnim = new AlphaAnimation(0.80f, 1.0f);
			fadeAnim.setDuration(2000);
			view.startAnimation(fadeAnim);
			fadeAnim.setAnimationListener(new SplashAnimationListener(this));
		}
	}

	@Override
	protected void onResume() {
		// The JPush and MobclickAgent calls are paired here and in onPause, so the analytics and
		// push sessions match the screen's visible time.
		JPushInterface.onResume(SplashActivity.this);
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		JPushInterface.onPause(SplashActivity.this);
		MobclickAgent.onPause(this);
		super.onPause();
	}

	public static class AdPreloadTask extends AsyncTask<String, Integer, String> {
		Handler handler;

		public AdPreloadTask(Handler handler) {
			this.handler = handler;
		}

		@Override
		protected String doInBackground(String... arg0) {
			HttpClient2 client2 = new HttpClient2();
			// Starts at 200, so if the status request throws, the handler still goes through
			// navigateAfterAd, where the image height decides.
			int code = 200;
			try {
				code = client2.getResponseCode(adImageUrl);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return code + "";
		}

		@Override
		protected void onPostExecute(String result) {
			Message msg = new Message();
			msg.what = 1;
			msg.obj = result;
			// The handler is passed in rather than the activity, so this static task posts its
			// result without holding an outer-class reference.
			handler.sendMessage(msg);
		}
	}
}
