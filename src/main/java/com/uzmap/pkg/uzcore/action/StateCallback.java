/*
 * State listener that reports completion to a script callback.
 */
package com.uzmap.pkg.uzcore.action;

import com.uzmap.pkg.uzcore.component.event.DefaultOptions;
import com.uzmap.pkg.uzcore.external.listener.StateListener;

import org.json.JSONObject;

class StateCallback implements StateListener {
    private final DefaultOptions callback;
    final PageBridge owner;

    StateCallback(PageBridge pageBridge, DefaultOptions callback) {
        this.owner = pageBridge;
        this.callback = callback;
    }

    /**
     * Nothing is sent when the operation starts; only completion reaches the callback.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void onComplete() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("state", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The callback gets {"state":1} and the flag true; if put failed, it gets an empty object
        // instead.
        this.callback.sendResult(jsonObject, true);
    }
}
