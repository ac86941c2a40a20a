/*
 * Callback that receives an activity's request code, result code and returned Intent.
 */
package com.uzmap.pkg.uzcore.component;

import android.content.Intent;

/**
 * activity结果侦听器
 */
public interface ActivityResultListener {
	public void onActivityResult(int requestCode, int resultCode, Intent data);
}
