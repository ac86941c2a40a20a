/*
 * Reads the arguments of an alert-style dialog call: title, message, prefilled text, input type
 * and button labels, filling defaults where they are missing. The button mode passed in by the
 * caller decides how many labels are taken, with mode 0 using a single button.
 */
package com.uzmap.pkg.uzcore.component.event;

import android.text.InputType;
import android.text.TextUtils;

import java.util.Hashtable;

import org.json.JSONArray;

import com.uzmap.pkg.uzcore.ViewHost;
import com.uzmap.pkg.uzcore.component.JsCallArgs;

public class AlertOptions extends JsCallArgs {

    /**
     * Maps the type names a script may pass to Android InputType flags; lookups are
     * case-sensitive.
     */
    static final Hashtable<String, Integer> INPUT_TYPES;

    static {
        INPUT_TYPES = new Hashtable<String, Integer>();
        INPUT_TYPES.put("text", InputType.TYPE_CLASS_TEXT);
        INPUT_TYPES.put("password", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        INPUT_TYPES.put("email", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        INPUT_TYPES.put("url", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        INPUT_TYPES.put("number", InputType.TYPE_CLASS_NUMBER);
    }

    public int type = InputType.TYPE_CLASS_TEXT;

    public String title;

    public String msg;

    public String text;

    public String[] buttons;

    public int buttonMode;

    /**
     * buttonMode is assigned before parse() because parsing reads it to size the buttons array.
     */
    public AlertOptions(String callbackId, ViewHost from, int m) {
        super(callbackId, from);
        buttonMode = m;
        parse();
    }

    protected void parse() {
        if (empty()) {
            title = "提示消息";
            msg = " ";
            setDefaultButtons();
            return;
        } else {
            title = optString("title", "提示消息");
            msg = optString("msg", " ");
            text = optString("text", "");
            type = inputTypeOf(optString("type", null));
            JSONArray b = optJSONArray("buttons");
            if (b != null) {
                int len = b.length();
                if (len == 0) {
                    setDefaultButtons();
                } else {
                    // Mode 0 keeps only the first label, so a two-label array yields one button;
                    // other modes need at least two labels or fall back to the defaults.
                    if (buttonMode == 0) {
                        buttons = new String[1];
                        buttons[0] = b.optString(0);
                    } else if(len < 2) {
                        setDefaultButtons();
                    } else {
                        buttons = new String[len];
                        for (int i = 0; i < len; i++) {
                            buttons[i] = b.optString(i);
                        }
                    }
                }
            } else {
                setDefaultButtons();
            }
        }
    }

    private void setDefaultButtons() {
        // Modes 1 and 2 get the same two-label default; for any other mode buttons is left
        // unchanged.
        if (buttonMode == 0) {
            buttons = new String[]{"确定"};
        } else if (buttonMode == 1) {
            buttons = new String[]{"取消", "确定"};
        } else if (buttonMode == 2) {
            buttons = new String[]{"取消", "确定"};
        }
    }

    /**
     * Null, empty or unknown names give plain text; for example, password yields TYPE_CLASS_TEXT
     * with the password variation, while Password falls back to plain text.
     */
    static int inputTypeOf(String t) {
        if (TextUtils.isEmpty(t)) {
            return InputType.TYPE_CLASS_TEXT;
        }
        Integer it = INPUT_TYPES.get(t);
        return it != null ? it : InputType.TYPE_CLASS_TEXT;
    }

}
