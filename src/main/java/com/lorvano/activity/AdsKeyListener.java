/*
 * Key listener for the ads confirm dialog; the back key cancels the pending JsResult.
 */
package com.lorvano.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.JsResult;

class AdsKeyListener implements DialogInterface.OnKeyListener {
    final AdsChromeClient chromeClient;

    final JsResult jsResult;

    AdsKeyListener(AdsChromeClient adsChromeClient, JsResult jsResult) {
        this.chromeClient = adsChromeClient;
        this.jsResult = jsResult;
    }

    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back returns false so the dialog still handles it; any other key returns true and is
        // consumed before the dialog sees it.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            jsResult.cancel();
            return false;
        }
        return true;
    }
}
