/*
 * Callback object implementing e_2 for CustomActivity. Its o callback stops the activity's
 * swipe-refresh spinner and posts an empty Message to mHandler, while n has an empty body.
 */
package com.lorvano.activity;

import android.os.Message;

import com.umeng.fb.e_2;

import java.util.List;

class FeedbackListListener implements e_2{
    final CustomActivity activity;

    FeedbackListListener(CustomActivity activity){
        this.activity = activity;
    }

    @Override
    public void n(List<com.umeng.fb.b.i> replyList) {

    }

    @Override
    public void o(List<com.umeng.fb.b.i> replyList) {
        activity.refreshLayout.setRefreshing(false);
        activity.mHandler.sendMessage(new Message());
        if (null != replyList && replyList.size() < 1){

        }
    }
}
