// Stands in for com.umeng.socialize.bean.SHARE_MEDIA, the share service's platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	WEIXIN, WEIXIN_CIRCLE, SINA, QQ
}
