/*
 * Per-frame listener for a RiseNumberTextView count-up. It shows each animated value through the
 * view's numberFormat. On the last frame it resets runState to 0 and calls endListener if one is
 * set.
 */
package com.lorvano.views;

import com.nineoldandroids.animation.ValueAnimator;

class FormattedNumberListener implements ValueAnimator.AnimatorUpdateListener
{

    final RiseNumberTextView textView;

    FormattedNumberListener(RiseNumberTextView RiseNumberTextView)
    {
        super();
        textView = RiseNumberTextView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator)
    {
        // Going through toString and parseFloat accepts both Integer and Float animated values.
        float f = Float.parseFloat(valueAnimator.getAnimatedValue().toString());
        textView.setText(textView.numberFormat.format(f));
        if (valueAnimator.getAnimatedFraction() >= 1.0F)
        {
            textView.runState = 0;
            if (textView.endListener != null)
                textView.endListener.onAnimationEnd();
        }
    }

}
