/*
 * Handles page callbacks for the web view of an AccentInputWebActivity: it copies the page title
 * into the activity's title view, grows the app-cache quota when asked, and turns JavaScript
 * alert, confirm and prompt calls into native dialogs. Each of the three dialog handlers returns
 * true, so the web view waits for the JsResult passed in. That result is handed to listener
 * objects, which settle it when the user answers. If building or showing a dialog throws, the
 * handler settles the result itself so the page's script is not left waiting.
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

class AccentWebChromeClient extends WebChromeClient {

    /**
     * Host activity; the callbacks read its path, titleView, mWebView and activity fields.
     */
    final AccentInputWebActivity activity;

    AccentWebChromeClient(AccentInputWebActivity activity){
        super();
        this.activity = activity;
    }

    /**
     * The title view gets the web view's current title unless activity.path equals the one fixed
     * address compared below, in which case the title view keeps what it already shows.
     */
    @Override
    public void onReceivedTitle(WebView view, String title) {
        //判断是否加载的是使用协议链接
        if (!"https://www.lending-app.example/user/agreement?terminal=mobile".equals(activity.path)){
            activity.titleView.setText(activity.mWebView.getTitle());
        }
    }

    /**
     * 当使用缓存出现的异常
     */
    @Override
    public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
        // The new quota is always twice what spaceNeeded asks for.
        quotaUpdater.updateQuota(spaceNeeded * 2);
    }



    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
    }




    /**
     * Shows the message in a SweetAlertDialog with a single confirm button. The confirm listener
     * and the cancel listener both hold result, so the page is answered whether the user presses
     * confirm or closes the dialog another way.
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        try {
            SweetAlertDialog alert = new SweetAlertDialog(activity.activity)
                    .setTitleText("提示")
                    .setContentText(message)
                    .setConfirmText("确定")
                    .setConfirmClickListener(new SweetAlertConfirmListener(this,result));
            // The cancel listener covers leaving the dialog without the confirm button, such as
            // with the back key.
            alert.setOnCancelListener(new JsDialogCancelListener(this,result));
            alert.show();

        } catch(Exception e){
            // On failure the exception is logged and result is confirmed; true is still returned.
            e.printStackTrace();
            result.confirm();
        }
        return true;
    }

    /**
     * Builds a cancelable native AlertDialog with OK and Cancel buttons. OK, Cancel, dialog cancel
     * and key events each get a listener holding result, so any way the user leaves the dialog has
     * a path to answer the page's confirm() call.
     */
    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity.activity);
            builder.setMessage(message);
            builder.setTitle("提示");
            builder.setCancelable(true);
            builder.setPositiveButton(android.R.string.ok,new SimpleJsConfirmListener(this,result));
            builder.setNegativeButton(android.R.string.cancel,new JsCancelClickListener(this,result));
            builder.setOnCancelListener(new JsDialogCancelListener(this,result));
            builder.setOnKeyListener(new JsDialogKeyListener(this,result));
            builder.create();
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
            // A failure here answers the page's confirm() as if Cancel were pressed, whereas
            // onJsAlert confirms on failure.
            result.cancel();
        }
        return true;
    }

    /**
     * Asks for text through an EditText inside a dialog that cannot be cancelled, so only OK or
     * Cancel close it. The OK listener gets the EditText so it can read the typed text when
     * pressed.
     */
    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity.activity);
            builder.setMessage(message);
            final EditText editText = new EditText(activity.activity);
            // A null defaultValue leaves the field empty rather than passing null to setText.
            if (defaultValue != null) {
                editText.setText(defaultValue);
            }
            builder.setView(editText);
            builder.setCancelable(false);
            builder.setPositiveButton(android.R.string.ok, new JsPromptConfirmListener(this,editText,result));
            builder.setNegativeButton(android.R.string.cancel, new JsPromptCancelListener3(this,result));
            builder.create();
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the prompt is cancelled, so the page's prompt() call still returns.
            result.cancel();
        }
        return true;
    }
}
