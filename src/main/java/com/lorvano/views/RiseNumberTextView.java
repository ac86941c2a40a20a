/*
 * A TextView whose value is animated by a ValueAnimator from 0 to the target set with X, over
 * duration milliseconds (1000 unless changed). X and setDuration return this so they chain before
 * start; each animation frame goes to a FormattedNumberListener built on this view.
 */
package com.lorvano.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;

import java.text.DecimalFormat;

/**
 * A TextView that counts up from 0 to the number given with X, over the set duration.
 */
public class RiseNumberTextView extends TextView {

	public interface OnEndListener {
		void onAnimationEnd();
	}

	/** 1 while counting, 0 otherwise. */
	int runState = 0;
	OnEndListener endListener;
	DecimalFormat numberFormat = new DecimalFormat("##0.00");
	private float number;
	private long duration = 1000;

	public RiseNumberTextView(Context context) {
		super(context);
	}

	public RiseNumberTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RiseNumberTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public RiseNumberTextView X(float number) {
		this.number = number;
		return this;
	}

	public RiseNumberTextView setDuration(long duration) {
		this.duration = duration;
		return this;
	}

	public void start() {
		// A second start is ignored while runState is 1, so two animators never run on the same
		// view.
		if (runState == 1) {
			return;
		}
		runState = 1;
		ValueAnimator animator = ValueAnimator.ofFloat(0, number);
		animator.setDuration(duration);
		animator.addUpdateListener(new FormattedNumberListener(this));
		animator.start();
	}
}
