package com.lorvano.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import com.lorvano.service.MainService;
import com.lorvano.util.Md5Utils;
import com.lorvano.util.PrefsUtil;
import com.lorvano.views.GestureLockView;

/**
 * Setting a gesture: the first drawing is kept, the second must match it, then it is stored and the lock
 * service started.
 */
class GestureFinishListener implements GestureLockView.OnGestureFinishListener {
	final SetGestureLockActivity activity;
	String firstKey;

	GestureFinishListener(SetGestureLockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish(boolean success, String password) {
		activity.hintText.setVisibility(View.VISIBLE);
		if (!success) {
			// Fewer than limitNum points.
			showError("至少连接" + activity.limitNum + "个点，请重新绘制");
		} else if (firstKey == null) {
			firstKey = password;
			activity.lockAdapter.setKey(password);
			activity.hintText.setTextColor(Color.WHITE);
			activity.hintText.setText("请再次绘制手势密码");
		} else if (firstKey.equals(password)) {
			activity.isError = false;
			PrefsUtil.saveString(activity.getApplicationContext(), "gesture_key", password);
			activity.preferences.edit().putString(Md5Utils.encode("protected"), Md5Utils.encode("yes")).commit();
			// the app the user just set it in counts as unlocked, as after the check screen
			activity.startService(new Intent(activity, MainService.class).putExtra("packname", activity.getPackageName()));
			Toast.makeText(activity.getApplicationContext(), "手势密码设置成功", Toast.LENGTH_SHORT).show();
			activity.finish();
		} else {
			firstKey = null;
			activity.lockAdapter.setKey("");
			showError("与上次绘制不一致，请重新绘制");
		}
	}

	private void showError(String msg) {
		activity.isError = true;
		activity.hintText.setTextColor(Color.parseColor("#FF2525"));
		activity.hintText.setText(msg);
		activity.hintText.startAnimation(activity.shakeAnimation);
	}
}
