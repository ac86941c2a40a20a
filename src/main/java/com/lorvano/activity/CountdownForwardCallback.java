/*
 * Records each tick's remaining time on the adapter, then passes the tick on to whatever listener
 * currently sits in countdownTask. When countdownTask is null, only the time is updated.
 */
package com.lorvano.activity;

import com.lorvano.util.CountDownView;

/**
 * 将计时事件转发给外部调用者
 */
class CountdownForwardCallback implements CountDownView.CountDownListener {
    final HomePagerActivity.HomeListAdapter holder;
    final HomePagerActivity activity;

    CountdownForwardCallback(HomePagerActivity.HomeListAdapter holder, HomePagerActivity activity) {
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public void onCountDown(String flag, long time) {
        holder.time = time;
        if (holder.countdownTask != null) {
            holder.countdownTask.onCountDown(flag, time);
        }
    }
}
