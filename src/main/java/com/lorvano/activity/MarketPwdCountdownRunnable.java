/*
 * Background countdown for the trade-password screen. It sets count to 60, then sends a what == 1
 * message to the activity's handler once a second while count stays positive.
 */
package com.lorvano.activity;

import android.os.Message;

/***设置交易密码界面 ** 线程操作  ******SetMarketPwdFirstActivity */

class MarketPwdCountdownRunnable implements Runnable {

    final SetMarketPwdFirstActivity activity;

    MarketPwdCountdownRunnable(SetMarketPwdFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // count is reset to 60 before the loop, so each run starts again from 60 seconds.
        activity.count = 60;
        while (activity.count > 0) {
            try {
                Thread.sleep(1000);
                Message msg = new Message();
                msg.what = 1;
                activity.handler.sendMessage(msg);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
