// Stands in for com.umeng.update.k, the update service's listener for a check's result: status 0 is "an update
// exists", 1 "none".
package com.umeng.update;

public interface k {
	void a(int status, UpdateResponse response);
}
