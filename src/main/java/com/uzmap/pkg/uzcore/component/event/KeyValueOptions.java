/*
 * Reads a key and value pair from a script call's arguments; with empty arguments both fields stay
 * null.
 */
package com.uzmap.pkg.uzcore.component.event;

import com.uzmap.pkg.uzcore.ViewHost;
import com.uzmap.pkg.uzcore.component.JsCallArgs;

public class KeyValueOptions extends JsCallArgs {

    public String key;

    public String value;

    public KeyValueOptions(String callbackId, ViewHost from) {
        super(callbackId, from);
        parse();
    }

    protected void parse() {
        if (!empty()) {
            key = optString("key");
            value = optString("value");
        }
    }

}
