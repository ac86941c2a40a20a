/*
 * Per-frame listener that writes the animated value's toString text into a RiseNumberTextView
 * unformatted. Once the fraction reaches 1, it resets runState to 0 and calls endListener if one
 * is set.
 */
package com.lorvano.views;

import com.nineoldandroids.animation.ValueAnimator;

class PlainNumberListener implements ValueAnimator.AnimatorUpdateListener
{

    final RiseNumberTextView textView;

    PlainNumberListener(RiseNumberTextView RiseNumberTextView)
    {
        super();
        textView = RiseNumberTextView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator)
    {
        textView.setText(valueAnimator.getAnimatedValue().toString());
        if (valueAnimator.getAnimatedFraction() >= 1.0F)
        {
            textView.runState = 0;
            if (textView.endListener != null)
                textView.endListener.onAnimationEnd();
        }
    }

}
