/*
 * Key listener for the activity info confirm dialog; the back key cancels the pending JsResult.
 */
package com.lorvano.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.JsResult;

class ActivityInfoKeyListener implements DialogInterface.OnKeyListener {
    final ActivityInfoChromeClient chromeClient;

    final JsResult jsResult;

    ActivityInfoKeyListener(ActivityInfoChromeClient activityInfoChromeClient, JsResult jsResult) {
        this.chromeClient = activityInfoChromeClient;
        this.jsResult = jsResult;
    }

    public boolean onKey(DialogInterface dialog, int keyCode,
                         KeyEvent event) {
        // Back returns false so the dialog still processes the key; every other key returns true
        // and is consumed before the dialog sees it.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            jsResult.cancel();
            return false;
        }
        return true;
    }
}
