/*
 * Chrome client for HomeRegularWebActivity. It sets the screen title from page titles except on
 * two fixed paths, raises the app-cache quota, and replaces the WebView's JavaScript alert,
 * confirm and prompt boxes with native dialogs. Each dialog is given the pending JsResult and
 * answers it through the Js* listeners, since the page's script waits until the result is
 * confirmed or cancelled.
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

class RegularChromeClient extends WebChromeClient {
    final HomeRegularWebActivity activity;

    RegularChromeClient(HomeRegularWebActivity activity) {
        this.activity = activity;
    }

    /**
     * Progress is left to RegularWebViewClient, which shows the progress bar on page start and
     * hides it on finish.
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // The check uses activity.path rather than the view's current URL. When the screen was
        // opened on either path, the title is never replaced by page titles.
        if ("https://www.platform.example/user/agreement?terminal=mobile".equals(
                activity.path) || "https://www.platform.example/Notifybackmobile/regular".equals(
                activity.path)) {
        } else {
            activity.titleView.setText(activity.mWebView.getTitle());
        }
    }

    @Override
    public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota,
                                         WebStorage.QuotaUpdater quotaUpdater) {
        // The new quota is always twice what spaceNeeded asks for.
        quotaUpdater.updateQuota(spaceNeeded * 2);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // The alert uses a sweet-alert dialog, while confirm and prompt use platform AlertDialogs.
        try {
            SweetAlertDialog alert = new SweetAlertDialog(activity.activity).setTitleText("提示")
                                                   .setContentText(message).setConfirmText("确定")
                                                   .setConfirmClickListener(new JsAlertConfirmListener(this,
                                                                            result));
            // A dismissal without the confirm button still answers the result by cancelling it.
            alert.setOnCancelListener(new JsConfirmDismissListener(this, result));
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
            // If the dialog cannot be built or shown, the alert is confirmed at once so the page
            // does not stay blocked.
            result.confirm();
        }
        // Returning true tells the WebView this client handles the alert, so no default box
        // appears.
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity.activity);
        builder.setMessage(message);
        builder.setTitle("提示");
        // The confirm dialog is cancellable, so the back key and the cancel listener both end up
        // cancelling the result.
        builder.setCancelable(true);
        builder.setPositiveButton(android.R.string.ok, new JsConfirmOkListener(this, result));
        builder.setNegativeButton(android.R.string.cancel,
                                  new JsConfirmCancelListener(this, result));
        builder.setOnCancelListener(new JsConfirmDismissListener(this, result));
        builder.setOnKeyListener(new JsConfirmKeyListener(this, result));
        builder.create();
        // While the activity is finishing no dialog is shown and the result is cancelled, so
        // confirm() returns false instead of waiting.
        if (!activity.isFinishing()) {
            builder.show();
        } else {
            result.cancel();
        }
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                              JsPromptResult result) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity.activity);
        builder.setMessage(message);
        final EditText input = new EditText(activity.activity);
        // A null defaultValue leaves the input box empty.
        if (defaultValue != null) {
            input.setText(defaultValue);
        }
        builder.setView(input);
        // Not cancellable, so only the OK or Cancel button can answer the prompt.
        builder.setCancelable(false);
        builder.setPositiveButton(android.R.string.ok,
                                  new JsPromptOkListener(this, input, result));
        builder.setNegativeButton(android.R.string.cancel, new JsPromptCancelListener(this, result));
        builder.create();
        if (!activity.isFinishing()) {
            builder.show();
        } else {
            // As with confirm, a finishing activity cancels the prompt immediately, and prompt()
            // returns null.
            result.cancel();
        }
        return true;
    }
}
