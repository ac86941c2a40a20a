/*
 * Sets the background of the login-password next-step layout from the length of codeEdit. Six or
 * more characters give home_btn_bg; fewer give the default background.
 */
package com.lorvano.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.brisalia.lorvano.R;

/*****SetLoginPwdFirstActivity  获取验证码监听****/

class LoginPwdLengthWatcher implements TextWatcher {

    final SetLoginPwdFirstActivity activity;

    LoginPwdLengthWatcher(SetLoginPwdFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This reads codeEdit rather than s, so the check follows codeEdit whichever field this
        // watcher is attached to.
        if (activity.codeEdit.getText().toString().length() >= 6) {
            activity.nextLayout.setBackgroundResource(R.drawable.home_btn_bg);
        } else {
            activity.nextLayout.setBackgroundResource(R.drawable.fragment_mine_continue_buy_default_bg);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
