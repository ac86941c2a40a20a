/*
 * Handles WebView chrome events for the ads activity: it copies the WebView's title into the title
 * view, enlarges the app cache quota, and shows native dialogs for the page's JavaScript alert,
 * confirm and prompt calls. Listener objects given to each dialog share one JsResult and settle it
 * by confirm or cancel. Each Js method returns true, and each one settles the result itself when
 * building or showing the dialog throws.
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

class AdsChromeClient extends WebChromeClient {
    AdsChromeClient(AdsWebActivity adsWebActivity) {
        this.adsActivity = adsWebActivity;
    }

    final AdsWebActivity adsActivity;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // The title argument is not used; the text always comes from mWebView.getTitle().
        adsActivity.titleView.setText(adsActivity.mWebView.getTitle());
    }

    /**
     * Example: a request for 4 MB sets the quota to 8 MB; the current quota is not consulted.
     */
    @Override
    public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
        // The new quota is always twice what requiredStorage asks for.
        quotaUpdater.updateQuota(requiredStorage * 2);
    }

    //当JS调用window.alert函数时，会触发此方法
    @Override
    public boolean onJsAlert(WebView view, String url, String message,JsResult result) {
        // On any exception the alert is confirmed at once, so the page's alert() returns even
        // though no dialog appeared.
        try {
            SweetAlertDialog alert = new SweetAlertDialog(adsActivity.activity)
                    .setTitleText("提示")
                    .setContentText(message)
                    .setConfirmText("确定")
                    .setConfirmClickListener(new AdsConfirmListener(this, result));
            // Cancelling the alert cancels the result; the confirm button dismisses and confirms
            // it.
            alert.setOnCancelListener(new AdsDismissListener(this, result));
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
        // Building and showing are both inside the try. Any exception is printed and the result
        // cancelled, and true is still returned.
        try {
            AlertDialog.Builder b = new AlertDialog.Builder(adsActivity.activity);
            b.setMessage(message);
            b.setTitle("提示");
            b.setCancelable(true);
            b.setPositiveButton(android.R.string.ok, new AdsOkListener(this, result));
            b.setNegativeButton(android.R.string.cancel, new AdsCancelListener(this, result));
            b.setOnCancelListener(new AdsDismissListener(this, result));
            b.setOnKeyListener(new AdsKeyListener(this, result));
            b.create();
            b.show();
        } catch (Exception e) {
            e.printStackTrace();
            result.cancel();
        }
        return true;
    }

    //当JS调用window.prompt函数时，会触发此方法
    @Override
    public boolean onJsPrompt(WebView view, String url, String message,
                              String defaultValue, final JsPromptResult result) {
        // Unlike the withdraw client, building the prompt dialog is inside the try too, so a
        // failure while building it also cancels the result.
        try {
            // 用户选项框
            AlertDialog.Builder b = new AlertDialog.Builder(adsActivity.activity);
            b.setMessage(message);
            // The box starts with the page's default value if one is given; its text at OK time
            // goes back to prompt().
            final EditText et = new EditText(adsActivity.activity); // 输入文本框
            if (defaultValue != null) {
                et.setText(defaultValue);
            }
            b.setView(et);
            // Not cancelable, so once shown only the OK or Cancel button settles the result.
            b.setCancelable(false);
            b.setPositiveButton(android.R.string.ok, new AdsPromptOkListener(this, et, result));
            b.setNegativeButton(android.R.string.cancel, new AdsPromptCancelListener(this, result));
            b.create();
            b.show();
        } catch (Exception e) {
            e.printStackTrace();
            // Cancelling here makes the page's prompt() return null instead of waiting.
            result.cancel();
        }
        return true;

    }
}
