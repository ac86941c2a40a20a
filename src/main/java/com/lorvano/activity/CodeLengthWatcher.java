/*
 * Watches the registration verification-code field. At six or more characters the submit layout
 * gets home_btn_bg; below six it gets the default background.
 */
package com.lorvano.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.brisalia.lorvano.R;

/****RegisteActivity  获取验证码的输入框监听器***********/

class CodeLengthWatcher implements TextWatcher
{
    final RegisteActivity activity;

    CodeLengthWatcher(RegisteActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // This uses the new text s, so a pasted seven-character code also selects home_btn_bg.
        if (s.length() >= 6){
            activity.submitLayout.setBackgroundResource(R.drawable.home_btn_bg);
        } else {

            activity.submitLayout.setBackgroundResource(R.drawable.fragment_mine_continue_buy_default_bg);
        }
    }

    @Override
    public void afterTextChanged(Editable s)
    {

    }
}
