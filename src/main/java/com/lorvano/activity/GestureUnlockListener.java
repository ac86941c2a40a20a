/*
 * Reacts to each completed gesture on the checkout lock screen. A correct gesture shows a success
 * hint, then acts on the encoded "protected" preference: one value clears the stored gesture,
 * another opens MainActivity and broadcasts a stop-protect intent, and any other value only
 * broadcasts; the screen then finishes. A wrong gesture raises lockCountdown and, on reaching
 * maxAttempts, disables the gesture view and starts a countdown through the activity's handler.
 */
package com.lorvano.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import com.lorvano.util.Md5Utils;
import com.lorvano.util.NavigationUtil;
import com.lorvano.util.PrefsUtil;
import com.lorvano.views.GestureLockView;

class GestureUnlockListener implements GestureLockView.OnGestureFinishListener
{
    final CheckoutGestureLockActivity activity;

    GestureUnlockListener(CheckoutGestureLockActivity activity1)
    {
        activity = activity1;
    }

    @Override
    public void onFinish(boolean flag, String s)
    {
        if(flag)
        {
            activity.hintText.setTextColor(Color.parseColor("#FFFFFF"));
            activity.hintText.setVisibility(View.VISIBLE);
            activity.hintText.setText("\u5BC6\u7801\u6B63\u786E");
            activity.hintText.startAnimation(activity.shakeAnimation);
            // Both sides go through Md5Utils.encode, so the stored value is compared in encoded
            // form; a missing key yields "" and falls through to the last branch.
            if(activity.preferences.getString(Md5Utils.encode("protected"), "").equals(Md5Utils.encode("no")))
            {
                PrefsUtil.clearGestureKey(activity.activity);
                activity.hintText.setText("\u89E3\u9664\u5BC6\u7801\u6210\u529F");
                PrefsUtil.saveString(activity.getApplicationContext(), "gesture_key", null);
                // On this path finish is called here and again after the branches.
                activity.finish();
            } else
            if(activity.preferences.getString(Md5Utils.encode("protected"), "").equals(Md5Utils.encode("login")))
            {
                NavigationUtil.startActivity(activity.activity, MainActivity.class);
                Intent intent = new Intent();
                // The package name travels in the "packname" extra of the broadcast.
                intent.setAction("com.lorvano.stopprotect");
                intent.putExtra("packname", activity.getPackageName());
                activity.sendBroadcast(intent);
                activity.hintText.setText("\u89E3\u9501\u6210\u529F");
            } else
            {
                Intent intent1 = new Intent();
                intent1.setAction("com.lorvano.stopprotect");
                intent1.putExtra("packname", activity.getPackageName());
                activity.sendBroadcast(intent1);
                activity.hintText.setText("\u89E3\u9501\u6210\u529F");
            }
            activity.finish();
        } else
        {
            // lockCountdown counts wrong gestures since the last lockout.
            activity.lockCountdown++;
            // When the count reaches maxAttempts, for example on the fifth miss with maxAttempts
            // 5, a toast naming the limit appears, false is saved, the counter resets to 0, the
            // gesture view is disabled and countdownRunnable is posted one second later.
            if(activity.lockCountdown >= activity.maxAttempts)
            {
                Toast.makeText(activity.getApplicationContext(), (new StringBuilder("\u9519\u8BEF\u6B21\u6570\u8D85\u8FC7")).append(activity.maxAttempts).append("\u6B21\uFF0C\u8BF730\u79D2\u540E\u518D\u8BD5").toString(), Toast.LENGTH_SHORT).show();
                PrefsUtil.saveBoolean(activity.getApplicationContext(), false);
                activity.lockCountdown = 0;
                activity.gestureLockView.setEnable(false);
                activity.mHandler.postDelayed(activity.countdownRunnable, 1000L);
                activity.hintText.setVisibility(View.VISIBLE);
            }
            // Because a lockout has just reset the counter, the red error hint with its count
            // appears only for misses below the limit.
            if(activity.lockCountdown > 0)
            {
                activity.hintText.setTextColor(Color.parseColor("#FF2525"));
                activity.hintText.setVisibility(View.VISIBLE);
                activity.hintText.setText((new StringBuilder("\u5BC6\u7801\u9519\u8BEF")).append(activity.lockCountdown).append("\u6B21").toString());
                activity.hintText.startAnimation(activity.shakeAnimation);
            }
        }
    }
}
