/*
 * Declares setters for decimal places, duration, fraction and an end listener, plus start, for
 * implementing classes.
 */
package com.lorvano.core;

import com.lorvano.views.RiseNumberTextView;

public interface RiseNumberAnimator {

    void setDecimalPlaces(int decimalPlaces);

    void setDuration(long duration);

    void setOnEndListener(RiseNumberTextView.OnEndListener onEndListener);

    void setFraction(float fraction);

    void start();
}
