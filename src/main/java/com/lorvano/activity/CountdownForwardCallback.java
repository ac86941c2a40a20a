package com.lorvano.activity;

import com.lorvano.common.util.CountDownHelper;

/**
 * 将计时事件转发给外部调用者
 */
class CountdownForwardCallback implements CountDownHelper.CountDownListener {
    final HomePagerActivity.HomeListAdapter holder;
    final HomePagerActivity activity;

    CountdownForwardCallback(HomePagerActivity.HomeListAdapter holder, HomePagerActivity activity) {
        this.holder = holder;
        this.activity = activity;
    }

    /**
     * Stores the latest remaining time on the adapter, then forwards the tick only if a
     * countdownTask is attached.
     */
    @Override
    public void onTick(String flag, long time) {
        holder.time = time;
        if (holder.countdownTask != null) {
            holder.countdownTask.onTick(flag, time);
        }
    }
}
