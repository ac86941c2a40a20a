/*
 * Draws a lock-up period label and a title onto a canvas, both sized and placed in units derived
 * from the screen width. setValue stores a period code and rebuilds the paints. onDraw turns the
 * code into the label text on each draw.
 */
package com.lorvano.views;

import java.util.TimerTask;

// Clears the drawn gesture and accepts touches again.
class ResetTask extends TimerTask {
	final GestureLockView gestureLockView;

	ResetTask(GestureLockView widget) {
		super();
		gestureLockView = widget;
	}

	@Override
	public void run() {
		gestureLockView.touchX = gestureLockView.touchY = 0;

		for (int i = 0; i < 9; i++)
			gestureLockView.cells[i].setChecked(false);

		gestureLockView.selected.clear();

		gestureLockView.path.reset();
		gestureLockView.touchActive = true;
		gestureLockView.postInvalidate();
	}
}
