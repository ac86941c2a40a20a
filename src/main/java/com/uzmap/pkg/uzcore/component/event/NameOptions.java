/*
 * Resolves the event name in a call's arguments to a numeric code through EventNames and keeps any
 * extra string.
 */
package com.uzmap.pkg.uzcore.component.event;

import com.uzmap.pkg.uzcore.EventNames;
import com.uzmap.pkg.uzcore.ViewHost;
import com.uzmap.pkg.uzcore.component.JsCallArgs;

public final class NameOptions extends JsCallArgs {

    public int nameCode;

    public String extra;

    public NameOptions(String callbackId, ViewHost from) {
        super(callbackId, from);
        parse();
    }

    protected void parse() {
        if (!empty()) {
            nameCode = EventNames.codeOf(optString("name"));
            extra = optString("extra");
        }
    }

    /**
     * Empty arguments leave nameCode at 0, so isNone is false in that case.
     */
    public boolean isNone() {
        return -1 == nameCode;
    }

}
