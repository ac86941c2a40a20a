/*
 * Turns a submit in the search field into a background name search. The trimmed text of
 * outer.searchInput is read; an empty value gives a toast, otherwise the keyboard is hidden, the
 * result background is set, the loading view is shown, and a NameSearchTask thread starts whose
 * handler message then updates the screen.
 */
package com.lorvano.activity;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.lorvano.util.ToastUtils;

/**
 * Starts a name search on the send editor action or the Enter key.
 */
class SearchEditorActionListener
    implements TextView.OnEditorActionListener
{
    final CurrentPlatformActvity outer;

    SearchEditorActionListener(CurrentPlatformActvity currentplatformactvty)
    {
        outer = currentplatformactvty;
    }

    @Override
    public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent)
    {
        boolean flag = false;
        String s = outer.searchInput.getText().toString().trim();
        // Either the send action or an Enter key-down qualifies; keyevent is null for plain IME
        // actions, so it is checked before use, and Enter key-up does not match, so one press
        // starts one search.
        if(i == EditorInfo.IME_ACTION_SEND || keyevent != null && keyevent.getKeyCode() == KeyEvent.KEYCODE_ENTER && keyevent.getAction() == KeyEvent.ACTION_DOWN)
            if(s.equals(""))
            {
                ToastUtils.showToast(outer.getApplicationContext(), "\u8BF7\u8F93\u5165\u9700\u8981\u641C\u7D22\u7684\u5E73\u53F0\u540D\u79F0");
            } else
            {
                outer.inputMethodManager.hideSoftInputFromWindow(outer.searchInput.getWindowToken(), 0);
                outer.findResultBg.setBackgroundColor(-1);
                outer.loadingView.setVisibility(View.VISIBLE);
                (new Thread(new NameSearchTask(this, s))).start();
                flag = true;
            }
        // True is returned only when a search starts, so every other action keeps its default
        // handling.
        return flag;
    }
}
