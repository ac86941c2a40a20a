/*
 * Turns an HTTP outcome into callbacks for a script call: onStatus forwards the status and
 * headers, and onResult reports either an error object or the response body. The call's own
 * arguments steer the result, with dataType deciding whether the body must parse as JSON and
 * returnAll deciding whether body, headers and status code go back together. Each callback sent
 * from onResult keeps the callback open.
 */
package com.uzmap.pkg.uzcore.component.event;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.uzmap.pkg.uzcore.ViewHost;
import com.uzmap.pkg.uzcore.component.JsCallArgs;
import com.uzmap.pkg.uzkit.http.HttpCallback;
import com.uzmap.pkg.uzkit.http.HttpResult;

public class AjaxResponseHandler extends JsCallArgs implements HttpCallback {

    public AjaxResponseHandler(String callbackId, ViewHost from) {
        super(callbackId, from);
    }

    @Override
    public void onStatus(int statusCode, JSONObject headers) {
        // A status code of 0 sends the headers with keepCallback false; any other code keeps the
        // callback open so onResult can still report.
        boolean keepCallback = (statusCode != 0);
        success(headers, keepCallback);
    }

    @Override
    public void onResult(HttpResult result) {
        if (!result.isSuccess()) {
            Object err = result.error;
            // The error text is parsed as a JSON object where possible so body carries structured
            // data; otherwise body holds the raw string, the same as msg.
            try {
                err = new JSONObject(result.error);
            } catch (Exception he) {
            }
            JSONObject errObj = new JSONObject();
            try {
                errObj.put("msg", result.error);
                errObj.put("body", err);
                errObj.put("statusCode", result.statusCode);
                errObj.put("code", result.errorCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            error(null, errObj, true);
        } else {
            Object content = result.content;
            // Without JSON typing the raw string passes through as is and validated stays true.
            boolean jsonTyped = isJsonType();
            boolean validated = true;
            if (jsonTyped) {
                try {
                    content = new JSONObject(result.content);
                } catch (Exception e) {
                    validated = false;
                }
                // A body that is not a JSON object gets a second try as a JSON array, so both
                // top-level shapes count as valid.
                if (!validated) {
                    try {
                        content = new JSONArray(result.content);
                        validated = true;
                    } catch (Exception e) {
                    }
                }
            }
            // Only reached when JSON was expected and neither parse worked; the error uses code 3
            // and returns the unparsed body.
            if (!validated) {
                JSONObject errObj = new JSONObject();
                try {
                    errObj.put("msg", "服务器返回数据格式错误");
                    errObj.put("body", result.content);
                    errObj.put("statusCode", result.statusCode);
                    errObj.put("code", 3);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                error(null, errObj, true);
            } else {
                if (!isReturnAll()) {
                    // The last argument keeps the callback open, and jsonTyped tells successText
                    // whether the text is JSON; for example, a body of [1,2] goes out as the text
                    // [1,2] flagged as JSON.
                    successText(content.toString(), jsonTyped, true);
                } else {
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("body", content);
                        obj.put("headers", result.headers);
                        obj.put("statusCode", result.statusCode);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    success(obj, true);
                }
            }
        }

    }

    /**
     * An empty or missing dataType counts as JSON, so only an explicit other value such as text
     * skips parsing; the comparison ignores case.
     */
    private boolean isJsonType() {
        String type = optString("dataType");
        if (TextUtils.isEmpty(type)) {
            return true;
        }
        return "json".equalsIgnoreCase(type);
    }

    private boolean isReturnAll() {
        return optBoolean("returnAll");
    }
}
