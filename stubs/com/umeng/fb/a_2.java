// Stands in for com.umeng.fb.a_2, the feedback service's agent: yv() gives the default conversation, kept in
// memory for the life of the process.
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.b.b_2;

public class a_2 {
	private static final b_2 conversation = new b_2();

	public a_2(Context context) {
	}

	public b_2 yv() {
		return conversation;
	}
}
