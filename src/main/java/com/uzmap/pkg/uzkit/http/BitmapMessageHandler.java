/*
 * Main-thread handler that takes the BitmapResult from each message and notifies its listener;
 * messages with a null obj are ignored.
 */
package com.uzmap.pkg.uzkit.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class BitmapMessageHandler extends Handler {
	BitmapMessageHandler(Looper looper) {
		super(looper);
	}

	@Override
	public void handleMessage(Message msg) {
		BitmapLoader.BitmapResult res = (BitmapLoader.BitmapResult) msg.obj;
		if (res != null) {
			res.notifyListener();
		}
	}
}
