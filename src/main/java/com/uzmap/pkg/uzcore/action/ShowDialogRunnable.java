/*
 * Runnable that opens a callback dialog styled from the options' "style" object and set up with
 * the full options.
 */
package com.uzmap.pkg.uzcore.action;

import com.uzmap.pkg.uzcore.component.event.DefaultOptions;

import org.json.JSONObject;

class ShowDialogRunnable implements Runnable {
    private final DefaultOptions callback;
    final SecureJsInterface host;

    ShowDialogRunnable(SecureJsInterface secureJsInterface, DefaultOptions defaultOptions) {
        this.host = secureJsInterface;
        this.callback = defaultOptions;
    }

    @Override
    public void run() {
        // The dialog is stored on the host before setup and show, because DialogCallback clears
        // this same field once a result arrives.
        this.host.dialog = new DialogCallback(this, this.host.context, null, this.callback);
        JSONObject style = this.callback.optJSONObject("style");
        this.host.dialog.setup(this.host.context, style, this.callback.getOptions());
        this.host.dialog.show();
    }
}
