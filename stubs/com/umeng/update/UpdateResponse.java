// Stands in for com.umeng.update.UpdateResponse, the update service's answer: the newer version code.
package com.umeng.update;

public class UpdateResponse {
	public final int versionCode;

	UpdateResponse(int versionCode) {
		this.versionCode = versionCode;
	}
}
