/*
 * Draws a vertical index of 27 labels, each given an equal band of the view's height, with the
 * label at index choose in red and the rest grey. dispatchTouchEvent maps the touch's y to a band
 * and, only when the band changes, notifies both listener kinds and the optional TextView; up or
 * cancel clears choose and hides that TextView. Every event triggers a redraw so the highlight
 * follows choose.
 */
package com.lorvano.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The letter index A-Z and # beside the platform list. Touching or dragging over a letter
 * reports it to the listener and shows it in the TextView given with setTextView.
 */
public class SideBar extends View {

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	public interface LetterChangeListener {
		void onLetterChanged(String s);
	}

	public static String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	private OnTouchingLetterChangedListener touchingListener;
	private LetterChangeListener letterListener;
	private TextView textView;
	/**
	 * -1 means nothing is selected, so the first touch on any band counts as a change.
	 */
	private int choose = -1;
	private Paint paint = new Paint();

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.touchingListener = listener;
	}

	public void setOnTouchingLetterChangedListener(LetterChangeListener listener) {
		this.letterListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		// Integer division leaves any remainder unused at the bottom: a height of 550 gives bands
		// of 20 px, leaving 10 px below "#".
		int singleHeight = getHeight() / letters.length;
		paint.setAntiAlias(true);
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
		for (int i = 0; i < letters.length; i++) {
			paint.setColor(i == choose ? Color.RED : Color.GRAY);
			float x = width / 2 - paint.measureText(letters[i]) / 2;
			// The baseline sits on the band's lower edge, so label 0 is drawn at y = singleHeight.
			canvas.drawText(letters[i], x, singleHeight * i + singleHeight, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Example: height 540 and y 100 give 100 / 540 × 27 = 5, so "F". Casting truncates toward
		// zero, so a y just above the top, such as -10, still gives 0 ("A"); larger out-of-range
		// values are rejected below.
		int index = (int) (event.getY() / getHeight() * letters.length);
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			choose = -1;
			if (textView != null) {
				textView.setVisibility(View.INVISIBLE);
			}
		} else if (index != choose && index >= 0 && index < letters.length) {
			if (touchingListener != null) {
				touchingListener.onTouchingLetterChanged(letters[index]);
			}
			if (letterListener != null) {
				letterListener.onLetterChanged(letters[index]);
			}
			if (textView != null) {
				textView.setText(letters[index]);
				textView.setVisibility(View.VISIBLE);
			}
			choose = index;
		}
		// Returning true keeps the rest of the gesture coming to this view, so dragging keeps
		// updating the selection.
		invalidate();
		return true;
	}
}
