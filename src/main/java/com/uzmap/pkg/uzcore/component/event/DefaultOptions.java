/*
 * Holds a script call's callback id and host with no extra parsing, so callers use only the
 * inherited accessors.
 */
package com.uzmap.pkg.uzcore.component.event;

import com.uzmap.pkg.uzcore.ViewHost;
import com.uzmap.pkg.uzcore.component.JsCallArgs;

public class DefaultOptions extends JsCallArgs {

    public DefaultOptions(String callbackId, ViewHost from) {
        super(callbackId, from);
    }

}
