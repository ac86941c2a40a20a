// Backend stand-in: the home tab's products and ads, the 乐投宝 detail and the bond group, as
// HomePagerActivity, LorvanoInforActivity, LdcInfoActivity and BondGroupActivity call them (coupons,
// rights and history rates are in Assets). Products from
// backend-data.json ("home_products": the 乐投宝 first, sale_at in epoch seconds, 0 when on sale).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class Products {
	final BackendServer b;

	Products(BackendServer b) {
		this.b = b;
	}

	static void install(BackendServer b) {
		Products p = new Products(b);
		b.route("/mobileapp/gethomelist", p::homeList);
		b.route("/mobileapp/gethomeads", c -> c.state("0", "", b.data.getJSONArray("home_ads")));
		b.route("/tyqapp/getdetailinfo", p::detail);
		b.route("/Generalsituationnewmobile/combination", p::bondGroup);
	}

	/** The user of the "tokenlogin" header (these callers send a fixed "token"); null for a guest. */
	User loginUser(Call c) {
		String t = c.param("tokenlogin");
		return t == null ? c.user() : b.userOfToken(t);
	}

	boolean unknownLogin(Call c) {
		String t = c.param("tokenlogin");
		return t != null && !t.isEmpty() && b.userOfToken(t) == null;
	}

	/** Seconds until the product's sale opens; 0 once on sale. */
	static long margin(JSONObject p) {
		return Math.max(0, p.getLongValue("sale_at") - System.currentTimeMillis() / 1000);
	}

	// tokenlogin (may be blank) -> state 0 + {home_list, home_tip, total_amount_name, total_amount_value}
	void homeList(Call c) throws Exception {
		if (unknownLogin(c)) {
			c.relogin();
			return;
		}
		JSONArray list = new JSONArray();
		BigDecimal sold = BigDecimal.ZERO;
		for (Object o : b.data.getJSONArray("home_products")) {
			JSONObject p = (JSONObject) o, row = new JSONObject(true);
			for (String k : new String[] { "id", "title", "type_product", "available", "rate", "rate_extra", "deadline" }) {
				row.put(k, p.getString(k));
			}
			row.put("margin_time", String.valueOf(margin(p)));
			list.add(row);
			sold = sold.add(new BigDecimal(p.getString("amount")).subtract(new BigDecimal(p.getString("available"))));
		}
		JSONObject data = new JSONObject(true);
		data.put("home_list", list);
		data.put("home_tip", b.data.getString("home_tip"));
		data.put("total_amount_name", "累计成交(元)");
		data.put("total_amount_value", sold.toPlainString());
		c.state("0", "", data);
	}

	// -> state 0 + the 乐投宝's {rate, remaining, amount, total_income, month_rate, season_rate, margin_time}
	void detail(Call c) throws Exception {
		JSONObject p = b.data.getJSONArray("home_products").getJSONObject(0), data = new JSONObject(true);
		data.put("rate", p.getString("rate"));
		data.put("remaining", p.getString("available"));
		for (String k : new String[] { "amount", "total_income", "month_rate", "season_rate" }) {
			data.put(k, p.getString(k));
		}
		data.put("margin_time", String.valueOf(margin(p)));
		c.state("0", "", data);
	}

	// -> state 0 + {start_amount, total_amount, rate, rights: [{company_name, down, total, true_rate}]}
	void bondGroup(Call c) throws Exception {
		JSONObject data = (JSONObject) b.data.getJSONObject("bond_group").clone();
		BigDecimal total = BigDecimal.ZERO;
		for (Object o : data.getJSONArray("rights")) {
			total = total.add(new BigDecimal(((JSONObject) o).getString("total")));
		}
		data.put("total_amount", total.toPlainString());
		c.state("0", "", data);
	}
}
