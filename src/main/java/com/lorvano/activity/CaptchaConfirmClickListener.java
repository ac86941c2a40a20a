/*
 * Confirm handler for the captcha dialog: it reads the typed code, shows a short toast when the
 * code is empty, and otherwise starts LoginActivity's LoginTask with the code and closes the
 * dialog.
 */
package com.lorvano.activity;

import android.widget.EditText;
import android.widget.Toast;

import cn.pedant.SweetAlert.widget.SweetAlertDialog;

/**
 * 验证dialog确定
 * 
 * 验证dialog确定跳转登陆
 */
class CaptchaConfirmClickListener implements SweetAlertDialog.OnSweetClickListener {

	final LoginActivity activity;
	final EditText editText;
	CaptchaConfirmClickListener(LoginActivity activity,EditText editText)
	{
		this.activity = activity;
		this.editText = editText;
	}
	
	
	@Override
	public void onClick(SweetAlertDialog sweetAlertDialog) {

		String captcha = editText.getText().toString();
		if (captcha == null || captcha.equals("")) {
			Toast.makeText(activity.getApplicationContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
		} else {
			// The dialog is dismissed only on this branch, so after an empty entry it stays open
			// for another try.
			activity.new LoginTask().execute(editText.getText().toString());
			sweetAlertDialog.dismiss();
		}
	}
}
