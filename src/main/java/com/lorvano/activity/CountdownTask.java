/*
 * Shows the remaining wait as 30 minus failedAttempts followed by a fixed suffix, then sends
 * message 1 to the activity's handler; failedAttempts 12 shows 18.
 */
package com.lorvano.activity;

class CountdownTask implements Runnable
{
    final CheckoutGestureLockActivity activity;

    CountdownTask(CheckoutGestureLockActivity checkoutgesturelockactivity)
    {
        activity = checkoutgesturelockactivity;
    }

    @Override
    public void run()
    {
        activity.hintText.setText((new StringBuilder(String.valueOf(30 - activity.failedAttempts))).append(" \u79D2\u540E\u91CD\u8BD5").toString());
        activity.mHandler.sendEmptyMessage(1);
    }
}
