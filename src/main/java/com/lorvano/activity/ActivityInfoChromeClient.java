/*
 * Handles WebView chrome events for the activity info screen: it copies page titles into the title
 * view, enlarges the app cache quota, and shows native dialogs for the page's JavaScript alert,
 * confirm and prompt calls. The listener objects given to each dialog share one JsResult and
 * settle it by confirm or cancel. Confirm and prompt check isFinishing before showing, while the
 * alert relies on a try block.
 */
package com.lorvano.activity;

import android.app.AlertDialog;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.EditText;

import cn.pedant.SweetAlert.widget.SweetAlertDialog;

class ActivityInfoChromeClient extends WebChromeClient {
    ActivityInfoChromeClient(ActivityInfoWebActivity activityInfoWebActivity) {
        this.activityInfo = activityInfoWebActivity;
    }

    final ActivityInfoWebActivity activityInfo;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
    }
    @Override
    public void onReceivedTitle(WebView view, String title) {
        // Unlike the withdraw client, this uses the title argument as given;
        // ActivityInfoWebViewClient.onPageFinished later sets it again from mWebView.
        activityInfo.titleView.setText(title);
    }

    /**
     * Example: a request for 8 MB sets the quota to 16 MB, whatever the current quota is.
     */
    @Override
    public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
        // The new quota is always twice what requiredStorage asks for.
        quotaUpdater.updateQuota(requiredStorage * 2);
    }

    //当JS调用window.alert函数时，会触发此方法
    @Override
    public boolean onJsAlert(WebView view, String url, String message,JsResult result) {
        // If the SweetAlertDialog cannot be built or shown, the alert is confirmed at once so the
        // page's alert() still returns.
        try {
            SweetAlertDialog alert = new SweetAlertDialog(activityInfo.activity)
                    .setTitleText("提示")
                    .setContentText(message)
                    .setConfirmText("确定")
                    .setConfirmClickListener(new ActivityInfoConfirmListener(this, result));
            // Cancelling the alert cancels the result; the confirm button dismisses and confirms
            // it instead.
            alert.setOnCancelListener(new ActivityInfoDismissListener(this, result));
            alert.show();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            result.confirm();
        }

        return true;
    }

    //接口作用 基本同上一个
    @Override
    public boolean onJsConfirm(WebView view, String url, String message,
                               final JsResult result) {
        AlertDialog.Builder b = new AlertDialog.Builder(activityInfo.activity);
        b.setMessage(message);
        b.setTitle("提示");
        b.setCancelable(true);
        b.setPositiveButton(android.R.string.ok, new ActivityInfoOkListener(this, result));
        b.setNegativeButton(android.R.string.cancel, new ActivityInfoCancelListener(this, result));
        b.setOnCancelListener(new ActivityInfoDismissListener(this, result));
        b.setOnKeyListener(new ActivityInfoKeyListener(this, result));
        b.create();
        // When the activity is finishing the dialog is never shown and the result is cancelled, so
        // the page's confirm() returns false instead of waiting.
        if (!activityInfo.isFinishing()) {
            b.show();
        } else {
            result.cancel();
        }
        return true;
    }

    //当JS调用window.prompt函数时，会触发此方法
    @Override
    public boolean onJsPrompt(WebView view, String url, String message,
                              String defaultValue, final JsPromptResult result) {
        // 用户选项框
        AlertDialog.Builder b = new AlertDialog.Builder(activityInfo.activity);
        b.setMessage(message);
        // The box starts with the page's default value when one is given; its text at OK time goes
        // back to prompt().
        final EditText et = new EditText(activityInfo.activity); // 输入文本框
        if (defaultValue != null) {
            et.setText(defaultValue);
        }
        b.setView(et);
        // Not cancelable, so only the OK or Cancel button settles the result once shown.
        b.setCancelable(false);
        b.setPositiveButton(android.R.string.ok, new ActivityInfoPromptOkListener(this, et, result));
        b.setNegativeButton(android.R.string.cancel, new ActivityInfoPromptCancelListener(this, result));
        b.create();
        // A finishing activity skips the dialog and cancels the result, making prompt() return
        // null.
        if (!activityInfo.isFinishing()) {
            b.show();
        } else {
            result.cancel();
        }
        return true;

    }
}
