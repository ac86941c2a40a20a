// Stand-in for the engine's SDK level holder (not in the first commit).
package com.uzmap.pkg.uzcore.external;

import android.os.Build;

public class SdkVersion {

	public static final int version = Build.VERSION.SDK_INT;
}
