// Stand-in for the engine's activity (not in the first commit): hands activity results to the
// listener that asked, and shows or hides its content.
package com.uzmap.pkg.uzcore;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;
import android.view.View;

import com.uzmap.pkg.uzcore.component.ActivityResultListener;

public class UZAppActivity extends Activity {

	private static boolean active;
	private final SparseArray<ActivityResultListener> listeners = new SparseArray<ActivityResultListener>();

	public static boolean isAppActive() {
		return active;
	}

	@Override
	protected void onResume() {
		super.onResume();
		active = true;
	}

	@Override
	protected void onPause() {
		active = false;
		super.onPause();
	}

	public void startActivityForResult(ActivityResultListener listener, Intent intent, int requestCode) {
		listeners.put(requestCode, listener);
		startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		ActivityResultListener listener = listeners.get(requestCode);
		listeners.remove(requestCode);
		if (listener != null) {
			listener.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void closeActivity() {
		finish();
	}

	public void setContentVisible(boolean visible) {
		getWindow().getDecorView().setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	public void showContent(boolean visible) {
		setContentVisible(visible);
	}
}
