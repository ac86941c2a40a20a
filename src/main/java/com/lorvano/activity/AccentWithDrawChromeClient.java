/*
 * Handles WebView chrome events for the withdraw activity: it sets the activity's title view,
 * enlarges the app cache quota, and turns the page's JavaScript alert, confirm and prompt calls
 * into native dialogs. Each dialog gets listener objects holding the same JsResult, and one of
 * them settles it by confirm or cancel, so the page's script waits until then. Every Js method
 * here returns true, which tells WebView the dialog is handled by this class and not by its
 * default one.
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

class AccentWithDrawChromeClient extends WebChromeClient {
    AccentWithDrawChromeClient(AccentWithDrawWebActivity accentWithDrawWebActivity) {
        this.withdrawActivity = accentWithDrawWebActivity;
    }

    final AccentWithDrawWebActivity withdrawActivity;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // Only the exact withdraw URL gets the fixed title; any other URL shows
        // mWebView.getTitle(), not the title argument, so both come from the WebView rather than
        // the callback.
        if ("https://www.lender.example/mobile/withdraw".equals(view.getUrl())){
            withdrawActivity.titleView.setText("提现");
        }else {
            withdrawActivity.titleView.setText(withdrawActivity.mWebView.getTitle());
        }
    }

    /**
     * Example: a request for 5 MB sets the quota to 10 MB; the current quota argument plays no
     * part in the new value.
     */
    @Override
    public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
        // The new quota is always twice what requiredStorage asks for.
        quotaUpdater.updateQuota(requiredStorage * 2);
    }

    //当JS调用window.alert函数时，会触发此方法
    @Override
    public boolean onJsAlert(WebView view, String url, String message,JsResult result) {
        // If building or showing the SweetAlertDialog throws, the alert is confirmed at once, so
        // the page's alert() call still returns instead of waiting on a dialog that never
        // appeared.
        try {
            SweetAlertDialog alert = new SweetAlertDialog(withdrawActivity.activity)
                    .setTitleText("提示")
                    .setContentText(message)
                    .setConfirmText("确定")
                    .setConfirmClickListener(new AccentWithDrawConfirmListener(this, result));
            // Cancelling the alert cancels the result, while the confirm button dismisses and
            // confirms it; either way the page's alert() returns.
            alert.setOnCancelListener(new AccentWithDrawDismissListener(this, result));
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
        // OK confirms and Cancel cancels the result, and the cancel and key listeners also cancel
        // it when the dialog is cancelled or the back key is pressed.
        AlertDialog.Builder b = new AlertDialog.Builder(withdrawActivity.activity);
        b.setMessage(message);
        b.setTitle("提示");
        b.setCancelable(true);
        b.setPositiveButton(android.R.string.ok, new AccentWithDrawOkListener(this, result));
        b.setNegativeButton(android.R.string.cancel, new AccentWithDrawCancelListener(this, result));
        b.setOnCancelListener(new AccentWithDrawDismissListener(this, result));
        b.setOnKeyListener(new AccentWithDrawKeyListener(this, result));
        b.create();
        try {
            // A failure to show is printed and cancels the result, and true is still returned.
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
        // 用户选项框
        AlertDialog.Builder b = new AlertDialog.Builder(withdrawActivity.activity);
        b.setMessage(message);
        // The input box starts with the page's default value when one is given; its text at OK
        // time is what the page's prompt() receives.
        final EditText et = new EditText(withdrawActivity.activity); // 输入文本框
        if (defaultValue != null) {
            et.setText(defaultValue);
        }
        b.setView(et);
        // Not cancelable, so the result is settled only by the OK or Cancel buttons, or by the
        // catch below when show() throws.
        b.setCancelable(false);
        b.setPositiveButton(android.R.string.ok, new AccentWithDrawPromptOkListener(this, et, result));
        b.setNegativeButton(android.R.string.cancel, new AccentWithDrawPromptCancelListener(this, result));
        b.create();
        try {
            b.show();
        } catch (Exception e) {
            e.printStackTrace();
            // Cancelling on failure makes the page's prompt() return null rather than leave the
            // script waiting.
            result.cancel();
        }

        return true;

    }



}
