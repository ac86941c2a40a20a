/*
 * Sets the background of the trade-password next-step layout from the length of codeInput. Six or
 * more characters give home_btn_bg; fewer give the default background.
 */
package com.lorvano.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.brisalia.lorvano.R;

/**** 设置交易密码 长度判断 密码输入框**** SetMarketPwdFirstActivity****/

 class MarketPwdLengthWatcher implements TextWatcher {

    final SetMarketPwdFirstActivity activity;

    MarketPwdLengthWatcher(SetMarketPwdFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This reads codeInput rather than s, so the check follows codeInput whichever field this
        // watcher is attached to.
        if (activity.codeInput.getText().toString().length() >= 6) {
            activity.nextLayout.setBackgroundResource(R.drawable.home_btn_bg);
        } else {
            activity.nextLayout.setBackgroundResource(R.drawable.fragment_mine_continue_buy_default_bg);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
