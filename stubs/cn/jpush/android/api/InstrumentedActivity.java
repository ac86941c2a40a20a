// Stands in for cn.jpush.android.api.InstrumentedActivity, the push service's Activity base: a plain Activity.
package cn.jpush.android.api;

import android.app.Activity;

public class InstrumentedActivity extends Activity {
}
