/*
 * Dialog that reports its outcome to the script callback that opened it. A non-null result is sent
 * through sendResult with true, and the host's dialog field is cleared in both cases.
 */
package com.uzmap.pkg.uzcore.action;

import android.content.Context;

import com.uzmap.pkg.uzcore.component.event.DefaultOptions;
import com.uzmap.pkg.uzcore.external.CallbackDialog;

import org.json.JSONObject;

class DialogCallback extends CallbackDialog {
    private final DefaultOptions callback;
    final ShowDialogRunnable owner;

    DialogCallback(ShowDialogRunnable showDialogRunnable, Context context, Object extra, DefaultOptions defaultOptions) {
        super(context, extra);
        this.owner = showDialogRunnable;
        this.callback = defaultOptions;
    }

    @Override
    public void onResult(JSONObject result) {
        if (result != null) {
            this.callback.sendResult(result, true);
        }
        // This also runs when the result is null, so a dialog that returns nothing still stops
        // being held by the host.
        this.owner.host.dialog = null;
    }
}
