/*
 * JPush tag/alias callback for LoginActivity that ignores the result code, alias and tags it
 * receives.
 */
package com.lorvano.activity;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

class JpushTagAliasCallback implements TagAliasCallback {
	final LoginActivity activity;
	JpushTagAliasCallback(LoginActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void gotResult(int arg0, String arg1, Set<String> arg2) {

	}
}
