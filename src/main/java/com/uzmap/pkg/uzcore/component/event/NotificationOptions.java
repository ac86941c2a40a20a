/*
 * Reads the arguments of a notification call: a notify object, an alarm object, sound, light and a
 * vibration pattern. The getters read title, content, extra and updateCurrent from notify and
 * return an empty string or false when it is absent.
 */
package com.uzmap.pkg.uzcore.component.event;

import org.json.JSONArray;
import org.json.JSONObject;

import com.uzmap.pkg.uzcore.ViewHost;
import com.uzmap.pkg.uzcore.component.JsCallArgs;

public final class NotificationOptions extends JsCallArgs {

    public JSONObject notify;

    public JSONObject alarm;

    public boolean light;

    public long[] vibratePattern;

    public String sound;

    public NotificationOptions(String callbackId, ViewHost from) {
        super(callbackId, from);
        parse();
    }

    protected void parse() {
        if (!empty()) {
            notify = optJSONObject("notify");
            alarm = optJSONObject("alarm");
            sound = optString("sound", null);
            light = optBoolean("light");

            JSONArray pattern = optJSONArray("vibrate");
            // A non-empty vibrate array is copied element by element as longs; an empty array, or
            // a non-array value that is not null, gives the pattern 500, 500, and an absent or
            // null key leaves vibratePattern null.
            int len = pattern != null ? pattern.length() : 0;
            if (len > 0) {
                vibratePattern = new long[len];
                for (int i = 0; i < len; i++) {
                    vibratePattern[i] = pattern.optLong(i);
                }
            } else {
                if (!isNull("vibrate")) {
                    vibratePattern = new long[]{500, 500};
                }
            }
        }
    }

    public boolean hasNotify() {
        return notify != null;
    }

    public boolean hasAlarm() {
        return alarm != null;
    }

    public String getTitle() {
        return notify != null ? notify.optString("title") : "";
    }

    public String getContent() {
        return notify != null ? notify.optString("content") : "";

    }

    public String getExtra() {
        return notify != null ? notify.optString("extra") : "";
    }

    public boolean isUpdateCurrent() {
        return notify != null ? notify.optBoolean("updateCurrent") : false;
    }

}
