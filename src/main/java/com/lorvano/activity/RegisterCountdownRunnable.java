/*
 * Background loop of the registration countdown. It sets count to 60 and sends a what == 1 message
 * to the activity's handler once a second while count is positive. It then sends one more, so the
 * handler finds count at 0 and restores the button.
 */
package com.lorvano.activity;

import android.os.Message;

/**** 注册界面 **** 倒计时设置*  UI界面线程操作 ***** RegisteActivity */

class RegisterCountdownRunnable implements Runnable {

    final RegisteActivity activity;

    RegisterCountdownRunnable(RegisteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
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
        Message endMsg = new Message();
        endMsg.what = 1;
        activity.handler.sendMessage(endMsg); //界面上更新
    }
}
