// Backend stand-in: the ledger (invests/* on the API hosts) as WdAccountActivity, FindPlatformActvity,
// NewPlatformActivity, CurrentPlatformActvity, the pending-repayment tabs and PrepaymentActivity call it.
// Each user's book (platforms and loan records with their repayments) is kept in memory; totals and
// counts are worked out from it. Platforms and current products come from backend-data.json.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class Invests {
	/** Rows a page of expiredLoans holds. */
	static final int PAGE = 10;

	/** One repayment of a loan. Status: 1 to receive, 2 received, 3 bad debt, 4 overdue. */
	public static class Detail {
		public String id, date, status = "1";
		public double principal, interest;
		public Loan loan;
	}

	/**
	 * One record of a user on a platform: fixed-term (type 1, repaid by its details; pay way 1 equal
	 * instalments, 2 interest then principal, 3 all at the end, 4 equal principal; period in months, or
	 * days when periodType is 2; reward in % or yuan as rewardType is 1 or 2; cost a fee in % of the
	 * interest) or current (type 2: amount its balance, moves its buys and redemptions, status 1 held,
	 * 2 redeemed, 3 bad debt).
	 */
	public static class Loan {
		public String id, companyId, productId, title, type = "1", start, end, status = "1";
		public String payWay = "2", periodType = "1", rewardType = "2";
		public double amount, rate, reward, cost;
		public int period;
		public final List<Detail> details = new ArrayList<>();
		/** Date, amount and action (1 buy, 2 redemption) of each move of a current holding. */
		public final List<String[]> moves = new ArrayList<>();
	}

	/** A user's ledger: the platforms kept (ids, in order added) and the records on them. */
	public static class Book {
		public final Set<String> companies = new LinkedHashSet<>();
		public final List<Loan> loans = new ArrayList<>();
	}

	static final Map<User, Book> books = new ConcurrentHashMap<>();
	/** Platforms users suggested: name and link. */
	public static final List<String[]> suggestions = new ArrayList<>();
	static int lastId = 1000;

	static void install(BackendServer b) {
		b.route("/invests/index", Invests::index);
		b.route("/invests/investCompanys", Invests::companies);
		b.route("/invests/delInvestCompany", Invests::deleteCompany);
		b.route("/invests/allCompany", Invests::allCompanies);
		b.route("/invests/getAliveProducts", Invests::aliveProducts);
		b.route("/invests/addSuggestCompany", Invests::suggest);
		b.route("/invests/expiredLoans", Invests::expired);
		b.route("/invests/opLoan", Invests::markDetail);
		b.route("/invests/opAheadLoan", Invests::repayAhead);
		Records.install(b);
	}

	public static Book book(User u) {
		return books.computeIfAbsent(u, k -> new Book());
	}

	/**
	 * Records a fixed-term loan: monthly interest for the given months, the principal with the last one;
	 * the platform joins the user's book.
	 */
	public static synchronized Loan addLoan(User u, String companyId, String title, double amount, double rate,
			LocalDate start, int months) {
		Loan l = new Loan();
		l.id = String.valueOf(++lastId);
		l.companyId = companyId;
		l.title = title;
		l.amount = amount;
		l.rate = rate;
		l.start = start.toString();
		l.end = start.plusMonths(months).toString();
		l.period = months;
		for (int i = 1; i <= months; i++) {
			Detail d = new Detail();
			d.id = String.valueOf(++lastId);
			d.loan = l;
			d.date = start.plusMonths(i).toString();
			d.interest = Math.round(amount * rate / 1200 * 100) / 100.0;
			d.principal = i == months ? amount : 0;
			l.details.add(d);
		}
		book(u).companies.add(companyId);
		book(u).loans.add(l);
		return l;
	}

	static JSONObject platform(BackendServer b, String id) {
		for (Object p : b.data.getJSONArray("platforms")) {
			if (((JSONObject) p).getString("id").equals(id)) {
				return (JSONObject) p;
			}
		}
		return null;
	}

	static List<Detail> details(User u, String... statuses) {
		List<Detail> out = new ArrayList<>();
		for (Loan l : book(u).loans) {
			out.addAll(details(l, statuses));
		}
		return out;
	}

	static double sum(List<Detail> ds, boolean principal, boolean interest) {
		double s = 0;
		for (Detail d : ds) {
			s += (principal ? d.principal : 0) + (interest ? d.interest : 0);
		}
		return s;
	}

	static String money(double v) {
		return String.format("%.2f", v);
	}

	/** The amount-weighted mean rate of the loans that still have money to receive, as "x.xx%". */
	static String rate(User u, String companyId) {
		double amount = 0, weighted = 0;
		for (Loan l : book(u).loans) {
			if ((companyId == null || companyId.equals(l.companyId)) && !details(l, "1", "4").isEmpty()) {
				amount += l.amount;
				weighted += l.amount * l.rate;
			}
		}
		return money(amount == 0 ? 0 : weighted / amount) + "%";
	}

	static List<Detail> details(Loan l, String... statuses) {
		List<Detail> out = new ArrayList<>();
		for (Detail d : l.details) {
			if (List.of(statuses).contains(d.status)) {
				out.add(d);
			}
		}
		return out;
	}

	/** Repayments to receive whose date has come: the user is to mark them received, overdue or bad debt. */
	static List<Detail> toHandle(User u) {
		List<Detail> out = new ArrayList<>();
		for (Detail d : details(u, "1")) {
			if (!LocalDate.parse(d.date).isAfter(LocalDate.now())) {
				out.add(d);
			}
		}
		return out;
	}

	/** The caller's user when its token is known and the request is signed; else null, answered. */
	static User signedUser(Call c, String... parts) throws Exception {
		User u = c.user();
		if (u == null) {
			c.relogin();
			return null;
		}
		return signed(c, parts) ? u : null;
	}

	static boolean signed(Call c, String... parts) throws Exception {
		if (BackendServer.md5(BackendServer.md5(String.join("", parts))).equals(c.param("Token"))) {
			return true;
		}
		c.code("1", "请求校验失败", null);
		return false;
	}

	// tokenlogin -> the ledger's summary
	static synchronized void index(Call c) throws Exception {
		User u = c.user();
		if (u == null) {
			c.relogin();
			return;
		}
		String next = "";
		for (Detail d : details(u, "1")) {
			if (LocalDate.parse(d.date).isAfter(LocalDate.now()) && (next.isEmpty() || d.date.compareTo(next) < 0)) {
				next = d.date;
			}
		}
		JSONObject data = new JSONObject(true);
		data.put("AmountName", "待收总额(元)");
		data.put("AmountValue", money(sum(details(u, "1", "4"), true, true)));
		data.put("ReceivedName", "已收本息(元)");
		data.put("ReceivedValue", money(sum(details(u, "2"), true, true)));
		data.put("IncomeName", "已赚收益(元)");
		data.put("IncomeValue", money(sum(details(u, "2"), false, true)));
		data.put("RateName", "平均年化");
		data.put("RateValue", rate(u, null));
		data.put("DivergenceName", "投资平台");
		data.put("DivergenceValue", book(u).companies.size() + "家");
		data.put("HandleNumValue", String.valueOf(toHandle(u).size()));
		data.put("DueNumValue", String.valueOf(details(u, "4").size()));
		data.put("RecentReceiveDateName", "最近回款日");
		data.put("RecentReceiveDateValue", next);
		c.code("200", "", data);
	}

	// tokenlogin -> the user's platforms, each with its money to receive, share of the total and rate
	static synchronized void companies(Call c) throws Exception {
		User u = c.user();
		if (u == null) {
			c.relogin();
			return;
		}
		double total = sum(details(u, "1", "4"), true, true);
		JSONArray list = new JSONArray();
		for (String id : book(u).companies) {
			double amount = 0;
			for (Loan l : book(u).loans) {
				amount += id.equals(l.companyId) ? sum(details(l, "1", "4"), true, true) : 0;
			}
			JSONObject p = platform(c.server, id), row = new JSONObject(true);
			row.put("id", id);
			row.put("Name", p.getString("name"));
			row.put("Logo", p.getString("logo"));
			row.put("AmountName", "待收:");
			row.put("AmountValue", money(amount));
			row.put("ProportionName", "占比:");
			row.put("ProportionValue", money(total == 0 ? 0 : amount * 100 / total) + "%");
			row.put("RateName", "平均年化 ");
			row.put("RateValue", rate(u, id));
			row.put("own_type", "0");
			list.add(row);
		}
		c.code("200", "", list);
	}

	// companyID, Token = md5(md5(companyID)) -> the platform and its records leave the user's book
	static synchronized void deleteCompany(Call c) throws Exception {
		String id = c.param("companyID");
		User u = signedUser(c, id);
		if (u != null) {
			book(u).companies.remove(id);
			book(u).loans.removeIf(l -> l.companyId.equals(id));
			c.code("200", "删除成功", null);
		}
	}

	// tokenlogin -> every platform, with its pinyin, initials and whether it has current products
	static void allCompanies(Call c) throws Exception {
		if (c.user() == null) {
			c.relogin();
			return;
		}
		JSONArray list = new JSONArray();
		for (Object o : c.server.data.getJSONArray("platforms")) {
			JSONObject p = (JSONObject) o, row = new JSONObject(true);
			for (String k : new String[] { "id", "name", "logo", "repay_day", "pyname", "szmname" }) {
				row.put(k, p.getString(k));
			}
			row.put("isExistAlive", !products(c.server, p.getString("id"), null).isEmpty());
			list.add(row);
		}
		c.code("200", "", list);
	}

	/** The current products of a platform (all when companyId is null); alive_id is the user's record of it. */
	static JSONArray products(BackendServer b, String companyId, User u) {
		JSONArray list = new JSONArray();
		for (Object o : b.data.getJSONArray("alive_products")) {
			JSONObject p = (JSONObject) o;
			if (companyId == null || companyId.equals(p.getString("company_id"))) {
				JSONObject row = new JSONObject(true);
				row.putAll(p);
				row.put("logo", platform(b, p.getString("company_id")).getString("logo"));
				row.put("alive_id", 0);
				for (Loan l : u == null ? List.<Loan>of() : book(u).loans) {
					if (p.getString("id").equals(l.productId)) {
						row.put("alive_id", Integer.parseInt(l.id));
					}
				}
				list.add(row);
			}
		}
		return list;
	}

	// tokenlogin[, companyID, Token = md5(md5(companyID))] -> the current products (of that platform)
	static synchronized void aliveProducts(Call c) throws Exception {
		User u = c.user();
		String id = c.param("companyID");
		if (u == null) {
			c.relogin();
		} else if (id == null || signed(c, id)) {
			c.code("200", "", products(c.server, id, u));
		}
	}

	// name, link, Token = md5(md5(link + name)) -> the suggestion is kept
	static synchronized void suggest(Call c) throws Exception {
		String name = c.param("name"), link = c.param("link");
		if (signedUser(c, link, name) == null) {
			return;
		} else if (name == null || name.trim().isEmpty()) {
			c.code("1", "请输入平台名称", null);
		} else {
			suggestions.add(new String[] { name.trim(), link });
			c.code("200", "提交成功", null);
		}
	}

	// PageNum, Status (1: due and not yet marked, 4: overdue), Token = md5(md5(PageNum + Status)) -> a page
	static synchronized void expired(Call c) throws Exception {
		String page = c.param("PageNum"), status = c.param("Status");
		User u = signedUser(c, page, status);
		if (u == null) {
			return;
		}
		List<Detail> ds = "1".equals(status) ? toHandle(u) : details(u, status);
		JSONArray list = new JSONArray();
		int from = (Integer.parseInt(page) - 1) * PAGE;
		for (Detail d : ds.subList(Math.min(from, ds.size()), Math.min(from + PAGE, ds.size()))) {
			JSONObject row = new JSONObject(true);
			row.put("id", d.id);
			row.put("companyName", platform(c.server, d.loan.companyId).getString("name"));
			row.put("company_id", d.loan.companyId);
			row.put("title", d.loan.title);
			row.put("AmountGainName", "应收本息:");
			row.put("AmountGainValue", money(d.principal + d.interest));
			row.put("AmountName", "本金:");
			row.put("AmountValue", money(d.principal));
			row.put("GainName", "利息:");
			row.put("GainValue", money(d.interest));
			row.put("PeriodName", "期数:");
			row.put("PeriodValue", (d.loan.details.indexOf(d) + 1) + "/" + d.loan.details.size());
			row.put("DateName", "回款日:");
			row.put("DateValue", d.date);
			list.add(row);
		}
		c.code("200", "", list);
	}

	// detailID, status (2 received, 3 bad debt, 4 overdue), Token = md5(md5(detailID + status))
	static synchronized void markDetail(Call c) throws Exception {
		String id = c.param("detailID"), status = c.param("status");
		User u = signedUser(c, id, status);
		if (u == null) {
			return;
		}
		for (Detail d : details(u, "1", "2", "3", "4")) {
			if (d.id.equals(id) && List.of("2", "3", "4").contains(status)) {
				d.status = status;
				c.code("200", "处理成功", null);
				return;
			}
		}
		c.code("1", "没有这笔还款", null);
	}

	// loanID, Amount, Token = md5(md5(Amount + loanID)) -> the loan is repaid ahead: its repayments still
	// to receive give way to one received today of that amount
	static synchronized void repayAhead(Call c) throws Exception {
		String id = c.param("loanID"), amount = c.param("Amount");
		User u = signedUser(c, amount, id);
		if (u == null) {
			return;
		}
		for (Loan l : book(u).loans) {
			if (l.id.equals(id)) {
				l.details.removeIf(d -> d.status.equals("1") || d.status.equals("4"));
				Detail d = new Detail();
				d.id = String.valueOf(++lastId);
				d.loan = l;
				d.date = LocalDate.now().toString();
				d.principal = Double.parseDouble(amount);
				d.status = "2";
				l.details.add(d);
				c.code("200", "记录回款成功", null);
				return;
			}
		}
		c.code("1", "没有这笔投资", null);
	}
}
