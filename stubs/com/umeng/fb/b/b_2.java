// Stands in for com.umeng.fb.b.b_2, the feedback service's conversation, kept in memory: yH() is the reply list,
// bW(text) adds a user reply, a(listener) syncs. No feedback server is at hand, so a sync marks the unsent user
// replies sent, receives no developer replies, and tells the listener.
package com.umeng.fb.b;

import com.umeng.fb.e_2;

import java.util.ArrayList;
import java.util.List;

public class b_2 {
	private final List<i> replies = new ArrayList<i>();

	public List<i> yH() {
		return replies;
	}

	public void bW(String text) {
		replies.add(new i(text, "user_reply", "not_sent"));
	}

	public void a(e_2 listener) {
		List<i> sent = new ArrayList<i>();
		for (i reply : replies) {
			if ("user_reply".equals(reply.type) && !"sent".equals(reply.status)) {
				reply.status = "sent";
				sent.add(reply);
			}
		}
		listener.n(new ArrayList<i>());
		listener.o(sent);
	}
}
