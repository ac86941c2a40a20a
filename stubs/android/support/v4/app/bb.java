// Stands in for android.support.v4.app.bb, an obfuscated name of NotificationCompat: d is its Builder (E small
// icon, e large icon, G defaults, a style), c its BigTextStyle (j big text, h big content title). Hands on to the
// support-v4 23.2.1 NotificationCompat.
package android.support.v4.app;

import android.content.Context;
import android.graphics.Bitmap;

public class bb {

	public static class d extends NotificationCompat.Builder {

		public d(Context context) {
			super(context);
		}

		public d E(int icon) {
			setSmallIcon(icon);
			return this;
		}

		public d e(Bitmap icon) {
			setLargeIcon(icon);
			return this;
		}

		public d G(int defaults) {
			setDefaults(defaults);
			return this;
		}

		public d a(c style) {
			setStyle(style);
			return this;
		}
	}

	public static class c extends NotificationCompat.BigTextStyle {

		public c j(CharSequence text) {
			bigText(text);
			return this;
		}

		public c h(CharSequence title) {
			setBigContentTitle(title);
			return this;
		}
	}
}
