/*
 * Reads a window's name, frame name and script from a call's arguments; with empty arguments all
 * three stay null.
 */
package com.uzmap.pkg.uzcore.component.event;

import com.uzmap.pkg.uzcore.ViewHost;
import com.uzmap.pkg.uzcore.component.JsCallArgs;

public class WindowOptions extends JsCallArgs {

    public String name;

    public String script;

    /**
     * 框架名字
     */
    public String frameName;

    public WindowOptions(String callbackId, ViewHost from) {
        super(callbackId, from);
        parse();
    }

    protected void parse() {
        if (!empty()) {
            name = optString("name");
            frameName = optString("frameName");
            script = optString("script");
        }
    }

}
