// Stands in for com.umeng.socialize.media.h, the share service's image (here a drawable resource) to share. The
// stand-in share does not send images, so it holds nothing.
package com.umeng.socialize.media;

import android.content.Context;

public class h {

	public h(Context context, int resId) {
	}
}
