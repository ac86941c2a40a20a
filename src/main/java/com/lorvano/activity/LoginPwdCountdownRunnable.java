/*
 * Background loop of the login-password countdown. It sets count to 60 and sends a what == 1
 * message each second while count stays positive. After the loop it sends one more message, so the
 * handler sees count 0 and restores the button.
 */
package com.lorvano.activity;

import android.os.Message;

/*****SetLoginPwdFirstActivity 线程操作
倒计时设置 前置 **UI界面操作**/

class LoginPwdCountdownRunnable implements Runnable {

    final SetLoginPwdFirstActivity activity;

    LoginPwdCountdownRunnable(SetLoginPwdFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.count = 60;
        // The loop only ends because the handler lowers count on the main thread.
        while (activity.count > 0) {
            try {
                Thread.sleep(1000);
                Message msg = new Message();
                msg.what = 1;
                activity.handler.sendMessage(msg); //界面上更新
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        Message endMsg = new Message();
        endMsg.what = 1;
        activity.handler.sendMessage(endMsg); //界面上更新
    }
}
