/*
 * Main-thread side of the trade-password resend countdown. Each what == 1 message shows the
 * seconds left on getCodeView and lowers the activity's count by one. A message that finds count
 * at 0 re-enables getCodeView with its 18sp text and normal background.
 */
package com.lorvano.activity;

import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;

import com.brisalia.lorvano.R;

/*****  设置交易密码 判断 倒计时 */

class MarketPwdCountdownHandler extends Handler {
    final SetMarketPwdFirstActivity activity;

    MarketPwdCountdownHandler(SetMarketPwdFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Example: at count 3 it shows "3秒后重试" and sets count to 2. Messages with other
                // what values are ignored.
                if (activity.count == 0) {
                    activity.getCodeView.setEnabled(true);
                    activity.getCodeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    activity.getCodeView.setText("获取验证码");
                    activity.getCodeView.setBackgroundResource(R.drawable.fragment_mine_continue_buy_bg);
                } else {
                    activity.getCodeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                   activity.getCodeView.setText(activity.count + "秒后重试");
                    activity.count--;
                }
                break;
        }
    }
}
