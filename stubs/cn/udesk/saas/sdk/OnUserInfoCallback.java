// Stands in for cn.udesk.saas.sdk.OnUserInfoCallback, the customer-service SDK's answer to a user-info upload.
package cn.udesk.saas.sdk;

public interface OnUserInfoCallback {
	void onSuccess(String msg);

	void onFail(String msg);
}
