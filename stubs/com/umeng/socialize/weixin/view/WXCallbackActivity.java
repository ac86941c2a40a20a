// Stands in for com.umeng.socialize.weixin.view.WXCallbackActivity, the share service's Activity that the WeChat
// app returns to: a plain Activity.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
