// Stands in for com.umeng.socialize.Config, the share service's settings: the progress dialog it may show.
package com.umeng.socialize;

import android.app.Dialog;

public class Config {
	public static Dialog dialog;
}
