// Stands in for com.umeng.fb.e_2, the feedback service's sync listener: n gets the developer replies received,
// o the user replies sent.
package com.umeng.fb;

import com.umeng.fb.b.i;

import java.util.List;

public interface e_2 {
	void n(List<i> replies);

	void o(List<i> replies);
}
