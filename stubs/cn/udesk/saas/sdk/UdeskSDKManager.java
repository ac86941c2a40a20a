// Stands in for cn.udesk.saas.sdk.UdeskSDKManager, the customer-service SDK's entry point. No service is at hand:
// setUserInfo keeps nothing and reports success to the callback.
package cn.udesk.saas.sdk;

import android.content.Context;

import java.util.Map;

public class UdeskSDKManager {
	private static final UdeskSDKManager instance = new UdeskSDKManager();

	public static UdeskSDKManager getInstance() {
		return instance;
	}

	public void setUserInfo(Context context, String name, Map<String, String> info, OnUserInfoCallback callback) {
		callback.onSuccess(null);
	}
}
