/*
 * Reads the animation type, subtype and duration for a call, with duration normalized to
 * milliseconds and defaulting to 300. The no-argument and host-only constructors skip loading,
 * leaving all three fields at 0.
 */
package com.uzmap.pkg.uzcore.component.event;

import org.json.JSONObject;

import com.uzmap.pkg.uzcore.ValueParser;
import com.uzmap.pkg.uzcore.ViewHost;
import com.uzmap.pkg.uzcore.component.JsCallArgs;
import com.uzmap.pkg.uzcore.component.action.AnimationParser;

public class AnimationOptions extends JsCallArgs {

    public int animationType;

    public int animationSubType;

    public long duration;

    public AnimationOptions() {
        super();
    }

    public AnimationOptions(ViewHost from) {
        super(from);
    }

    public AnimationOptions(String callbackId, ViewHost from, boolean fallback) {
        super(callbackId, from);
        loadAnimation(fallback);
    }

    /**
     * Empty arguments give type and subtype -1 whatever the flag; with arguments but no animation
     * object, the flag chooses between -1 and 0.
     */
    private void loadAnimation(boolean none) {
        if (empty()) {
            animationType = -1;
            animationSubType = -1;
            duration = 300;
            return;
        }
        JSONObject defaults = optJSONObject("animation");
        if (defaults != null) {
            animationType = AnimationParser.parseType(defaults.optString("type"), 0);
            animationSubType = AnimationParser.parseType(defaults.optString("subType"), 0);
            double d = ValueParser.parseNumber(defaults.optString("duration"));
            // values up to 10 are taken as seconds, larger ones as milliseconds
            duration = (long) ((d <= 10 ? d * 1000 : d));
            // Example: 0.5 becomes 500 ms, 10 becomes 10000 ms and 300 stays 300 ms; a computed 0
            // falls back to 300.
            if (0 == duration) {
                duration = 300;
            }
        } else {
            if (none) {
                animationType = -1;
                animationSubType = -1;
                duration = 300;
            } else {
                animationType = 0;
                animationSubType = 0;
                duration = 300;
            }
        }
    }

}
