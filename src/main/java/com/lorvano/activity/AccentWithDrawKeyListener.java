/*
 * Key listener for the withdraw confirm dialog; it cancels the pending JsResult when the back key
 * is seen.
 */
package com.lorvano.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.JsResult;

class AccentWithDrawKeyListener implements DialogInterface.OnKeyListener {
    final AccentWithDrawChromeClient chromeClient;
    
    final JsResult jsResult;

    AccentWithDrawKeyListener(AccentWithDrawChromeClient accentWithDrawChromeClient, JsResult jsResult) {
        this.chromeClient = accentWithDrawChromeClient;
        this.jsResult = jsResult;
    }

    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back returns false so the dialog still handles the key itself; every other key returns
        // true, which consumes it before the dialog sees it.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            jsResult.cancel();
            return false;
        }
        return true;
    }
}
