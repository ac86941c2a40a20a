/*
 * Unlock screen for the gesture lock. onCreate loads the stored gesture_key into GestureLockView
 * and hands each finished drawing to GestureUnlockListener. The attempt and countdown fields are
 * package-visible state shared with that listener, CheckoutGestureLockHandlerCallback and
 * CountdownTask. The forget link opens a password dialog whose confirm goes to
 * PasswordConfirmClickListener. VerifyTask checks the password through
 * MoreActivity.checkLoginPassword and, on success, offers to clear the gesture or draw a new one.
 * Back behaviour depends on the encoded "protected" preference, which MoreActivity and the gesture
 * setup write.
 */
package com.lorvano.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.widget.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brisalia.lorvano.R;
import com.lorvano.util.Md5Utils;
import com.lorvano.util.PrefsUtil;
import com.lorvano.util.ValidationUtils;
import com.lorvano.views.GestureLockView;

import org.apache.commons.lang3.StringUtils;

/**
 * 手势密码解锁界面: checks the stored gesture; too many misses lock it for 30 seconds.
 */
public class CheckoutGestureLockActivity extends BaseActivity implements View.OnClickListener {

	Activity activity;
	GestureLockView gestureLockView;
	TextView hintText;
	TranslateAnimation shakeAnimation;
	int lockCountdown;
	int maxAttempts = 5;
	int failedAttempts;
	Handler mHandler = new Handler(new CheckoutGestureLockHandlerCallback(this));
	Runnable retryTask = new CountdownTask(this);
	/**
	 * Both fields hold the same CountdownTask instance, so the removeCallbacks(retryTask) in
	 * onDestroy also drops anything posted as countdownRunnable.
	 */
	Runnable countdownRunnable = retryTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_checkout_gesturelock);
		activity = this;
		hintText = (TextView) findViewById(R.id.gv_textview);
		gestureLockView = (GestureLockView) findViewById(R.id.gestureLockView);
		gestureLockView.setKey(PrefsUtil.getString2(this, "gesture_key"));
		gestureLockView.setOnGestureFinishListener(new GestureUnlockListener(this));
		findViewById(R.id.tv_forget_gesture).setOnClickListener(this);
		// Horizontal shake from -20 to 20 px in 50 ms legs. Repeat count 2 with REVERSE plays
		// three legs in all, about 150 ms.
		shakeAnimation = new TranslateAnimation(-20f, 20f, 0f, 0f);
		shakeAnimation.setDuration(50);
		shakeAnimation.setRepeatCount(2);
		shakeAnimation.setRepeatMode(Animation.REVERSE);
	}

	// 忘记手势密码: verify the log-in password instead
	@Override
	public void onClick(View v) {
		EditText passwordInput = new EditText(activity);
		passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		new SweetAlertDialog(activity).setTitleText("请输入登录密码").setView(passwordInput)
				.setCancelText("取消").setConfirmText("确定").showCancelButton(true)
				.setCancelClickListener(new DismissClickListener(this))
				.setConfirmClickListener(new PasswordConfirmClickListener(this, passwordInput))
				.show();
	}

	// Back goes to the home screen while the lock guards the app; in mode "no" it closes and the lock stays.
	@Override
	public void onBackPressed() {
		// Key and value are both passed through Md5Utils.encode, so the comparison has to use
		// encoded strings. A missing key reads as "", never matches, and takes the home-screen
		// branch.
		if (preferences.getString(Md5Utils.encode("protected"), "").equals(Md5Utils.encode("no"))) {
			// Writing "yes" back before finishing means the next time this screen opens, it guards
			// the app again.
			preferences.edit().putString(Md5Utils.encode("protected"), Md5Utils.encode("yes")).commit();
			finish();
		} else {
			startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
		}
	}

	@Override
	protected void onDestroy() {
		// Removes a pending countdown so it cannot run after the activity is gone.
		mHandler.removeCallbacks(retryTask);
		super.onDestroy();
	}

	/**
	 * Checks the log-in password; on success offers to clear the gesture or draw a new one.
	 */
	class VerifyTask extends AsyncTask<String, Void, String> {
		final CheckoutGestureLockActivity outer = CheckoutGestureLockActivity.this;

		@Override
		protected String doInBackground(String... params) {
			// Runs on the background thread because checkLoginPassword does network I/O. The user
			// name comes from the encoded "username" key, and a missing one sends "".
			return MoreActivity.checkLoginPassword(preferences.getString(Md5Utils.encode("username"), ""), params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			// A blank response is treated as a network failure, and no dialog is shown.
			if (StringUtils.isBlank(result)) {
				Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
				return;
			}
			JSONObject json = JSON.parseObject(result);
			// State "0" means the password matched; any other state shows the server's msg.
			if ("0".equals(json.getString("state"))) {
				new SweetAlertDialog(activity).setTitleText("验证成功").setContentText("清除手势密码或重新设置")
						.setCancelText("清除").setConfirmText("重新设置").showCancelButton(true)
						.setCancelClickListener(new ClearGestureClickListener(this))
						.setConfirmClickListener(new GoSetGestureClickListener(this))
						.show();
			} else {
				ValidationUtils.showAlert(activity, json.getString("msg"));
			}
		}
	}
}
