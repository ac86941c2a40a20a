/*
 * Handler that runs a countdown on LorvanoInforActivity. Each message with what == 1 lowers the
 * activity's marginTime by one. It then splits the remaining seconds into the three display fields
 * and writes them on submitButton. When all three reach zero, it enables the button, sets canBuy
 * and cancels the activity's timer.
 */
package com.lorvano.activity;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {

	final LorvanoInforActivity activity;

	CountdownHandler(LorvanoInforActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.marginTime = activity.marginTime - 1;
			updateCountdown();
			break;
		}
		super.handleMessage(msg);
	}

	private void updateCountdown() {

		try {
			// Example: marginTime 3725 gives countdownStart 1, savedMarginTime (3725 - 3600) / 60
			// = 2 and elapsedSeconds 3725 - 3600 - 120 = 5, so the button shows "1:2:5" with no
			// zero padding.
			activity.countdownStart = activity.marginTime / 3600;
			activity.savedMarginTime = (activity.marginTime - activity.countdownStart * 3600) / 60;
			activity.elapsedSeconds = activity.marginTime - activity.countdownStart * 3600 - activity.savedMarginTime * 60;

			activity.submitButton.setText(activity.countdownStart + ":" + activity.savedMarginTime + ":" + activity.elapsedSeconds);

			// This also holds if marginTime has gone below zero, so a late tick still unlocks the
			// button.
			if (activity.countdownStart <= 0 && activity.savedMarginTime <= 0 && activity.elapsedSeconds <= 0) {
				activity.submitButton.setEnabled(true);
				activity.submitButton.setText("立即购买");
				activity.canBuy = true;
				if (activity.timer != null) {

					activity.timer.cancel();

				}
			}
		} catch (Exception e) {

		}
	}
}
