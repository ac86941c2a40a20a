/*
 * Lets the user draw a new gesture password. onCreate binds a LockAdapter grid, shows a white hint
 * and passes limitNum (4) to the GestureLockView. It then builds a shake animation and attaches a
 * GestureFinishListener that receives this activity.
 */
package com.lorvano.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.TextView;

import com.brisalia.lorvano.R;
import com.lorvano.adapter.LockAdapter;
import com.lorvano.views.GestureLockView;

/**
 * 设置手势密码界面
 */
public class SetGestureLockActivity extends BaseActivity {

	private GridView gridView;
	LockAdapter lockAdapter;
	TranslateAnimation shakeAnimation;
	GestureLockView gestureLockView;

	TextView hintText;
	boolean isError;
	int limitNum = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_gesturelock);
		initView();
		// Must follow initView, because initShakeAnimation sets the listener on gestureLockView,
		// which is null until initView assigns it.
		initShakeAnimation();

	}

	/**
	 * 初始化界面控件及数据
	 */
	private void initView() {
		gridView = (GridView) findViewById(R.id.gv_lock);
		lockAdapter = new LockAdapter(this);
		gridView.setAdapter(lockAdapter);

		hintText = (TextView) findViewById(R.id.gv_textview);
		hintText.setText("请绘制手势密码");
		hintText.setVisibility(View.VISIBLE);
		hintText.setTextColor(getResources().getColor(R.color.white));

		gestureLockView = (GestureLockView) findViewById(R.id.gestureLockView);
		gestureLockView.setLimitNum(limitNum);
	}

	/**
	 * 初始化抖动的动画
	 */
	private void initShakeAnimation() {
		// Moves from 20 px left to 20 px right of the view's position; at 50 ms per run, two
		// reversed repeats give three runs, about 150 ms, swinging right, left, right.
		shakeAnimation = new TranslateAnimation(-20f, 20f, 0f, 0f);
		shakeAnimation.setDuration(50);
		shakeAnimation.setRepeatCount(2);
		shakeAnimation.setRepeatMode(Animation.REVERSE);

		// 给gestureLockView加上完成的监听器
		gestureLockView.setOnGestureFinishListener(new GestureFinishListener(this));
	}
}
