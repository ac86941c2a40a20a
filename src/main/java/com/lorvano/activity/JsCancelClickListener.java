/*
 * Dialog button listener for AccentWebChromeClient. It answers a JavaScript dialog by calling
 * cancel on its JsResult, which the WebView reports to the page as a cancel.
 */
package com.lorvano.activity;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * 监听按钮点击事件
 * AccentWebChromeClient
 */

class JsCancelClickListener implements DialogInterface.OnClickListener {
    final AccentWebChromeClient owner;
    final JsResult result;

    JsCancelClickListener(AccentWebChromeClient owner, JsResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.cancel();
    }
}
