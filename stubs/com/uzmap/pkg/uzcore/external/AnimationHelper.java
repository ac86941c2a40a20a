// Stand-in for the engine's animated alert helper (not in the first commit): fades an alert with
// the options' title and msg in and out; one alert at a time.
package com.uzmap.pkg.uzcore.external;

import android.app.AlertDialog;

import com.uzmap.pkg.uzcore.component.event.AlertOptions;

public class AnimationHelper {

	private static AlertDialog current;
	private final AlertOptions options;

	public AnimationHelper(AlertOptions options) {
		this.options = options;
	}

	public void show() {
		hide();
		current = new AlertDialog.Builder(options.getContext()).setTitle(options.title)
				.setMessage(options.msg).create();
		current.getWindow().setWindowAnimations(android.R.style.Animation_Toast);
		current.show();
	}

	public void hide() {
		if (current != null) {
			current.dismiss();
			current = null;
		}
	}

	public void toggle() {
		if (current != null) {
			hide();
		} else {
			show();
		}
	}
}
