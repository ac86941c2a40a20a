// Stands in for com.umeng.socialize.media.WBShareCallBackActivity, the share service's Activity that the Weibo app
// returns to: a plain Activity.
package com.umeng.socialize.media;

import android.app.Activity;

public class WBShareCallBackActivity extends Activity {
}
