/*
 * Starts a platform search from the search box when the keyboard's send action or an Enter
 * key-down arrives. An empty or whitespace-only keyword only shows a toast. Otherwise the keyboard
 * is hidden, the result area turns white with the loading view shown, and a FindPlatformSearchTask
 * fills a fresh result list on a new thread.
 */
package com.lorvano.activity;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.lorvano.bean.FindPlatformData;
import com.lorvano.util.ToastUtils;

import java.util.ArrayList;

class FindPlatformSearchListener implements android.widget.TextView.OnEditorActionListener {
    final FindPlatformActvity host;

    FindPlatformSearchListener(FindPlatformActvity activity) {
        host = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId,
                                  KeyEvent event) {
        boolean result = false;
        // Trimming makes a keyword of only spaces count as empty.
        String keyword = host.searchEdit.getText().toString().trim();
        if (actionId == EditorInfo.IME_ACTION_SEND
            || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (keyword.equals("")) {
                ToastUtils.showToast(host.getApplicationContext(),
                                     "请输入需要搜索的平台名称");
            } else {
                host.inputMethodManager.hideSoftInputFromWindow(
                        host.searchEdit.getWindowToken(), 0);
                host.resultBackground.setBackgroundColor(0xffffffff);
                host.loadingView.setVisibility(View.VISIBLE);
                // The list is replaced before the thread starts, so the task adds into an empty
                // list instead of appending to earlier results.
                host.searchResults = new ArrayList<FindPlatformData>();
                new Thread(new FindPlatformSearchTask(this, keyword)).start();
                // The action is consumed only when a search actually starts. Any other action, or
                // an empty keyword, returns false so default handling continues.
                result = true;
            }
        }
        return result;
    }
}
