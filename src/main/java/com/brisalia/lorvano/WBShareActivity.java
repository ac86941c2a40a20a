/*
 * Activity with no code of its own; all behavior comes from WBShareCallBackActivity.
 */
package com.brisalia.lorvano;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
