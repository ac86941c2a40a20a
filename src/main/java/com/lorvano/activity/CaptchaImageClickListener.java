/*
 * Click handler for the captcha image: it starts a CaptchaLoadTask that loads a fresh captcha into
 * the same ImageView.
 */
package com.lorvano.activity;

import android.view.View;
import android.widget.ImageView;

/**
 * 点击重新加载验证码
 */
class CaptchaImageClickListener implements View.OnClickListener {
	final LoginActivity activity;
	final ImageView imageView;
	CaptchaImageClickListener(LoginActivity activity,ImageView imageView) 
	{
		this.activity = activity;
		this.imageView = imageView;
	}

	@Override
	public void onClick(View arg0) {

		// The current time in milliseconds is added as the _t value, so two taps a second apart
		// request different URLs.
		new LoginActivity.CaptchaLoadTask(imageView).execute("https://www.app-host.example/vcode/create/?type=login&_t=" + System.currentTimeMillis());
	}
}
