/*
 * Drives one home list row's buy button from countdown ticks. While time remains, the button shows
 * the formatted text. At zero it is enabled, given the pressed background and labelled 立即购买. If
 * the button's tag reads "false", the tick instead clears the adapter's shared countdownTask,
 * which leaves CountdownForwardCallback nothing to forward to.
 */
package com.lorvano.activity;

import com.brisalia.lorvano.R;
import com.lorvano.util.CountDownView;

/**
 * 剩余时间回调处理器
 */
class BuyButtonCountdownCallback implements CountDownView.CountDownListener {
    final HomePagerActivity.HomeListAdapter holder;
    final HomePagerActivity.HomeListAdapter.ViewHolder buttonHolder;

    BuyButtonCountdownCallback(HomePagerActivity.HomeListAdapter adapter,
                               HomePagerActivity.HomeListAdapter.ViewHolder viewHolder) {
        holder = adapter;
        buttonHolder = viewHolder;
    }

    @Override
    public void onCountDown(String given, long time) {
        // The tag must be set before the first tick, because a null tag would throw on toString().
        if ("false".equals(buttonHolder.buyButton.getTag().toString())) {
            holder.countdownTask = null;
        } else {
            // Any time of zero or below unlocks the button, not only an exact zero.
            if (time > 0) {
                buttonHolder.buyButton.setText(given);
            } else {
                buttonHolder.buyButton.setEnabled(true);
                buttonHolder.buyButton.setBackgroundDrawable(holder.host.getResources()
                                                                        .getDrawable(R.drawable.ltb_btn_bg_pressed));
                buttonHolder.buyButton.setText("立即购买");
            }
        }
    }
}
