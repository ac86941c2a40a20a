// Backend stand-in: what the screens around the web pages load: a user's 乐投宝 assets, read before a
// move of shares into a regular account.
package server;

import com.alibaba.fastjson.JSONObject;

class Webs {
	static void install(BackendServer b) {
		b.route("/Ldcnewmobile/ltb_assets", Webs::ltbAssets);
	}

	// token -> state 0 + the user's 乐投宝 shares (whole units: the transfer taps parse them as int) and profits
	static void ltbAssets(Call c) throws Exception {
		User u = c.user();
		if (u == null) {
			c.relogin();
			return;
		}
		JSONObject data = new JSONObject();
		data.put("total_rights", String.valueOf(u.ltbShares));
		data.put("ltb_rights", String.valueOf(u.ltbShares));
		// shares moved into regular accounts go through the web page, which this stand-in does not serve
		for (String k : new String[] { "month_amount", "season_amount" }) {
			data.put(k, "0");
		}
		for (String k : new String[] { "total_profit", "last_profit", "month_profit", "season_profit" }) {
			data.put(k, "0.00");
		}
		c.state("0", "", data);
	}
}
