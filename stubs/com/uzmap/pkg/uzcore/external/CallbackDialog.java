// Stand-in for the engine's callback dialog (not in the first commit): shows the options' title
// and msg with one button per label in "buttons"; a press reports {"buttonIndex": n} from 1.
package com.uzmap.pkg.uzcore.external;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class CallbackDialog {

	private final AlertDialog.Builder builder;

	public CallbackDialog(Context context, Object extra) {
		builder = new AlertDialog.Builder(context);
	}

	public abstract void onResult(JSONObject result);

	public void setup(Context context, JSONObject style, JSONObject options) {
		JSONObject o = options != null ? options : new JSONObject();
		builder.setTitle(o.optString("title")).setMessage(o.optString("msg"));
		JSONArray buttons = o.optJSONArray("buttons");
		String[] labels = { "OK" };
		if (buttons != null && buttons.length() > 0) {
			labels = new String[buttons.length()];
			for (int i = 0; i < labels.length; i++) {
				labels[i] = buttons.optString(i);
			}
		}
		builder.setPositiveButton(labels[0], press(1));
		if (labels.length > 1) {
			builder.setNegativeButton(labels[1], press(2));
		}
	}

	private DialogInterface.OnClickListener press(final int index) {
		return new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				JSONObject result = new JSONObject();
				try {
					result.put("buttonIndex", index);
				} catch (Exception e) {
					e.printStackTrace();
				}
				onResult(result);
			}
		};
	}

	public void show() {
		builder.show();
	}
}
