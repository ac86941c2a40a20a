// Backend stand-in: each user's balances and holdings (乐投宝 shares, the monthly/quarterly fixed accounts,
// 乐定存 holdings), their trade records, daily yields, coupons and invited friends, as the account tab and
// the asset, history and yield screens read them. Book's operations are what the payment and purchase
// pages and the nightly interest run would do.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Assets {
	static final int PAGE = 10;
	static final Map<User, Book> books = new ConcurrentHashMap<>();
	static BackendServer server;

	/** The user's book, made when first asked for. */
	public static Book of(User u) {
		return books.computeIfAbsent(u, Book::new);
	}

	static String money(double v) {
		return String.format("%.2f", v);
	}

	static void install(BackendServer b) {
		server = b;
		b.route("/Ldcnewmobile/my_account", c -> ok(c, Book::account));
		b.route("/Ldcnewmobile/ltb_index", c -> ok(c, k -> new JSONObject().fluentPut("rights", String.valueOf(k.user.ltbShares))));
		b.route("/Ldcnewmobile/ltb_assets", c -> ok(c, Book::ltbAssets));
		b.route("/Certificationnewmobile/regular_list", c -> ok(c, k -> k.regular(c.named("type"))));
		b.route("/Ldcnewmobile/ldc_assets", c -> ok(c, k -> k.ldcAssets("2".equals(c.param("investment_type")))));
		b.route("/Ldcnewmobile/check_info", c -> ok(c, k -> k.checkInfo(c.named("item_id"), c.named("status"))));
		b.route("/Generalsituationnewmobile/trading_records", c -> ok(c, k -> k.records(c.named("type"), c.named("page"))));
		b.route("/Generalsituationnewmobile/detail_trading_records", c -> ok(c, k -> k.detail(c.named("id"))));
		b.route("/Generalsituationnewmobile/getpersonalrateinfo", c -> ok(c, k -> k.yields(c.named("type"))));
		b.route("/Generalsituationnewmobile/history_avg_rate", Assets::history);
		b.route("/Generalsituationnewmobile/every_combination_info", Assets::companyLoans);
		b.route("/ledeposit/coupon", c -> byLogin(c, k -> k.coupons));
		b.route("/activity/myInvitationList", c -> byLogin(c, k -> k.invited(c.param("page"))));
	}

	interface Answer {
		Object of(Book k) throws Exception;
	}

	// the "token" parameter/header names the user
	static void ok(Call c, Answer a) throws Exception {
		User u = c.user();
		if (u == null) {
			c.relogin();
		} else {
			c.state("0", "", a.of(of(u)));
		}
	}

	// "token" is the caller's own signature here; "tokenlogin" names the user
	static void byLogin(Call c, Answer a) throws Exception {
		User u = c.server.userOfToken(c.param("tokenlogin"));
		if (u == null) {
			c.state("81", "登录已失效，请重新登录", null);
		} else {
			c.state("0", "", a.of(of(u)));
		}
	}

	// the 乐投宝's monthly rates and their average
	static void history(Call c) throws Exception {
		c.state("0", "", new JSONObject().fluentPut("average_rate", c.server.data.getJSONObject("rates").getString("history_avg"))
				.fluentPut("historys", c.server.data.getJSONArray("ltb_history")));
	}

	// the loans of one company (plat_name)
	static void companyLoans(Call c) throws Exception {
		JSONArray out = new JSONArray();
		for (JSONObject l : loans(c.server, null)) {
			if (l.getString("company").equals(c.named("plat_name"))) {
				out.add(new JSONObject().fluentPut("company_name", l.get("company")).fluentPut("loan_title", l.get("title"))
						.fluentPut("pay_way", l.get("pay_way")).fluentPut("amount", l.get("amount"))
						.fluentPut("period", l.get("period")).fluentPut("period_type", l.get("period_type"))
						.fluentPut("rate", l.get("rate")));
			}
		}
		c.state("0", "", out);
	}

	static List<JSONObject> loans(BackendServer b, String product) {
		List<JSONObject> out = new ArrayList<>();
		for (Object o : b.data.getJSONArray("loans")) {
			if (product == null || product.equals(((JSONObject) o).getString("product"))) {
				out.add((JSONObject) o);
			}
		}
		return out;
	}

	/** One user's money and holdings. */
	public static class Book {
		final User user;
		public double available, freeze, ltbProfit, lastLtbProfit;
		public final double[] fixed = new double[3], fixedProfit = new double[3];
		final List<JSONObject> entries = new ArrayList<>(), holdings = new ArrayList<>(), trades = new ArrayList<>(),
				yields = new ArrayList<>(), coupons = new ArrayList<>();
		final List<User> friends = new ArrayList<>();
		int seq;

		Book(User u) {
			user = u;
			// the red packets a new account is given
			for (Object o : server.data.getJSONArray("register_coupons")) {
				coupons.add((JSONObject) o);
			}
		}

		static String now() {
			return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
		}

		static long seconds(LocalDate d) {
			return d.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
		}

		void trade(String kind, JSONObject r) {
			trades.add(0, r.fluentPut("kind", kind).fluentPut("id", String.valueOf(++seq)).fluentPut("trade_time", now()));
		}

		void trade(String kind, String desc, String sign, double amount) {
			trade(kind, new JSONObject().fluentPut("type_desc", desc).fluentPut("type_amount_pre", sign)
					.fluentPut("amount", money(amount)).fluentPut("status", "1").fluentPut("status_desc", "成功"));
		}

		/** A top-up through the payment page. */
		public void charge(double amount) {
			available += amount;
			trade("1", "充值", "+", amount);
		}

		/** Buys 乐投宝 shares (one a yuan; User.ltbShares) from the balance. */
		public void buyLtb(int shares) {
			available -= shares;
			user.ltbShares += shares;
			trade("1", "购买乐投宝", "-", shares);
			trade("2", "买入乐投宝", "+", shares);
		}

		/** Moves 乐投宝 shares into the monthly (1) or quarterly (2) fixed account. */
		public void fix(int type, int shares) throws Exception {
			user.ltbShares -= shares;
			fixed[type] += shares;
			LocalDate start = LocalDate.now();
			String rate = server.data.getJSONObject("fixed_rates").getString(String.valueOf(type));
			entries.add(new JSONObject().fluentPut("id", String.valueOf(++seq)).fluentPut("uid", user.id)
					.fluentPut("type", String.valueOf(type)).fluentPut("action", "1").fluentPut("rights", String.valueOf(shares))
					.fluentPut("rate", rate).fluentPut("start_time", String.valueOf(seconds(start)))
					.fluentPut("end_time", String.valueOf(seconds(start.plusMonths(type == 1 ? 1 : 3)))));
			trade("5", new JSONObject().fluentPut("type", type == 1 ? "月账户" : "季账户").fluentPut("action", "+")
					.fluentPut("rights", String.valueOf(shares)).fluentPut("start_time", start.toString())
					.fluentPut("end_time", start.plusMonths(type == 1 ? 1 : 3).toString()));
		}

		/** Lends through a 乐定存 product; returns the holding's item id. */
		public String lend(String productId, double amount) throws Exception {
			JSONObject p = null;
			for (Object o : server.data.getJSONArray("products")) {
				p = productId.equals(((JSONObject) o).getString("id")) ? (JSONObject) o : p;
			}
			available -= amount;
			LocalDate start = LocalDate.now();
			String id = "L" + user.id + "-" + (++seq);
			holdings.add(new JSONObject().fluentPut("item_id", id).fluentPut("product", productId).fluentPut("name", p.get("name"))
					.fluentPut("item_name", p.get("name")).fluentPut("amount", money(amount)).fluentPut("rate", p.get("rate"))
					.fluentPut("start_time", start.toString())
					.fluentPut("end_time", start.plusDays(p.getIntValue("deadline")).toString()).fluentPut("profit", 0d)
					.fluentPut("status", "收益中"));
			trade("1", "出借" + p.get("name"), "-", amount);
			trade("4", new JSONObject().fluentPut("name", p.get("name")).fluentPut("type", "出借").fluentPut("amount", money(amount))
					.fluentPut("deadline", p.get("deadline") + "天"));
			return id;
		}

		/** A 乐定存 holding comes to its end: principal and interest go back to the balance. */
		public void settle(String itemId) {
			JSONObject h = holding(itemId);
			double back = h.getDoubleValue("amount") + h.getDoubleValue("profit");
			h.put("status", "已回款");
			available += back;
			trade("1", h.getString("name") + "回款", "+", back);
			trade("4", new JSONObject().fluentPut("name", h.get("name")).fluentPut("type", "回款").fluentPut("amount", money(back))
					.fluentPut("deadline", h.get("end_time")));
		}

		/** The nightly interest run for each of the last days: yields of each holding, by day. */
		public void accrue(int days) throws Exception {
			JSONObject fr = server.data.getJSONObject("fixed_rates");
			double ltbRate = server.data.getJSONObject("rates").getDoubleValue("current");
			for (int d = days; d >= 1; d--) {
				String day = LocalDate.now().minusDays(d).toString();
				lastLtbProfit = user.ltbShares * ltbRate / 36500;
				ltbProfit += lastLtbProfit;
				yields.add(0, new JSONObject().fluentPut("kind", "1").fluentPut("pr_time", day).fluentPut("profit", money(lastLtbProfit)));
				for (int t = 1; t <= 2; t++) {
					double p = fixed[t] * fr.getDoubleValue(String.valueOf(t)) / 36500;
					fixedProfit[t] += p;
					if (fixed[t] > 0) {
						yields.add(0, new JSONObject().fluentPut("kind", "5").fluentPut("type", String.valueOf(t))
								.fluentPut("pr_time", day).fluentPut("profit", money(p)));
					}
				}
				double sum = 0;
				for (JSONObject h : holdings) {
					if ("收益中".equals(h.get("status"))) {
						double p = h.getDoubleValue("amount") * h.getDoubleValue("rate") / 36500;
						h.put("profit", h.getDoubleValue("profit") + p);
						sum += p;
					}
				}
				yields.add(0, new JSONObject().fluentPut("kind", "4").fluentPut("pr_time", day).fluentPut("profit", money(sum)));
			}
		}

		/** A friend who registered through this user's invitation. */
		public void invite(User friend) {
			friends.add(friend);
		}

		JSONObject holding(String itemId) {
			for (JSONObject h : holdings) {
				if (h.getString("item_id").equals(itemId)) {
					return h;
				}
			}
			return null;
		}

		double ldc(boolean profit) {
			double sum = 0;
			for (JSONObject h : holdings) {
				sum += "收益中".equals(h.get("status")) ? h.getDoubleValue(profit ? "profit" : "amount") : 0;
			}
			return sum;
		}

		JSONObject account() {
			double ltbAll = user.ltbShares + fixed[1] + fixed[2];
			return new JSONObject().fluentPut("total_rights", money(available + freeze + ltbAll + ldc(false) + ldc(true)))
					.fluentPut("available", money(available)).fluentPut("freeze", money(freeze))
					.fluentPut("ltb_rights", money(ltbAll)).fluentPut("ltb_profit", money(ltbProfit + fixedProfit[1] + fixedProfit[2]))
					.fluentPut("ldc_rights", money(ldc(false))).fluentPut("ldc_profit", money(ldc(true)))
					.fluentPut("wealth", money(ltbAll + ldc(false)));
		}

		JSONObject ltbAssets() {
			return new JSONObject().fluentPut("total_rights", String.valueOf(user.ltbShares))
					.fluentPut("total_profit", money(ltbProfit + fixedProfit[1] + fixedProfit[2]))
					.fluentPut("ltb_rights", String.valueOf(user.ltbShares)).fluentPut("last_profit", money(lastLtbProfit))
					.fluentPut("month_amount", money(fixed[1])).fluentPut("month_profit", money(fixedProfit[1]))
					.fluentPut("season_amount", money(fixed[2])).fluentPut("season_profit", money(fixedProfit[2]));
		}

		JSONObject regular(String type) throws Exception {
			return new JSONObject()
					.fluentPut("today_fixture_rate", server.data.getJSONObject("fixed_rates").getString(type))
					.fluentPut("normal_total", money(fixed[1] + fixed[2])).fluentPut("list", entries)
					.fluentPut("fixture_account", new JSONObject().fluentPut("id", user.id)
							.fluentPut("normal_amount", money(fixed[1])).fluentPut("gold_amount", money(fixed[2])));
		}

		// investment_type 2: the repaid holdings; else those still earning
		JSONObject ldcAssets(boolean repaid) {
			JSONArray list = new JSONArray();
			double profit = 0, assets = 0;
			for (JSONObject h : holdings) {
				if ("已回款".equals(h.get("status")) == repaid) {
					double earned = h.getDoubleValue("profit"), amount = h.getDoubleValue("amount");
					profit += earned;
					assets += amount + earned;
					list.add(new JSONObject(h).fluentPut("account_name", "出借本金").fluentPut("rate_name", "预期年化")
							.fluentPut("rate", h.get("rate") + "%").fluentPut("wait_name", repaid ? "已收本息" : "待收本息")
							.fluentPut("wait_amount", money(amount + earned)).fluentPut("start_name", "起息日期")
							.fluentPut("end_name", "到期日期").fluentPut("status_name", "状态")
							.fluentPut("tyq_mat_interest_name", "已赚取").fluentPut("tyq_mat_interest_value", money(earned)));
				}
			}
			return new JSONObject().fluentPut("ldctotalProfit", money(profit)).fluentPut("ldctotalAssets", money(assets))
					.fluentPut("ldc_list", list);
		}

		// the loans a holding is lent to, its amount shared by loan size; status 1 is all of them
		JSONObject checkInfo(String itemId, String status) throws Exception {
			JSONObject h = holding(itemId);
			List<JSONObject> ls = loans(server, h.getString("product"));
			double total = 0;
			for (JSONObject l : ls) {
				total += l.getDoubleValue("amount");
			}
			double[] by = new double[6];
			JSONArray list = new JSONArray();
			for (JSONObject l : ls) {
				double share = h.getDoubleValue("amount") * l.getDoubleValue("amount") / total;
				by[l.getIntValue("status")] += share;
				if ("1".equals(status) || l.getString("status").equals(status)) {
					list.add(new JSONObject().fluentPut("title_name", l.get("title")).fluentPut("amount", money(share))
							.fluentPut("rate", l.get("rate")).fluentPut("deadline", l.get("period") + "" + l.get("period_type"))
							.fluentPut("status", new String[] { "", "", "", "还款中", "逾期", "坏账" }[l.getIntValue("status")])
							.fluentPut("status_title", "待收本金").fluentPut("wait_principal", money(share)));
				}
			}
			// 垫息: the part of the profit that comes from the overdue loans
			double advanced = h.getDoubleValue("profit") * by[4] / h.getDoubleValue("amount");
			return new JSONObject().fluentPut("ldcName", h.get("name")).fluentPut("ldcAmount", h.get("amount"))
					.fluentPut("principal", money(advanced)).fluentPut("repayment", money(by[3]))
					.fluentPut("overdue", money(by[4])).fluentPut("badAmount", money(by[5]))
					.fluentPut("tyq_mat_interest_name", "已赚取").fluentPut("tyq_mat_interest_value", money(h.getDoubleValue("profit")))
					.fluentPut("loan_list", list);
		}

		// a page of one kind's records: 1 account, 2 乐投宝, 4 乐定存 (a bare list, null past the end), 5 定存加息
		Object records(String type, String page) {
			List<JSONObject> all = new ArrayList<>();
			for (JSONObject t : trades) {
				if (t.getString("kind").equals(type)) {
					all.add(t);
				}
			}
			int from = (Integer.parseInt(page) - 1) * PAGE;
			List<JSONObject> part = all.subList(Math.min(from, all.size()), Math.min(from + PAGE, all.size()));
			if ("4".equals(type)) {
				return part.isEmpty() ? null : part;
			}
			return new JSONObject().fluentPut("records", part);
		}

		JSONObject detail(String id) {
			for (JSONObject t : trades) {
				if (t.getString("id").equals(id)) {
					return new JSONObject().fluentPut("type_desc", t.get("type_desc"))
							.fluentPut("trade_name", "1".equals(t.get("kind")) ? "账户" : "乐投宝")
							.fluentPut("trade_product_desc", t.get("type_desc")).fluentPut("status", t.get("status"))
							.fluentPut("order_id", "T" + user.id + id).fluentPut("amount", t.get("amount"))
							.fluentPut("fee", "0.00").fluentPut("trade_amount", t.get("amount"))
							.fluentPut("trade_time", t.get("trade_time"))
							.fluentPut("real_name", user.realName == null ? "" : user.realName)
							.fluentPut("bank_name", new JSONObject());
				}
			}
			return null;
		}

		JSONArray yields(String type) {
			JSONArray out = new JSONArray();
			for (JSONObject y : yields) {
				if (y.getString("kind").equals(type)) {
					out.add(y);
				}
			}
			return out;
		}

		// friends by page, phone masked, with what each has put in
		JSONArray invited(String page) {
			JSONArray out = new JSONArray();
			int from = (Integer.parseInt(page) - 1) * PAGE;
			for (int i = from; i < Math.min(from + PAGE, friends.size()); i++) {
				User f = friends.get(i);
				Book k = of(f);
				out.add(new JSONObject().fluentPut("uname", f.phone.substring(0, 3) + "****" + f.phone.substring(7))
						.fluentPut("amount", money(f.ltbShares + k.fixed[1] + k.fixed[2] + k.ldc(false))));
			}
			return out;
		}
	}
}
