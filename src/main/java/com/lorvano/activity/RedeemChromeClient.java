/*
 * Routes the JavaScript dialogs and title updates of the page in AccentRedeemWebActivity to native
 * UI, in the same shape as RedEnvelopeChromeClient with its own listener classes. Alerts use a
 * SweetAlertDialog, while confirms and prompts use AlertDialogs whose listeners share one result
 * object. Each JavaScript dialog method returns true so the WebView waits for those listeners, and
 * a failed show() settles the result immediately.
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

class RedeemChromeClient extends WebChromeClient {
// ------------------------------ FIELDS ------------------------------

    final AccentRedeemWebActivity activity;

// --------------------------- CONSTRUCTORS ---------------------------

    RedeemChromeClient(AccentRedeemWebActivity activity) {
        this.activity = activity;
    }

// --------------------- Class WebChromeClient ---------------------

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // RedeemWebViewClient also sets titleView from getTitle when a page finishes; the later of
        // the two calls wins.
        activity.titleView.setText(title);
    }

    /**
     * For example, a request of 8,000,000 bytes raises the quota to 16,000,000, regardless of the
     * current quota.
     */
    @Override
    public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
        // The new quota is always twice what requiredStorage asks for.
        quotaUpdater.updateQuota(requiredStorage * 2);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Returning true below means the app owns the alert; the result is confirmed from the
        // dialog's button or at once if the dialog cannot be shown, and cancelled when the dialog
        // is cancelled.
        try {
            // Building and showing happen inside one try, so any exception falls to the catch,
            // which confirms.
            SweetAlertDialog alert = new SweetAlertDialog(activity.activity).
                    setTitleText("提示").setContentText(message).setConfirmText("确定").
                    setConfirmClickListener(new RedeemAlertConfirmListener(this, result));
            // Cancelling the alert, for example with back, cancels the result through
            // RedeemCancelListener.
            alert.setOnCancelListener(new RedeemCancelListener(this, result));
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
            result.confirm();
        }
        return true;

    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        // Confirms use a plain AlertDialog: OK goes to RedeemPositiveListener (confirm, true) and
        // Cancel goes to RedeemNegativeListener (cancel, false).
        final AlertDialog.Builder dialog = new AlertDialog.Builder(activity.activity);
        dialog.setMessage(message);
        dialog.setTitle("提示");
        // The dialog is cancelable, so back or an outside touch reaches RedeemCancelListener; a
        // KeyCancelListener is also attached below.
        dialog.setCancelable(true);
        dialog.setPositiveButton(android.R.string.ok,
                                 new RedeemPositiveListener(this, result));
        dialog.setNegativeButton(android.R.string.cancel,
                                 new RedeemNegativeListener(this, result));
        dialog.setOnCancelListener(new RedeemCancelListener(this, result));
        dialog.setOnKeyListener(new KeyCancelListener(this, result));
        dialog.create();
        // A failure in show() is printed and cancels the result, and the method still reports the dialog as handled.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            result.cancel();
        }
        return true;

    }

    /**
     * Progress is not tracked here; RedeemWebViewClient toggles progressLayout on page start and
     * finish.
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {

    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult promptResult) {
        // Prompts show the message above an EditText holding defaultValue, with OK and Cancel
        // handled by PromptConfirmListener and PromptCancelListener.
        final AlertDialog.Builder dialog = new AlertDialog.Builder(activity.activity);
        dialog.setMessage(message);

        final EditText input = new EditText(activity.activity);

        // With a null defaultValue, the field starts empty.
        if (defaultValue != null) {
            input.setText(defaultValue);
        }
        dialog.setView(input);
        // The dialog is not cancelable and has no cancel listener, so the prompt can only be
        // settled by one of its two buttons.
        dialog.setCancelable(false);
        dialog.setPositiveButton(android.R.string.ok,
                                 new PromptConfirmListener(this, input, promptResult));
        dialog.setNegativeButton(android.R.string.cancel,
                                 new PromptCancelListener(this, promptResult));

        dialog.create();
        // If show() fails, the prompt is cancelled at once so the page is not left waiting.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            promptResult.cancel();
        }
        return true;
    }

}
