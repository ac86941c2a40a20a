// Backend stand-in: a platform's ledger and its records (invests/* as PlatformHomeActivity and its tabs,
// DepositsHistoryActivity, CurrentHistoryActivity and the two detail screens call it). Counts, totals and
// repayment schedules are worked out from the user's Invests.Book.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import server.Invests.Detail;
import server.Invests.Loan;

public class Records {
	static final String[] WAYS = { "", "等额本息", "先息后本", "到期还本息", "等额本金" };
	static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("y-M-d");

	static void install(BackendServer b) {
		b.route("/invests/investCompanyGeneral", Records::general);
		b.route("/invests/investCompanyLoans", Records::loans);
		b.route("/invests/delLoan", Records::delete);
		b.route("/invests/updateAlive", Records::updateAlive);
		b.route("/invests/addLoan", Records::addLoan);
		b.route("/invests/companyLoanDetail", Records::detail);
		b.route("/invests/addAlive", Records::addAlive);
		b.route("/invests/addAliveRecord", Records::addAlive);
	}

	/** A record's tab: a current holding's own status; a loan is bad debt, overdue, to receive or received. */
	static String status(Loan l) {
		if ("2".equals(l.type)) {
			return l.status;
		}
		for (String s : new String[] { "3", "4", "1" }) {
			if (!Invests.details(l, s).isEmpty()) {
				return s;
			}
		}
		return "2";
	}

	static List<Loan> loans(User u, String companyId, String status) {
		List<Loan> out = new ArrayList<>();
		for (Loan l : Invests.book(u).loans) {
			if (l.companyId.equals(companyId) && (status == null || status.equals(status(l)))) {
				out.add(l);
			}
		}
		return out;
	}

	static Loan loan(User u, String id) {
		for (Loan l : Invests.book(u).loans) {
			if (l.id.equals(id)) {
				return l;
			}
		}
		return null;
	}

	/** A loan's interest after its fee, plus its reward. */
	static double gains(Loan l) {
		double interest = Invests.sum(l.details, false, true);
		return interest * (1 - l.cost / 100) + ("1".equals(l.rewardType) ? l.amount * l.reward / 100 : l.reward);
	}

	/** A current holding's profit to date: each move's amount at the rate for the days since. */
	static double profit(Loan l, LocalDate to) {
		double p = 0;
		for (String[] m : l.moves) {
			long days = Math.max(0, ChronoUnit.DAYS.between(LocalDate.parse(m[0], DAY), to));
			p += ("2".equals(m[2]) ? -1 : 1) * Double.parseDouble(m[1]) * l.rate / 36500 * days;
		}
		return p;
	}

	static double cents(double v) {
		return Math.round(v * 100) / 100.0;
	}

	/** The loan's repayments from its amount, rate, start, pay way and period. */
	static void schedule(Loan l) {
		LocalDate start = LocalDate.parse(l.start, DAY);
		l.start = start.toString();
		l.details.clear();
		boolean days = "3".equals(l.payWay) && "2".equals(l.periodType);
		int n = "3".equals(l.payWay) ? 1 : l.period;
		double i = l.rate / 1200, left = l.amount;
		double pay = i == 0 ? l.amount / n : l.amount * i * Math.pow(1 + i, n) / (Math.pow(1 + i, n) - 1);
		for (int k = 1; k <= n; k++) {
			Detail d = new Detail();
			d.id = String.valueOf(++Invests.lastId);
			d.loan = l;
			d.date = (days ? start.plusDays(l.period) : start.plusMonths("3".equals(l.payWay) ? l.period : k)).toString();
			d.interest = cents(days ? l.amount * l.rate / 36500 * l.period : left * i * ("3".equals(l.payWay) ? l.period : 1));
			d.principal = k == n ? cents(left) : cents("1".equals(l.payWay) ? pay - d.interest
					: "4".equals(l.payWay) ? l.amount / n : 0);
			left -= d.principal;
			l.details.add(d);
		}
		l.end = l.details.get(n - 1).date;
	}

	// company_id, Token = md5(md5(company_id)) -> the platform's total to receive and its records' counts by tab
	static synchronized void general(Call c) throws Exception {
		String id = c.param("company_id");
		User u = Invests.signedUser(c, id);
		if (u == null) {
			return;
		}
		JSONObject p = Invests.platform(c.server, id), data = new JSONObject(true);
		if (p == null) {
			c.code("1", "没有这个平台", null);
			return;
		}
		double amount = 0;
		for (Loan l : loans(u, id, null)) {
			amount += "2".equals(l.type) ? ("1".equals(l.status) ? l.amount : 0)
					: Invests.sum(Invests.details(l, "1", "4"), true, true);
		}
		data.put("AmountName", "待收总额(元)");
		data.put("AmountValue", Invests.money(amount));
		data.put("comapnyName", p.getString("name"));
		data.put("repay_day", p.getString("repay_day"));
		for (String s : new String[] { "1", "2", "3", "4" }) {
			data.put("StatusNum_" + s, String.valueOf(loans(u, id, s).size()));
		}
		c.code("200", "", data);
	}

	// company_id, pagenum, status, Token = md5(md5(company_id + pagenum + status)) -> a page of the tab's
	// records with the tab's amounts and gains
	static synchronized void loans(Call c) throws Exception {
		String id = c.param("company_id"), page = c.param("pagenum"), status = c.param("status");
		User u = Invests.signedUser(c, id, page, status);
		if (u == null) {
			return;
		}
		List<Loan> all = loans(u, id, status);
		double amounts = 0, gains = 0;
		for (Loan l : all) {
			amounts += l.amount;
			gains += "2".equals(l.type) ? profit(l, LocalDate.now()) : gains(l);
		}
		JSONArray list = new JSONArray();
		int from = (Integer.parseInt(page) - 1) * Invests.PAGE;
		for (Loan l : all.subList(Math.min(from, all.size()), Math.min(from + Invests.PAGE, all.size()))) {
			JSONObject row = new JSONObject(true);
			row.put("type", l.type);
			row.put("id", l.id);
			row.put("title", l.title);
			row.put("AmountName", "投资金额:");
			row.put("AmountValue", Invests.money(l.amount));
			row.put("PaywayName", "还款方式:");
			row.put("PaywayValue", "2".equals(l.type) ? "" : WAYS[Integer.parseInt(l.payWay)]);
			row.put("StartDateName", "计息日:");
			row.put("StartDateValue", l.start);
			row.put("PeroidName", "期限:");
			row.put("PeroidValue", l.period + ("2".equals(l.periodType) ? "天" : "个月"));
			row.put("GainsName", "收益:");
			row.put("GainsValue", Invests.money("2".equals(l.type) ? profit(l, LocalDate.now()) : gains(l)));
			row.put("BackedName", "已收:");
			row.put("BackedValue", Invests.money(Invests.sum(Invests.details(l, "2"), true, true)));
			row.put("own_type", "0");
			row.put("InterestTypeName", "计息方式:");
			row.put("InterestTypeValue", "按日计息");
			row.put("RateName", "年化收益:");
			row.put("RateValue", Invests.money(l.rate) + "%");
			list.add(row);
		}
		JSONObject data = new JSONObject(true);
		data.put("AmountsName", "投资金额");
		data.put("AmountsValue", Invests.money(amounts));
		data.put("GainsName", "收益");
		data.put("GainsValue", Invests.money(gains));
		data.put("list", list);
		c.code("200", "", data);
	}

	// loanID[, type], Token = md5(md5(loanID[ + type])) -> the record leaves the user's book
	static synchronized void delete(Call c) throws Exception {
		String id = c.param("loanID"), type = c.param("type");
		User u = Invests.signedUser(c, id, type == null ? "" : type);
		if (u != null) {
			Loan l = loan(u, id);
			if (l == null) {
				c.code("1", "没有这笔投资", null);
				return;
			}
			Invests.book(u).loans.remove(l);
			c.code("200", "删除成功", null);
		}
	}

	// aliveID, status (3 bad debt), Token = md5(md5(aliveID + status)) -> the current holding's status
	static synchronized void updateAlive(Call c) throws Exception {
		String id = c.param("aliveID"), status = c.param("status");
		User u = Invests.signedUser(c, id, status);
		if (u != null) {
			Loan l = loan(u, id);
			if (l == null || !"2".equals(l.type) || !List.of("1", "2", "3").contains(status)) {
				c.code("1", "没有这笔活期", null);
				return;
			}
			l.status = status;
			c.code("200", "处理成功", null);
		}
	}

	/** The form's values, in the order of their names, as the app signs them. */
	static String[] sorted(Call c) {
		TreeMap<String, String> form = new TreeMap<>(c.params);
		form.keySet().removeAll(List.of("Token", "tokenlogin", "terminalType"));
		return form.values().toArray(new String[0]);
	}

	// amount, begin_date, cost, end_date, [id,] pay_way, period, period_type, pid, rate, repay_day, reward,
	// reward_type, title, update; Token = md5(md5(the values in that order)) -> the fixed-term record is
	// added (update 0) or changed (update 1), its repayments worked out again
	static synchronized void addLoan(Call c) throws Exception {
		User u = Invests.signedUser(c, sorted(c));
		if (u == null) {
			return;
		}
		boolean update = "1".equals(c.param("update"));
		Loan l = update ? loan(u, c.param("id")) : new Loan();
		if (l == null || Invests.platform(c.server, c.param("pid")) == null) {
			c.code("1", "没有这笔投资", null);
			return;
		} else if (!List.of("1", "2", "3", "4").contains(c.param("pay_way")) || !c.param("period").matches("[1-9]\\d{0,3}")) {
			c.code("1", "请输入正确的还款方式和投资期限", null);
			return;
		}
		l.companyId = c.param("pid");
		l.title = c.param("title");
		l.amount = Double.parseDouble(c.param("amount"));
		l.rate = Double.parseDouble(c.param("rate"));
		l.reward = Double.parseDouble(c.param("reward"));
		l.cost = Double.parseDouble(c.param("cost"));
		l.rewardType = c.param("reward_type");
		l.payWay = c.param("pay_way");
		l.period = Integer.parseInt(c.param("period"));
		l.periodType = c.param("period_type");
		l.start = c.param("begin_date");
		schedule(l);
		if (!update) {
			l.id = String.valueOf(++Invests.lastId);
			Invests.book(u).companies.add(l.companyId);
			Invests.book(u).loans.add(l);
		}
		c.code("200", update ? "编辑成功" : "保存成功", null);
	}

	// loanID, type, Token = md5(md5(loanID + type)) -> a loan with its terms and repayment schedule, or a
	// current holding with its moves
	static synchronized void detail(Call c) throws Exception {
		String id = c.param("loanID"), type = c.param("type");
		User u = Invests.signedUser(c, id, type);
		if (u == null) {
			return;
		}
		Loan l = loan(u, id);
		if (l == null) {
			c.code("1", "没有这笔投资", null);
			return;
		}
		JSONObject data = new JSONObject(true);
		JSONArray sub = new JSONArray();
		data.put("id", l.id);
		if ("2".equals(l.type)) {
			data.put("product_id", l.productId);
			data.put("company_id", l.companyId);
			data.put("name", l.title);
			data.put("PayWayName", "计息方式");
			data.put("PayWayValue", "按日计息");
			data.put("AmountName", "持有金额");
			data.put("AmountValue", Invests.money(l.amount) + "元");
			data.put("LastProfitName", "昨日收益");
			data.put("LastProfitValue", Invests.money(profit(l, LocalDate.now()) - profit(l, LocalDate.now().minusDays(1))) + "元");
			data.put("RateName", "年化收益");
			data.put("RateValue", Invests.money(l.rate) + "%");
			data.put("TotalProfitName", "累计收益");
			data.put("TotalProfitValue", Invests.money(profit(l, LocalDate.now())));
			for (String[] m : l.moves) {
				JSONObject row = new JSONObject(true);
				row.put("idx", String.valueOf(sub.size() + 1));
				row.put("date", LocalDate.parse(m[0], DAY).toString());
				row.put("amount", m[1]);
				row.put("action", "2".equals(m[2]) ? "赎回" : sub.isEmpty() ? "买入" : "追加");
				sub.add(row);
			}
		} else {
			JSONObject base = new JSONObject(true);
			String[][] terms = { { "rate", Invests.money(l.rate) }, { "begin_date", l.start }, { "pay_way", l.payWay },
					{ "period", String.valueOf(l.period) }, { "period_type", l.periodType }, { "amount", Invests.money(l.amount) },
					{ "reward", Invests.money(l.reward) }, { "reward_type", l.rewardType }, { "status", status(l) },
					{ "rate_fee", Invests.money(l.cost) }, { "id", l.id }, { "company_id", l.companyId } };
			for (String[] t : terms) {
				base.put(t[0], t[1]);
			}
			data.put("repay_day", Invests.platform(c.server, l.companyId).getString("repay_day"));
			data.put("LoanBase", List.of(base));
			data.put("Title", l.title);
			data.put("Status", status(l));
			data.put("AmountName", "投资金额(元)");
			data.put("AmountValue", Invests.money(l.amount));
			data.put("ReceivedName", "已收本息(元)");
			data.put("ReceivedValue", Invests.money(Invests.sum(Invests.details(l, "2"), true, true)));
			data.put("RateName", "年化收益");
			data.put("RateValue", Invests.money(l.rate) + "%");
			data.put("PayWayName", "还款方式");
			data.put("PayWayValue", WAYS[Integer.parseInt(l.payWay)]);
			data.put("BeginDateName", "计息日期");
			data.put("BeginDateValue", l.start);
			data.put("PeriodName", "投资期限");
			data.put("PeriodValue", l.period + ("2".equals(l.periodType) ? "天" : "个月"));
			data.put("RewardName", "奖励");
			data.put("RewardValue", Invests.money(l.reward) + ("1".equals(l.rewardType) ? "%" : "元"));
			data.put("RateFeeName", "管理费");
			data.put("RateFeeValue", Invests.money(l.cost) + "%");
			data.put("GainsName", "预期收益(元)");
			data.put("GainsValue", Invests.money(gains(l)));
			for (Detail d : l.details) {
				JSONObject row = new JSONObject(true);
				row.put("Phase", (sub.size() + 1) + "/" + l.details.size());
				row.put("Amount", Invests.money(d.principal + d.interest));
				row.put("Gains", Invests.money(d.interest));
				row.put("BackDate", d.date);
				row.put("status", d.status);
				sub.add(row);
			}
		}
		data.put("subList", sub);
		c.code("200", "", data);
	}

	// amount, product_id, start_time, Token = md5(md5(amount + product_id + start_time)) -> a current holding
	// is bought; addAliveRecord: action (1 top-up, 2 redemption), alive_id, amount, product_id, start_time,
	// Token = md5(md5(action + alive_id + amount + product_id + start_time)) -> the holding moves
	static synchronized void addAlive(Call c) throws Exception {
		String aliveId = c.param("alive_id"), action = aliveId == null ? "1" : c.param("action");
		User u = Invests.signedUser(c, sorted(c));
		if (u == null) {
			return;
		}
		double amount = Double.parseDouble(c.param("amount"));
		JSONObject product = null;
		for (Object o : Invests.products(c.server, null, null)) {
			product = c.param("product_id").equals(((JSONObject) o).getString("id")) ? (JSONObject) o : product;
		}
		Loan l = aliveId == null ? new Loan() : loan(u, aliveId);
		if (product == null || l == null) {
			c.code("1", "没有这个活期产品", null);
			return;
		} else if ("2".equals(action) && amount > l.amount) {
			c.code("1", "赎回金额不能大于持有金额", null);
			return;
		}
		if (aliveId == null) {
			l.id = String.valueOf(++Invests.lastId);
			l.type = "2";
			l.productId = product.getString("id");
			l.companyId = product.getString("company_id");
			l.title = product.getString("name");
			l.rate = product.getDoubleValue("last_rate");
			l.start = LocalDate.parse(c.param("start_time"), DAY).toString();
			Invests.book(u).companies.add(l.companyId);
			Invests.book(u).loans.add(l);
		}
		l.moves.add(new String[] { c.param("start_time"), Invests.money(amount), action });
		l.amount = cents(l.amount + ("2".equals(action) ? -amount : amount));
		l.status = l.amount > 0 ? "1" : "2";
		c.code("200", "记录成功", null);
	}
}
