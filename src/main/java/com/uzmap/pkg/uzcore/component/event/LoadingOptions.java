/*
 * Reads the options of a loading indicator call, falling back to a default title and text, a modal
 * display and animation type 2.
 */
package com.uzmap.pkg.uzcore.component.event;

import com.uzmap.pkg.uzcore.ViewHost;
import com.uzmap.pkg.uzcore.component.JsCallArgs;
import com.uzmap.pkg.uzcore.component.action.AnimationParser;

public class LoadingOptions extends JsCallArgs {

    public int style;

    public String title;

    public String text;

    public boolean modal;

    public int animationType;

    public LoadingOptions(String callbackId, ViewHost from) {
        super(callbackId, from);
        parse();
    }

    /**
     * Empty arguments leave style at 0; otherwise 2 is handed to parseType as the fallback for
     * animationType.
     */
    protected void parse() {
        if (empty()) {
            title = "加载中";
            text = "请稍后...";
            modal = true;
            animationType = 2;
            return;
        } else {
            style = optInt("style");
            title = optString("title", "加载中");
            text = optString("text", "请稍后...");
            modal = optBoolean("modal", true);
            animationType = AnimationParser.parseType(optString("animationType"), 2);
        }
    }
}
