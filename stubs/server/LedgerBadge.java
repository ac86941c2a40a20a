// Backend stand-in: the ledger's pending counts (invests/index), as MainActivity reads them for the
// ledger tab's badge.
package server;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;

class LedgerBadge {
	static void install(BackendServer b) {
		b.route("/invests/index", LedgerBadge::index);
	}

	// tokenlogin header -> code 200 + {HandleNumValue: unreceived records past due, DueNumValue: due today}
	static void index(Call c) throws Exception {
		User u = c.user();
		if (u == null) {
			c.relogin();
			return;
		}
		String today = LocalDate.now().toString();
		int handle = 0, due = 0;
		for (JSONObject loan : u.loans) {
			if (!"1".equals(loan.getString("received"))) {
				int cmp = loan.getString("due").compareTo(today);
				handle += cmp < 0 ? 1 : 0;
				due += cmp == 0 ? 1 : 0;
			}
		}
		JSONObject data = new JSONObject();
		data.put("HandleNumValue", String.valueOf(handle));
		data.put("DueNumValue", String.valueOf(due));
		c.code("200", "", data);
	}
}
