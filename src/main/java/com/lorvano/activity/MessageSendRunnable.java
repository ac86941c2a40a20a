/*
 * Sends a message with what 0 to the handler of the given CompanyListTask's host, from whatever
 * thread runs it.
 */
package com.lorvano.activity;

import android.os.Message;

class MessageSendRunnable implements Runnable {
    final FindPlatformActvity.CompanyListTask messenger;

    MessageSendRunnable(FindPlatformActvity.CompanyListTask messenger) {
        this.messenger = messenger;
    }

    @Override
    public void run() {
        Message msg = Message.obtain();
        msg.what = 0;
        messenger.host.handler.sendMessage(msg);
    }
}
