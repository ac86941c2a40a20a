/*
 * Sets the get-code button background on the login-password screen from the phone field's text.
 * Eleven or more characters give home_btn_bg; fewer give the default background.
 */
package com.lorvano.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.brisalia.lorvano.R;

/*  手机号监听 ***SetLoginPwdFirstActivity*/

class LoginPwdPhoneWatcher implements TextWatcher {

    final SetLoginPwdFirstActivity activity;

    LoginPwdPhoneWatcher(SetLoginPwdFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only the background changes here; whether the button is enabled is left as it is.
        if (s.length() >= 11) {
            activity.getCodeButton.setBackgroundResource(R.drawable.home_btn_bg);
        } else {
            activity.getCodeButton.setBackgroundResource(R.drawable.fragment_mine_continue_buy_default_bg);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
