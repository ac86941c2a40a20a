/*
 * Cancel handler for the captcha dialog. It sets LoginActivity's static captchaAttempts to 4 and
 * closes the dialog without starting a login.
 */
package com.lorvano.activity;

import cn.pedant.SweetAlert.widget.SweetAlertDialog;

/**
 * 验证dialog取消
 */
class LoginDismissListener implements SweetAlertDialog.OnSweetClickListener {

	final LoginActivity activity;
	LoginDismissListener(LoginActivity activity)
	{
		this.activity = activity;
	}
	
	public void onClick(SweetAlertDialog sweetAlertDialog) {
		LoginActivity.captchaAttempts = 4;
		sweetAlertDialog.dismiss();
	}
}
