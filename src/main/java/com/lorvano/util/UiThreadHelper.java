/*
 * Runs Runnables later on the thread whose Looper the static handler is bound to, either after one
 * frame's delay or after a given delay, by wrapping each one in a message whose what is MSG_RUN.
 */
package com.lorvano.util;

import android.os.Handler;
import android.os.Message;

/**
 * 运行在UI线程的辅助类
 */
public class UiThreadHelper {

	/**
	 * 默认执行延迟时间为一帧的时间
	 */
	public static final int DEFAULT_DELAY = 16;

	private static final int MSG_RUN = 1000;

	private UiThreadHelper() {
		throw new UnsupportedOperationException();
	}

	private static class MainThreadHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_RUN:
				// A null Runnable is skipped.
				if (msg.obj != null) {
					((Runnable) msg.obj).run();
				}
				break;
			}
		}

	}

	/**
	 * Handler() binds to the Looper of the thread that initialises this class, so the first use
	 * must happen on the main thread for the Runnables to run there.
	 */
	private static final Handler mHandler = new MainThreadHandler();

	/**
	 * 运行在UI线程的延迟时间为一帧的时间
	 * 
	 * @param r
	 */
	public static void post(Runnable r) {
		Message msg = new Message();
		msg.what = MSG_RUN;
		msg.obj = r;
		mHandler.sendMessageDelayed(msg, DEFAULT_DELAY);
	}

	/**
	 * 运行在UI线程的延迟时间指定
	 * 
	 * @param r
	 * @param delayMillis
	 */
	public static void postDelayed(Runnable r, long delayMillis) {
		Message msg = new Message();
		msg.what = MSG_RUN;
		msg.obj = r;
		mHandler.sendMessageDelayed(msg, delayMillis);
	}

}
