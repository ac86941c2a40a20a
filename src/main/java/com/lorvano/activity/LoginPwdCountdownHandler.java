/*
 * Main-thread side of the login-password resend countdown. Each what == 1 message from
 * LoginPwdCountdownRunnable shows the seconds left and lowers the activity's count by one. A
 * message that finds count at 0 re-enables getCodeButton and restores its 18sp text and normal
 * background.
 */
package com.lorvano.activity;

import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;

import com.brisalia.lorvano.R;

/* 重置 / 设置登录密码**SetLoginPwdFirstActivity
重写handleMessage**获取验证码 倒计时**/

class LoginPwdCountdownHandler extends Handler {
    final SetLoginPwdFirstActivity activity;

    LoginPwdCountdownHandler(SetLoginPwdFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Example: at count 2 it shows "2秒后重试" and sets count to 1. Messages with other
                // what values are ignored.
                if (activity.count == 0) {
                    activity.getCodeButton.setEnabled(true);
                    activity.getCodeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    activity.getCodeButton.setText("获取验证码");
                    activity.getCodeButton.setBackgroundResource(R.drawable.fragment_mine_continue_buy_bg);
                } else {
                    activity.getCodeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    activity.getCodeButton.setText(activity.count + "秒后重试");
                    activity.count--;
                }
                break;
        }
    }
}
