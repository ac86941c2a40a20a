/*
 * Click handler for CustomActivity that reads the input and clears the field. Only for non-empty
 * text does it pass the text to conversation.bW, post an empty Message to mHandler and call sync.
 * The text is read before clearing; otherwise s would always be empty.
 */
package com.lorvano.activity;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;

class SearchClickListener implements View.OnClickListener{
    final CustomActivity activity;

    SearchClickListener(CustomActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v){
        String s = activity.contentInput.getText().toString();
        activity.contentInput.getEditableText().clear();
        if (!TextUtils.isEmpty(s)){
            activity.conversation.bW(s);
            activity.mHandler.sendMessage(new Message());
            activity.sync();
        }
    }
}
