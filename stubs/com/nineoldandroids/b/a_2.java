// Stands in for com.nineoldandroids.b.a_2, an obfuscated name of ViewHelper: C(view) gets and c(view, y) sets the
// translation Y. Hands on to the served nineoldandroids 2.4.0.
package com.nineoldandroids.b;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public final class a_2 {

	public static float C(View view) {
		return ViewHelper.getTranslationY(view);
	}

	public static void c(View view, float translationY) {
		ViewHelper.setTranslationY(view, translationY);
	}
}
