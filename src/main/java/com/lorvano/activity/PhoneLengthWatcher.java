/*
 * Switches the registration get-code button between home_btn_bg and the default background as the
 * phone field's text reaches eleven characters or drops below eleven.
 */
package com.lorvano.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.brisalia.lorvano.R;

/**** 用户注册 获取验证码*** *******RegisteActivity */

class PhoneLengthWatcher implements TextWatcher {

    final RegisteActivity activity;

    PhoneLengthWatcher(RegisteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A longer paste, such as twelve digits, still selects home_btn_bg.
        if (s.length() >= 11) {
            activity.getCodeButton.setBackgroundResource(R.drawable.home_btn_bg);   //获取验证码按钮可点击时显示选中橙色界面操作
        } else {

            activity.getCodeButton.setBackgroundResource(R.drawable.fragment_mine_continue_buy_default_bg); //获取验证码按钮不可点击时显示灰色界面操作
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
