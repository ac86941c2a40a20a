/*
 * WebChromeClient for HomechargeWebActivity. It sets the activity's title bar from the page and
 * turns the page's JavaScript alert, confirm and prompt calls into native dialogs. Each dialog
 * gets small listener objects that hold the same JsResult. Every button, cancel and back-key path
 * ends in confirm() or cancel() on that result. If showing a dialog throws, the result is
 * cancelled at once. In both cases the page's script does not stay blocked.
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

class HomechargeWebChromeClient extends WebChromeClient{
	final HomechargeWebActivity homechargeActivity;
	
	HomechargeWebChromeClient(HomechargeWebActivity homechargeWebActivity)
	{
		homechargeActivity = homechargeWebActivity;
	
	}
	
	  @Override
      public void onReceivedTitle(WebView view, String title) {
      // The check uses the view's current URL, and only one exact fixed address gets the fixed
      // title. Any other page, even the same page with a query string, takes its title from
      // mWebView.
      if ("http://www.app-host.example/index/agreement".equals(view.getUrl())) {
      homechargeActivity.titleView.setText("安盈服务协议");
      } else {
      homechargeActivity.titleView.setText(homechargeActivity.mWebView.getTitle());
      }
      }
      
      @Override  
      public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater){  
          // The new quota is always twice what spaceNeeded asks for.
          quotaUpdater.updateQuota(spaceNeeded * 2);  
      }  
      	  @Override
      public void onProgressChanged(WebView view, int newProgress) {
      }
      
		  @Override
		  public boolean onJsAlert(WebView arg0, String arg1, String arg2, JsResult arg3) {
		  try {
		  // The confirm button goes to SweetConfirmClickListener, which dismisses the dialog and
		  // confirms the result. Cancelling goes to JsConfirmDismissListener2, which cancels it.
		  SweetAlertDialog alert = new SweetAlertDialog(homechargeActivity.activity)
		  .setTitleText("提示")
		  .setContentText(arg2)
		  .setConfirmText("确定")
		  .setConfirmClickListener(new SweetConfirmClickListener(this, arg3));
		  alert.setOnCancelListener(new JsConfirmDismissListener2(this, arg3));
		  alert.show();
		  } catch (Exception e) {
		  e.printStackTrace();
		  arg3.cancel();
		  }
		  // Returning true keeps the page's alert() waiting until the confirm listener confirms
		  // the result or the cancel listener cancels it.
		  return true;
		  }

      @Override
      public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
      // OK confirms the result and Cancel cancels it. A cancel of the dialog itself and the back
      // key also cancel it, through the cancel and key listeners.
      AlertDialog.Builder dialog = new AlertDialog.Builder(homechargeActivity.activity);
      dialog.setMessage(message);
      dialog.setTitle("提示");
      dialog.setCancelable(true);
      dialog.setPositiveButton(android.R.string.ok, new JsConfirmOkListener2(this, result));
      dialog.setNegativeButton(android.R.string.cancel, new JsConfirmCancelListener2(this, result));
      dialog.setOnCancelListener(new JsConfirmDismissListener2(this, result));
      // The key listener consumes every key but back, so only back can close the dialog from the
      // keyboard.
      dialog.setOnKeyListener(new JsConfirmKeyListener2(this, result));
      dialog.create();
      try {
      dialog.show();
      } catch (Exception e) {
      e.printStackTrace();
      result.cancel();
      }
      // Returning true tells the WebView that this client handles the confirm. The script then
      // waits for one of the listeners to resolve the result.
      return true;
      }

      @Override
      public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
      final JsPromptResult result) {
      AlertDialog.Builder builder = new AlertDialog.Builder(homechargeActivity.activity);
      builder.setMessage(message);
      final EditText editText = new EditText(homechargeActivity.activity);
      if (defaultValue != null) {
      editText.setText(defaultValue);
      }
      builder.setView(editText);
      // The prompt cannot be cancelled by back or an outside touch, so only the OK or Cancel
      // button resolves the result.
      builder.setCancelable(false);
      // OK passes the EditText's text to the page at the moment of the click. If there was a
      // default value and the user made no edit, that default is returned.
      builder.setPositiveButton(android.R.string.ok, new JsPromptOkListener2(this, editText, result));
      builder.setNegativeButton(android.R.string.cancel, new JsPromptCancelListener2(this, result));
      builder.create();
      try {
      builder.show();
      } catch (Exception e) {
      e.printStackTrace();
      result.cancel();
      }
      return true;
      }
}
