// Stands in for com.umeng.update.a_2, the update service's listener for the update dialog's buttons: status 5 is
// "update", 7 "not now".
package com.umeng.update;

public interface a_2 {
	void onClick(int status);
}
