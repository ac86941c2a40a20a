/*
 * Main-thread side of the registration resend countdown. Each what == 1 message shows the seconds
 * left on getCodeButton and lowers the activity's count by one. A message that finds count at 0
 * re-enables the button and restores its 18sp text and normal background.
 */
package com.lorvano.activity;

import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;

import com.brisalia.lorvano.R;

/** 用户注册 RegisteActivity *重写handleMessage 获取验证码 倒计时 **/

class RegisterCountdownHandler extends Handler {
    final RegisteActivity activity;

    RegisterCountdownHandler(RegisteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Example: at count 1 it shows "1秒后重新获取" and sets count to 0, so the next message
                // takes this reset branch.
                if (activity.count == 0) {
                    activity.getCodeButton.setEnabled(true);
                    activity.getCodeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    activity.getCodeButton.setText("获取验证码");
                    activity.getCodeButton.setBackgroundResource(R.drawable.fragment_mine_continue_buy_bg);
                } else {
                    activity.getCodeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    activity.getCodeButton.setText(activity.count + "秒后重新获取");
                    activity.count--;
                }
                break;
        }
    }
}
