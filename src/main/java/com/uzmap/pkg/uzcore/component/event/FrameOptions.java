/*
 * Reads floating frame options on top of the page options: source and target names, bounce and
 * hidden flags, and a rect whose x, y, w and h are turned into integer dimensions. The has methods
 * tell callers which rect members were actually given, since the parsed fields hold defaults
 * either way.
 */
package com.uzmap.pkg.uzcore.component.event;

import android.text.TextUtils;

import org.json.JSONObject;

import com.uzmap.pkg.uzcore.ValueParser;
import com.uzmap.pkg.uzcore.ViewHost;

public class FrameOptions extends PageOptions {

    public boolean hidden;

    public String from;

    public String to;

    public JSONObject rect; // 浮窗的位置信息

    public int x, y ,width, height;

    public FrameOptions(String callbackId) {
        super(callbackId, null, false);
        parse();
    }

    public FrameOptions(String callbackId, ViewHost from) {
        super(callbackId, from, false);
        parse();
    }

    private void parse() {
        if (empty()) {
            return;
        }
        from = optString("from");
        to = optString("to");
        // bounces is an inherited field; here it defaults to true when absent.
        bounces = optBoolean("bounces", true);
        hidden = optBoolean("hidden", false);

        String x = null;
        String y = null;
        String w = null;
        String h = null;
        rect = optJSONObject("rect");
        // Inside a rect, blank x or y become 0 and blank w or h become auto; without a rect, x and
        // y stay null while width and height still default to auto.
        if (rect != null) {
            x = rect.optString("x");
            x = TextUtils.isEmpty(x) ? "0" : x;
            y = rect.optString("y");
            y = TextUtils.isEmpty(y) ? "0" : y;
            w = rect.optString("w");
            w = TextUtils.isEmpty(w) ? "auto" : w;
            h = rect.optString("h");
            h = TextUtils.isEmpty(h) ? "auto" : h;
        }

        w = TextUtils.isEmpty(w) ? "auto" : w;
        h = TextUtils.isEmpty(h) ? "auto" : h;

        this.x = ValueParser.parseDimension(x);
        this.y = ValueParser.parseDimension(y);
        this.width = ValueParser.parseDimension(w);
        this.height = ValueParser.parseDimension(h);
    }

    /**
     * isNull is true for a missing key or a JSON null, so an x given as an empty string still
     * counts as present.
     */
    public boolean hasX() {
        return rect != null && !rect.isNull("x");
    }

    public boolean hasY() {
        return rect != null && !rect.isNull("y");
    }

    public boolean hasWidth() {
        return rect != null && !rect.isNull("w");
    }

    public boolean hasHeight() {
        return rect != null && !rect.isNull("h");
    }

    public boolean hasAnimation() {
        return !isNull("animation");
    }

}
