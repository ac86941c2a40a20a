/*
 * Touch listener for MoreActivity that opens the password dialog, passing "0", when a finger first
 * touches the view.
 */
package com.lorvano.activity;

import android.view.MotionEvent;
import android.view.View;

class MoreTouchListener implements View.OnTouchListener {
	final MoreActivity activity;
	MoreTouchListener(MoreActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {

		if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			activity.showPasswordDialog(activity.activity, "0");
		}
		// Returning false leaves the event unconsumed, so the view's own touch and click handling
		// still runs.
		return false;
	}
}
