/*
 * Stand-in for the firm's trade server, which can't be had: the fund and wealth-product actions
 * beyond the basic open-end ones in TradeActions. Exchange-listed funds (场内申赎, LOF split and
 * merge, 场内货币, the 跨市ETF codes), conversions, fund accounts, the client's risk level, portfolio
 * orders (组合基金, 一键式开户), auto-invest plans (定投), wealth products (理财), cash management
 * (现金理财, 天天发/天天盈) and OTC products, each answered from Trade's state and a per-customer
 * book. Listed shares sit in the holder account of their exchange; open orders are confirmed at
 * the close of their day at that day's net value.
 */
package stubs.server;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class FundActions {
	/** Per fund code: kind, risk level (1 低 … 5 高), exchange ("" for funds not listed). */
	static final Map<String, String[]> INFO = new LinkedHashMap<String, String[]>();
	static final String[] RISK = { "", "低风险", "中低风险", "中风险", "中高风险", "高风险" };
	static final String[] CLIENT_RISK = { "", "保守型", "稳健型", "平衡型", "成长型", "进取型" };

	static {
		INFO.put("110001", new String[] { "open", "3", "" });
		INFO.put("110002", new String[] { "open", "3", "" });
		INFO.put("220001", new String[] { "open", "1", "" });
		INFO.put("110003", new String[] { "new", "3", "" });
		INFO.put("160101", new String[] { "lof", "3", "SZ" });
		INFO.put("160102", new String[] { "lof", "2", "SZ" });
		INFO.put("160103", new String[] { "lof", "5", "SZ" });
		INFO.put("519800", new String[] { "money", "1", "SH" });
		INFO.put("880101", new String[] { "licai", "1", "" });
		INFO.put("880102", new String[] { "licainew", "2", "" });
	}

	/** The funds Trade lists besides its first three (called from its constructor). */
	static void addFunds(Trade tr) {
		tr.m_vFunds.add(new Trade.Fund("110003", "东湖新锐成长", "01", "东湖基金", 1.0));
		tr.m_vFunds.add(new Trade.Fund("160101", "东湖稳健LOF", "01", "东湖基金", 1.1));
		tr.m_vFunds.add(new Trade.Fund("160102", "东湖稳健A", "01", "东湖基金", 1.0));
		tr.m_vFunds.add(new Trade.Fund("160103", "东湖稳健B", "01", "东湖基金", 1.2));
		tr.m_vFunds.add(new Trade.Fund("519800", "东湖货币场内", "01", "东湖基金", 1.0));
		tr.m_vFunds.add(new Trade.Fund("880101", "东湖月月盈理财", "03", "东湖资管", 1.0));
		tr.m_vFunds.add(new Trade.Fund("880102", "东湖季季享理财", "03", "东湖资管", 1.0));
	}

	/**
	 * The opening fund holdings, bought on day d (five trading days back) and confirmed: 880001
	 * (平衡型) holds two open-end funds; 880002 (保守型) holds two listed funds in its Shenzhen and
	 * Shanghai accounts.
	 */
	static void seed(Trade tr, Trade.Customer c, LocalDate d) {
		Book b = book(tr, c);
		if (!c.m_sId.equals("880001")) {
			b.m_nRisk = 1;
			b.m_mListed.put("160101", 20000.0);
			b.m_mListed.put("519800", 3000.0);
			return;
		}
		String[][] open = { { "110001", "10000" }, { "220001", "5000" } };
		for (String[] h : open) {
			Trade.Fund f = tr.fund(h[0]);
			Trade.FundOrder o = new Trade.FundOrder();
			o.m_nId = 900 + c.m_vFundOrders.size();
			o.m_fund = f;
			o.m_nKind = 139;
			o.m_dShares = Double.parseDouble(h[1]);
			o.m_dNav = tr.nav(f, d);
			o.m_dMoney = Trade.cents(o.m_dShares * o.m_dNav);
			o.m_nStatus = 1;
			o.m_t = d.atTime(10, 0);
			o.m_dDay = d;
			c.m_vFundOrders.add(o);
			c.m_mFundShares.put(f.m_sCode, o.m_dShares);
		}
	}

	/** Listed fund shares are securities of the holder account: the rows they add to the holdings table (117). */
	static void holdingRows(Trade tr, Trade.Customer c, Table t) {
		Book b = book(tr, c);
		for (Map.Entry<String, Double> e : b.m_mListed.entrySet()) {
			Trade.Fund f = tr.fund(e.getKey());
			double nav = tr.nav(f, tr.navDay()), usable = usableListed(b, f.m_sCode);
			boolean sh = INFO.get(f.m_sCode)[2].equals("SH");
			t.row(f.m_sCode, f.m_sName, Math.round(e.getValue()), Math.round(usable), nav4(nav), nav4(nav), Trade.money(e.getValue() * nav), "0.00", "0.00%",
					sh ? c.m_sSH : c.m_sSZ, sh ? "上海A股" : "深圳A股");
		}
	}

	static String kind(String code) {
		String[] v = INFO.get(code == null ? "" : code.trim());
		return v == null ? "" : v[0];
	}

	static int risk(String code) {
		String[] v = INFO.get(code == null ? "" : code.trim());
		return v == null ? 3 : Integer.parseInt(v[1]);
	}

	static boolean listed(String code) {
		String[] v = INFO.get(code == null ? "" : code.trim());
		return v != null && !v[2].isEmpty();
	}

	/** Whether the fund is in its 认购期 (a kind ending in "new"), as 145's state shows it. */
	static boolean subscribing(String code) {
		return kind(code).endsWith("new");
	}

	/** Whether 143 converts into the fund: not listed and not in its 认购期. */
	static boolean convertible(String code) {
		return !listed(code) && !subscribing(code);
	}

	/** An order on listed shares: 场内申购 (money in) or 赎回 (shares out), or a split/merge done at once. */
	static final class Listed {
		int m_nId;
		Trade.Fund m_fund;
		String m_sKind, m_sHolder;
		boolean m_bBuy;
		double m_dMoney, m_dShares, m_dNav;
		/** 0 已报, 1 已确认, 2 已撤 */
		int m_nStatus;
		LocalDateTime m_t;
		LocalDate m_dDay;
	}

	/** What the server keeps of one customer beyond Trade.Customer. */
	static final class Book {
		final Map<String, Double> m_mListed = new LinkedHashMap<String, Double>();
		final List<Listed> m_vListed = new ArrayList<Listed>();
		final Set<String> m_setCompanies = new LinkedHashSet<String>(Arrays.asList("01", "02"));
		int m_nRisk = 3;
		LocalDate m_dRiskValid;
		final List<Plan> m_vPlans = new ArrayList<Plan>();
		final List<Contract> m_vContracts = new ArrayList<Contract>();
		final List<Booking> m_vBookings = new ArrayList<Booking>();
		final Map<String, Double> m_mOtc = new LinkedHashMap<String, Double>();
		final List<Listed> m_vOtc = new ArrayList<Listed>();
		final Set<String> m_setContracts = new LinkedHashSet<String>();
		/** ETF 网下/跨市 subscriptions: their order pages have no factory in this build, so only the queries run. */
		final List<Listed> m_vEtf = new ArrayList<Listed>();
	}

	/** The cross-market ETF (跨市ETF), listed in Shanghai; its constituents are the stocks of the market. */
	static final Trade.Fund ETF = new Trade.Fund("510300", "东湖沪深300ETF", "01", "东湖基金", 3.5);

	/** OTC products (柜台产品): not funds, so kept apart from Trade's fund list. The first is in its offer period. */
	static final Trade.Fund[] OTC = { new Trade.Fund("S10001", "东湖收益凭证1号", "09", "东湖证券", 1.0), new Trade.Fund("S20001", "东湖固收增强", "09", "东湖证券", 1.02) };
	static final String[] OTC_YIELD = { "4.50%", "浮动" };

	/** A booked withdrawal (预约取款) from a cash-management service (535) or of 现金理财 (575, no contract): the amount is paid out to the bank on its day. */
	static final class Booking {
		int m_nSerial;
		Contract m_contract;
		String m_sBank;
		double m_dAmount;
		LocalDate m_dInit, m_dDeal;
		boolean m_bOpen = true;
	}

	/** A cash-management contract (现金理财): cash above the kept balance is swept into a money fund. */
	static final class Contract {
		int m_nId;
		Trade.Fund m_fund;
		double m_dKeep;
		LocalDate m_dEnd;
		boolean m_bActive = true, m_bOpen = true, m_bReinvest;
	}

	/** A fund auto-invest plan (定投): an amount bought on a day of every cycle between two dates. */
	static final class Plan {
		int m_nSn;
		Trade.Fund m_fund;
		double m_dAmount;
		String m_sCycle, m_sDay, m_sUse;
		LocalDate m_dBegin, m_dEnd, m_dMade;
		boolean m_bOpen = true;
	}

	private static final Map<Trade.Customer, Book> BOOKS = new IdentityHashMap<Trade.Customer, Book>();

	static synchronized Book book(Trade tr, Trade.Customer c) {
		Book b = BOOKS.get(c);
		if (b == null) {
			BOOKS.put(c, b = new Book());
			b.m_dRiskValid = tr.m_mk.now().toLocalDate().plusMonths(6);
		}
		return b;
	}

	/** The actions this file answers; 150, 151 and 110 only for the code of a listed fund. */
	static boolean handles(int action, Wire.Packet p) {
		switch (action) {
		case 110:
		case 150:
		case 151:
			return listed(p.get("StockCode"));
		case 143:
		case 146:
		case 147:
		case 148:
		case 153:
		case 189:
		case 632:
		case 633:
		case 635:
		case 636:
		case 637:
		case 638:
		case 634:
		case 640:
		case 641:
		case 642:
		case 643:
		case 652:
		case 664:
		case 665:
		case 666:
		case 551:
		case 552:
		case 553:
		case 615:
		case 616:
		case 611:
		case 620:
		case 621:
		case 622:
		case 623:
		case 624:
		case 625:
		case 521:
		case 522:
		case 661:
		case 668:
		case 670:
		case 671:
		case 672:
		case 673:
		case 5019:
		case 5210:
		case 5211:
		case 5212:
		case 5213:
		case 5214:
		case 5215:
		case 5216:
		case 5218:
		case 530:
		case 531:
		case 532:
		case 533:
		case 534:
		case 535:
		case 536:
		case 537:
		case 538:
		case 539:
		case 570:
		case 571:
		case 572:
		case 573:
		case 574:
		case 575:
		case 576:
		case 577:
		case 579:
		case 581:
		case 10:
		case 352:
		case 353:
		case 354:
		case 355:
		case 356:
		case 357:
			return true;
		default:
			return false;
		}
	}

	/** The server's rules for a purchase: an account at the fund's company, a valid risk assessment, and a risk level at most the client's. */
	static void checkPurchase(Trade tr, Trade.Customer c, Trade.Fund f) {
		if (f == null)
			return;
		Book b = book(tr, c);
		if (!b.m_setCompanies.contains(f.m_sCompany))
			throw new Actions.Refused(-1, "您尚未在" + f.m_sCompanyName + "开立基金账户，请先开户");
		if (b.m_dRiskValid.isBefore(tr.m_mk.now().toLocalDate()))
			throw new Actions.Refused(-1, "您的风险测评已过期，请重新测评后再购买");
		if (risk(f.m_sCode) > b.m_nRisk)
			throw new Actions.Refused(-1, f.m_sName + "风险等级为" + RISK[risk(f.m_sCode)] + "，高于您的风险承受能力(" + CLIENT_RISK[b.m_nRisk] + ")，不能购买");
	}

	private final Actions m_act;
	private final Trade m_tr;
	private final Market m_mk;
	private final Wire.Packet m_p;
	private final Wire.Ans m_a;

	FundActions(Actions act, Wire.Packet p, Wire.Ans a) {
		m_act = act;
		m_tr = act.m_tr;
		m_mk = act.m_mk;
		m_p = p;
		m_a = a;
	}

	private Trade.Customer customer() {
		Trade.Customer c = m_act.customer(m_p, false);
		m_tr.confirmFunds(c);
		confirm(c);
		confirmOtc(c, book(m_tr, c));
		return c;
	}

	private void page(Table t) {
		t.page(m_a, m_p);
	}

	private static double num(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (Exception e) {
			return -1;
		}
	}

	private static String nav4(double v) {
		return String.format(Locale.ROOT, "%.4f", v);
	}

	private Trade.Fund fund(String code) {
		Trade.Fund f = m_tr.fund(code);
		if (f == null)
			throw new Actions.Refused(-1, "基金代码[" + code.trim() + "]不存在");
		return f;
	}

	private double nav(Trade.Fund f) {
		return m_tr.nav(f, m_tr.navDay());
	}

	private String holder(Trade.Customer c, Trade.Fund f) {
		return INFO.get(f.m_sCode)[2].equals("SH") ? c.m_sSH : c.m_sSZ;
	}

	/** Order day: today before 15:00 on a trading day, else the next trading day. */
	private LocalDate orderDay(LocalDateTime t) {
		LocalDate d = t.toLocalDate();
		if (Market.isTradingDay(d) && t.getHour() < 15)
			return d;
		do
			d = d.plusDays(1);
		while (!Market.isTradingDay(d));
		return d;
	}

	/** Confirms open listed orders whose day has closed. */
	private void confirm(Trade.Customer c) {
		Book b = book(m_tr, c);
		LocalDateTime now = m_mk.now();
		for (Listed o : b.m_vListed)
			if (o.m_nStatus == 0 && now.isAfter(o.m_dDay.atTime(15, 0))) {
				o.m_dNav = m_tr.nav(o.m_fund, o.m_dDay);
				o.m_nStatus = 1;
				if (o.m_bBuy) {
					o.m_dShares = Math.round(o.m_dMoney / o.m_dNav * 100) / 100.0;
					b.m_mListed.merge(o.m_fund.m_sCode, o.m_dShares, Double::sum);
				} else {
					o.m_dMoney = Trade.cents(o.m_dShares * o.m_dNav);
					c.m_stock.m_dCash = Trade.cents(c.m_stock.m_dCash + o.m_dMoney);
					m_tr.flow(c.m_stock, o.m_dDay.atTime(15, 0), "场内赎回", o.m_dMoney, o.m_fund.m_sName);
				}
			}
	}

	/** OTC orders are confirmed at the close of their day at the product's price. */
	private void confirmOtc(Trade.Customer c, Book b) {
		for (Listed o : b.m_vOtc)
			if (o.m_nStatus == 0 && m_mk.now().isAfter(o.m_dDay.atTime(15, 0))) {
				o.m_nStatus = 1;
				double px = o.m_fund == OTC[0] ? 1.0 : m_tr.nav(o.m_fund, o.m_dDay);
				if (o.m_bBuy)
					b.m_mOtc.merge(o.m_fund.m_sCode, Math.round(o.m_dMoney / px * 100) / 100.0, Double::sum);
				else {
					b.m_mOtc.merge(o.m_fund.m_sCode, -o.m_dShares, Double::sum);
					c.m_stock.m_dCash = Trade.cents(c.m_stock.m_dCash + o.m_dShares * px);
				}
			}
	}

	static double pendingOut(Book b, String code) {
		double v = 0;
		for (Listed o : b.m_vListed)
			if (o.m_nStatus == 0 && !o.m_bBuy && o.m_fund.m_sCode.equals(code))
				v += o.m_dShares;
		return v;
	}

	static double usableListed(Book b, String code) {
		return Math.max(0, b.m_mListed.getOrDefault(code, 0.0) - pendingOut(b, code));
	}

	void run(int action) {
		Trade.Customer c = customer();
		Book b = book(m_tr, c);
		switch (action) {
		case 150:
		case 151:
			listedQuery(c, b, action == 150);
			return;
		case 110:
		case 641:
		case 642: {
			String dir = m_p.get("Direction").trim();
			listedOrder(c, b, action == 641 || (action == 110 && !dir.equalsIgnoreCase("S")), m_p.get("StockCode"), m_p.get("Volume"),
					m_p.get("WTAccount"));
			return;
		}
		case 146:
		case 147:
		case 148:
			listedOrder(c, b, action != 148, m_p.get("FUNDCODE"), m_p.get("VOLUME"), m_p.get("WTACCOUNT"));
			return;
		case 632:
		case 633:
			splitMerge(c, b, action == 632);
			return;
		case 635:
		case 643:
			page(listedOrders(b, 0));
			return;
		case 637:
			page(listedOrders(b, 1));
			return;
		case 636:
		case 652:
			page(listedOrders(b, 2));
			return;
		case 634:
			page(listedOrders(b, 3));
			return;
		case 638:
		case 640:
			cancelListed(c, b);
			return;
		case 143:
			convert(c);
			return;
		case 153:
			m_a.set("ErrorMessage", openAccount(c, b, m_p.get("JJDJGSDM").trim()));
			return;
		case 189:
			riskLevel(b);
			return;
		case 664:
		case 665:
		case 666:
			fundList(c, action);
			return;
		case 551:
		case 615:
			plan(c, b, action == 551);
			return;
		case 552:
			endPlan(b);
			return;
		case 553:
			page(plans(c, b));
			return;
		case 353:
		case 354:
			fundList(c, action);
			return;
		case 355:
			page(licaiHoldings(c));
			return;
		case 356:
		case 352:
		case 357:
			page(licaiOrders(c, action));
			return;
		case 570:
		case 571:
			page(action == 570 ? cashFunds() : contracts(b));
			return;
		case 538:
		case 539:
			page(cashFunds());
			return;
		case 5210:
		case 5211:
		case 5212:
			otcOrder(c, b, action);
			return;
		case 521:
		case 5019: {
			int id = (int) num(m_p.get("ContactID"));
			for (Listed o : b.m_vEtf)
				if (o.m_nId == id && o.m_nStatus == 0) {
					o.m_nStatus = 2;
					m_a.set("ErrorMessage", "撤单成功,合同号为:" + id);
					return;
				}
			throw new Actions.Refused(-1, "合同号" + id + "不存在或不可撤");
		}
		case 671:
		case 672:
		case 673:
			page(etfCodes(c, b, action));
			return;
		case 522:
		case 661:
		case 668:
		case 670: {
			Table t = new Table("委托日期", "基金代码", "基金名称", "认购方式", "认购金额", "认购份额", "状态", "合同号", "可撤").index("委托日期", "DateIndex", "dateindex")
					.index("基金代码", "StockIndex", "stockcodeindex").index("基金名称", "stocknameindex").index("合同号", "ContactIndex", "contactindex").index("可撤", "DrawIndex", "drawindex");
			for (Listed o : b.m_vEtf)
				t.row(o.m_t.format(Trade.YMD), o.m_fund.m_sCode, o.m_fund.m_sName, o.m_sKind, Trade.money(o.m_dMoney), Trade.money(o.m_dShares), o.m_nStatus == 0 ? "已报" : "已撤",
						o.m_nId, o.m_nStatus == 0 ? "1" : "0");
			page(t);
			return;
		}
		case 5216:
			page(otcProducts());
			return;
		case 5214:
			page(otcShares(b));
			return;
		case 5215:
			page(otcOrders(b));
			return;
		case 5213:
			otcCancel(c, b);
			return;
		case 5218: {
			Table t = new Table("产品代码", "产品名称", "合同名称", "签署日期").index("产品代码", "JJDMIndex").index("产品名称", "JJMCIndex");
			for (String code : b.m_setContracts)
				t.row(code, otc(code).m_sName, otc(code).m_sName + "产品合同", m_mk.now().toLocalDate().format(Trade.YMD));
			page(t);
			return;
		}
		case 530:
			page(contracts(b));
			return;
		case 533:
			contract(c, b, 533);
			return;
		case 531:
		case 532:
		case 534:
		case 535:
			service(c, b, action);
			return;
		case 536:
		case 581:
			page(bookings(b, action == 581));
			return;
		case 575:
		case 576:
			withdrawal(c, b, action);
			return;
		case 537:
			cancelBooking(b);
			return;
		case 572:
		case 573:
		case 574:
		case 577:
			contract(c, b, action);
			return;
		case 579:
			m_a.set("Date", orderDay(m_mk.now().plusDays(1).withHour(9)).format(Trade.YMD));
			return;
		case 10: {
			Table t = new Table("基金公司代码", "基金公司名称", "基金账号", "账户状态").index("基金公司代码", "jjgsdm", "JJGSDM").index("基金公司名称", "jjgsmc", "JJGSMC");
			for (String co : b.m_setCompanies)
				for (Trade.Fund f : m_tr.m_vFunds)
					if (f.m_sCompany.equals(co)) {
						t.row(co, f.m_sCompanyName, c.m_sFundAcct, "正常");
						break;
					}
			page(t);
			return;
		}
		case 620: {
			// 一键式开户: the companies of the funds named (of every fund when none is) where the customer has no fund account
			Map<String, String> m = named();
			Table t = new Table("基金公司代码", "基金公司名称").index("基金公司代码", "JJGSDM").index("基金公司名称", "JJGSMC");
			Set<String> seen = new LinkedHashSet<String>();
			for (Trade.Fund f : m_tr.m_vFunds)
				if ((m.isEmpty() || m.containsKey(f.m_sCode)) && !b.m_setCompanies.contains(f.m_sCompany) && seen.add(f.m_sCompany))
					t.row(f.m_sCompany, f.m_sCompanyName);
			page(t);
			return;
		}
		case 621: {
			// 一键开户: the account opened at each company sent (its code and name, as the 620 answer gave them), or -1 and the reason it was refused
			Table t = new Table("基金公司代码", "基金公司名称", "基金账号", "说明").index("基金公司代码", "JJGSDM").index("基金公司名称", "JJGSMC").index("基金账号", "ContactIndex");
			for (Map.Entry<String, String> e : named().entrySet())
				try {
					t.row(e.getKey(), e.getValue(), c.m_sFundAcct, openAccount(c, b, e.getKey()));
				} catch (Actions.Refused x) {
					t.row(e.getKey(), e.getValue(), -1, x.getMessage());
				}
			if (t.m_vRows.isEmpty())
				throw new Actions.Refused(-1, "没有需要开户的基金公司");
			page(t);
			return;
		}
		case 624:
			fundList(c, action);
			return;
		case 611:
		case 625: {
			// 组合赎回: the open-end fund shares held (of the funds named, when any are) and what of them can be redeemed
			Map<String, String> m = named();
			Table t = new Table("基金代码", "基金名称", "持有份额", "可赎份额", "基金净值", "参考市值").index("基金代码", "JJDMIndex").index("可赎份额", "KYIndex");
			for (Map.Entry<String, Double> e : c.m_mFundShares.entrySet()) {
				Trade.Fund f = m_tr.fund(e.getKey());
				if (kind(f.m_sCode).equals("open") && (m.isEmpty() || m.containsKey(f.m_sCode)))
					t.row(f.m_sCode, f.m_sName, Trade.money(e.getValue()), Trade.money(e.getValue() - m_tr.pendingRedeem(c, f)), nav4(nav(f)), Trade.money(e.getValue() * nav(f)));
			}
			page(t);
			return;
		}
		case 622:
		case 623:
			portfolioOrder(c, action == 622);
			return;
		case 616: {
			Table t = new Table("基金代码", "基金名称", "基金净值", "基金公司代码", "基金公司名称", "风险等级").index("基金代码", "jjdmindex").index("基金名称", "jjmcindex")
					.index("基金公司代码", "jjgsdm");
			for (Trade.Fund f : m_tr.m_vFunds)
				if (kind(f.m_sCode).equals("open"))
					t.row(f.m_sCode, f.m_sName, nav4(nav(f)), f.m_sCompany, f.m_sCompanyName, RISK[risk(f.m_sCode)]);
			page(t);
			return;
		}
		default:
			throw new Actions.Refused(-1, "功能号[" + action + "]暂不支持");
		}
	}

	// ---- exchange-listed funds ----

	/** 150/151 for a listed fund: its name and net value, and the holder account with the money (150) or the usable shares (151). */
	private void listedQuery(Trade.Customer c, Book b, boolean buy) {
		Trade.Fund f = fund(m_p.get("StockCode"));
		double most = buy ? Math.floor(c.m_stock.usable() / 100) * 100 : usableListed(b, f.m_sCode);
		m_a.set("Title", f.m_sName).set("StockCode", f.m_sCode).set("Price", nav4(nav(f))).set("buysell", nav4(nav(f)))
				.set("BankVolume", Trade.money(c.m_stock.usable())).set("BankLsh", Trade.money(c.m_stock.usable())).set("MaxCount", 1)
				.set("Grid", Table.line(new String[] { holder(c, f), INFO.get(f.m_sCode)[2].equals("SH") ? "SHACCOUNT" : "SZACCOUNT", Trade.money(most) }));
	}

	private void listedOrder(Trade.Customer c, Book b, boolean buy, String code, String volume, String account) {
		Trade.Fund f = fund(code);
		if (!listed(f.m_sCode))
			throw new Actions.Refused(-1, f.m_sName + "不是场内基金");
		if (!account.trim().isEmpty() && !account.trim().equals(holder(c, f)))
			throw new Actions.Refused(-1, "股东账号[" + account.trim() + "]与基金市场不符");
		double v = num(volume);
		if (v <= 0)
			throw new Actions.Refused(-1, buy ? "申购金额错误" : "赎回份额错误");
		Listed o = new Listed();
		o.m_fund = f;
		o.m_bBuy = buy;
		o.m_sHolder = holder(c, f);
		o.m_t = m_mk.now();
		o.m_dDay = orderDay(o.m_t);
		if (buy) {
			checkPurchase(m_tr, c, f);
			if (c.m_stock.usable() < v)
				throw new Actions.Refused(-1, "可用资金不足，可用" + Trade.money(c.m_stock.usable()) + "元");
			o.m_dMoney = v;
			c.m_stock.m_dCash = Trade.cents(c.m_stock.m_dCash - v);
			m_tr.flow(c.m_stock, o.m_t, "场内申购", -v, f.m_sName);
		} else {
			if (usableListed(b, f.m_sCode) < v)
				throw new Actions.Refused(-1, "可赎回份额不足，可用" + Trade.money(usableListed(b, f.m_sCode)) + "份");
			o.m_dShares = v;
		}
		o.m_sKind = buy ? "场内申购" : "场内赎回";
		o.m_nId = nextId();
		b.m_vListed.add(o);
		m_a.set("ErrorMessage", o.m_sKind + "委托已提交,合同号为:" + o.m_nId).set("ContactID", o.m_nId);
	}

	private int nextId() {
		return m_tr.m_nNextId++;
	}

	/** LOF parent 160101 splits into equal halves of 160102 (A) and 160103 (B), and merges back from equal halves. */
	private void splitMerge(Trade.Customer c, Book b, boolean split) {
		Trade.Fund f = fund(m_p.get("StockCode"));
		if (!f.m_sCode.equals("160101"))
			throw new Actions.Refused(-1, f.m_sName + "不是可分拆合并的母基金");
		double v = num(m_p.get("Volume"));
		if (v <= 0 || v % 2 != 0)
			throw new Actions.Refused(-1, (split ? "分拆" : "合并") + "份额须为2的整数倍");
		if (split) {
			if (usableListed(b, "160101") < v)
				throw new Actions.Refused(-1, "可分拆份额不足，可用" + Trade.money(usableListed(b, "160101")) + "份");
			b.m_mListed.merge("160101", -v, Double::sum);
			b.m_mListed.merge("160102", v / 2, Double::sum);
			b.m_mListed.merge("160103", v / 2, Double::sum);
		} else {
			double most = 2 * Math.min(usableListed(b, "160102"), usableListed(b, "160103"));
			if (most < v)
				throw new Actions.Refused(-1, "可合并份额不足，最多合并" + Trade.money(most) + "份");
			b.m_mListed.merge("160102", -v / 2, Double::sum);
			b.m_mListed.merge("160103", -v / 2, Double::sum);
			b.m_mListed.merge("160101", v, Double::sum);
		}
		b.m_mListed.values().removeIf(x -> x <= 0.001);
		Listed o = new Listed();
		o.m_fund = f;
		o.m_sKind = split ? "分拆" : "合并";
		o.m_sHolder = holder(c, f);
		o.m_dShares = v;
		o.m_t = m_mk.now();
		o.m_dDay = o.m_t.toLocalDate();
		o.m_nStatus = 1;
		o.m_nId = nextId();
		b.m_vListed.add(o);
		m_a.set("ErrorMessage", f.m_sName + (split ? "分拆" : "合并") + Trade.money(v) + "份成功,合同号为:" + o.m_nId);
	}

	/** nWhich 0: today's orders, 1: the open ones (to cancel), 2: earlier days' orders, 3: confirmed orders of earlier days. */
	private Table listedOrders(Book b, int nWhich) {
		Table t = new Table("委托日期", "委托时间", "基金代码", "基金名称", "业务名称", "申请金额", "申请份额", "确认净值", "状态", "合同号", "股东代码", "可撤")
				.index("委托日期", "DateIndex", "dateindex").index("基金代码", "StockIndex", "jjdmindex", "stockcodeindex").index("基金名称", "jjmcindex", "stocknameindex")
				.index("合同号", "ContactIndex", "contactindex").index("可撤", "DrawIndex", "drawindex").index("股东代码", "AccountIndex").index("申请金额", "amountindex");
		LocalDate day = m_mk.now().toLocalDate();
		for (int i = b.m_vListed.size() - 1; i >= 0; i--) {
			Listed o = b.m_vListed.get(i);
			boolean onDay = o.m_t.toLocalDate().equals(day);
			if (nWhich == 0 ? !onDay : nWhich == 1 ? o.m_nStatus != 0 : nWhich == 2 ? onDay : onDay || o.m_nStatus != 1)
				continue;
			t.row(o.m_t.format(Trade.YMD), o.m_t.format(Trade.HMS), o.m_fund.m_sCode, o.m_fund.m_sName, o.m_sKind, Trade.money(o.m_dMoney), Trade.money(o.m_dShares),
					o.m_nStatus == 1 && o.m_dNav > 0 ? nav4(o.m_dNav) : "", o.m_nStatus == 0 ? "已报" : o.m_nStatus == 1 ? "已确认" : "已撤", o.m_nId, o.m_sHolder,
					o.m_nStatus == 0 ? "1" : "0");
		}
		return t;
	}

	private void cancelListed(Trade.Customer c, Book b) {
		String s = m_p.get("ContactID").trim();
		if (s.isEmpty())
			s = m_p.get("CommBatchEntrustInfo").trim();
		cancel(c, b.m_vListed, (int) num(s.replaceAll("[^0-9].*$", "")), "场内撤单");
	}

	/** Cancels order id of v while it is 已报; a buy's money goes back to the stock account as a flow of that kind. */
	private void cancel(Trade.Customer c, List<Listed> v, int id, String sFlow) {
		for (Listed o : v)
			if (o.m_nId == id) {
				if (o.m_nStatus != 0)
					throw new Actions.Refused(-1, "合同号" + id + "已确认或已撤销，不能撤单");
				o.m_nStatus = 2;
				if (o.m_bBuy) {
					c.m_stock.m_dCash = Trade.cents(c.m_stock.m_dCash + o.m_dMoney);
					m_tr.flow(c.m_stock, m_mk.now(), sFlow, o.m_dMoney, o.m_fund.m_sName);
				}
				m_a.set("ErrorMessage", "撤单成功,合同号为:" + id);
				return;
			}
		throw new Actions.Refused(-1, "合同号" + id + "不存在");
	}

	// ---- open-end funds ----

	/** 143: OFUNDCODE shares become IFUNDCODE shares of the same company, at the last net values. */
	private void convert(Trade.Customer c) {
		Trade.Fund out = fund(m_p.get("OFUNDCODE")), in = fund(m_p.get("IFUNDCODE"));
		if (out == in || !out.m_sCompany.equals(in.m_sCompany) || !convertible(in.m_sCode))
			throw new Actions.Refused(-1, out.m_sName + "不能转换为" + in.m_sName + "，只能转换为同一基金公司的开放式基金");
		double v = num(m_p.get("Volume"));
		double have = c.m_mFundShares.getOrDefault(out.m_sCode, 0.0) - m_tr.pendingRedeem(c, out);
		if (v <= 0)
			throw new Actions.Refused(-1, "转换份额错误");
		if (have < v)
			throw new Actions.Refused(-1, "可转换份额不足，可用" + Trade.money(have) + "份");
		checkPurchase(m_tr, c, in);
		double money = v * nav(out), got = Math.round(money / nav(in) * 100) / 100.0;
		c.m_mFundShares.merge(out.m_sCode, -v, Double::sum);
		c.m_mFundShares.values().removeIf(x -> x <= 0.001);
		c.m_mFundShares.merge(in.m_sCode, got, Double::sum);
		Trade.FundOrder o = new Trade.FundOrder();
		o.m_nId = nextId();
		o.m_fund = out;
		o.m_nKind = 143;
		o.m_dShares = v;
		o.m_dMoney = Trade.cents(money);
		o.m_dNav = nav(out);
		o.m_nStatus = 1;
		o.m_t = m_mk.now();
		o.m_dDay = o.m_t.toLocalDate();
		c.m_vFundOrders.add(o);
		m_a.set("ErrorMessage", "转换成功,合同号为:" + o.m_nId + "，" + out.m_sName + Trade.money(v) + "份转为" + in.m_sName + Trade.money(got) + "份");
	}

	/** 153 and 621: opens the fund account at a company; one account per company. Returns what the answer says. */
	private String openAccount(Trade.Customer c, Book b, String co) {
		String name = null;
		for (Trade.Fund f : m_tr.m_vFunds)
			if (f.m_sCompany.equals(co))
				name = f.m_sCompanyName;
		if (name == null)
			throw new Actions.Refused(-1, "基金公司[" + co + "]不存在");
		if (!b.m_setCompanies.add(co))
			throw new Actions.Refused(-1, "您已在" + name + "开立基金账户，基金账号" + c.m_sFundAcct);
		return name + "基金账户开户成功，基金账号" + c.m_sFundAcct;
	}

	/** 189: the client's risk level, its name and the date the assessment is valid to. */
	private void riskLevel(Book b) {
		Table t = new Table("风险等级", "风险等级名称", "有效日期").index("风险等级", "KHFXJBIndex").index("风险等级名称", "KHFXJBNameIndex");
		t.row(b.m_nRisk, CLIENT_RISK[b.m_nRisk], b.m_dRiskValid.format(Trade.YMD));
		page(t);
		m_a.set("valid_date", b.m_dRiskValid.format(Trade.YMD));
	}

	/** 664 funds open to subscription (认购期), 665 funds open to purchase, 666 one fund's redeemable shares, 624 the open-end funds of a portfolio (组合基金). */
	private void fundList(Trade.Customer c, int action) {
		Table t = new Table("基金代码", "基金名称", "基金净值", "基金状态", "基金公司代码", "基金公司名称", "风险等级", "风险等级名称").index("基金代码", "jjdmindex", "JJDMIndex")
				.index("基金名称", "jjmcindex", "JJMCIndex").index("基金净值", "priceindex").index("基金状态", "jjstateindex").index("基金公司代码", "jjgsdm", "JJGSDM")
				.index("基金公司名称", "jjgsmc").index("风险等级", "jjfxjbindex").index("风险等级名称", "fxjbnameindex");
		String code = m_p.get("FUNDCODE").trim();
		Map<String, String> m = named();
		for (Trade.Fund f : m_tr.m_vFunds) {
			String k = kind(f.m_sCode);
			boolean in = action == 664 ? k.equals("new") : action == 665 ? k.equals("open") || k.equals("lof")
					: action == 624 ? (m.isEmpty() ? k.equals("open") : m.containsKey(f.m_sCode))
					: action == 353 ? k.equals("licainew") : action == 354 ? k.equals("licai") : f.m_sCode.equals(code);
			if (in)
				t.row(f.m_sCode, f.m_sName, nav4(nav(f)), subscribing(f.m_sCode) ? "认购期" : "正常", f.m_sCompany, f.m_sCompanyName, risk(f.m_sCode), RISK[risk(f.m_sCode)]);
		}
		if (action == 666) {
			Trade.Fund f = fund(code);
			m_a.set("StockNum", Trade.money(c.m_mFundShares.getOrDefault(f.m_sCode, 0.0) - m_tr.pendingRedeem(c, f)));
		}
		page(t);
	}

	// ---- portfolios (一键式, 组合基金) ----

	/** The funds a portfolio request names in CommBatchEntrustInfo ("code;…" or "code,value;…"), each with its value (null when none). */
	private Map<String, String> named() {
		Map<String, String> m = new LinkedHashMap<String, String>();
		for (String e : m_p.get("CommBatchEntrustInfo").split(";"))
			if (!e.trim().isEmpty())
				m.put(e.split(",")[0].trim(), e.contains(",") ? e.substring(e.indexOf(',') + 1) : null);
		return m;
	}

	/** 622 buys (623 redeems) each fund named with a positive value: a row per fund with its contract number, or -1 and the reason it was refused. */
	private void portfolioOrder(Trade.Customer c, boolean buy) {
		Table t = new Table("基金代码", "基金名称", buy ? "申购金额" : "赎回份额", "合同号", "说明").index("基金代码", "JJDMIndex").index("合同号", "ContactIndex");
		for (Map.Entry<String, String> e : named().entrySet()) {
			double v = num(e.getValue());
			if (v <= 0)
				continue;
			Trade.Fund f = fund(e.getKey());
			try {
				if (buy)
					checkPurchase(m_tr, c, f);
				t.row(f.m_sCode, f.m_sName, Trade.money(v), m_tr.fundOrder(c, f, buy ? 139 : 140, v).m_nId, "委托已提交");
			} catch (Actions.Refused | IllegalStateException x) {
				t.row(f.m_sCode, f.m_sName, Trade.money(v), -1, x.getMessage());
			}
		}
		if (t.m_vRows.isEmpty())
			throw new Actions.Refused(-1, buy ? "请输入申购金额" : "请输入赎回份额");
		page(t);
	}

	// ---- ETF ----

	/**
	 * 671 跨市认购: the cross-market ETF with each of its constituents held (every stock of the market is one) and the
	 * shares usable; 672 跨市认购撤单 the subscriptions still open, 673 跨市认购查询 all of them.
	 */
	private Table etfCodes(Trade.Customer c, Book b, int action) {
		Table t = new Table("交易类别", "股东代码", "基金代码", "基金名称", "成份股代码", "成份股名称", "数量", "成份股股东代码").index("交易类别", "marketindex")
				.index("股东代码", "AccountIndex").index("基金代码", "stockcodeindex").index("基金名称", "stocknameindex").index("成份股代码", "compcodeindex")
				.index("成份股名称", "compnameindex").index("数量", "proamountindex").index("成份股股东代码", "compaccountindex");
		if (action == 671)
			for (Market.Stock s : m_mk.stocksOnly()) {
				Trade.Position p = c.m_stock.m_mPos.get(s.m_sCode);
				if (p != null && p.usable(m_mk.session().m_day) > 0)
					t.row("SHACCOUNT", c.m_sSH, ETF.m_sCode, ETF.m_sName, s.m_sCode, s.m_sName, p.usable(m_mk.session().m_day), c.holder(s));
			}
		for (Listed o : b.m_vEtf)
			if (action == 673 || (action == 672 && o.m_nStatus == 0))
				t.row("SHACCOUNT", o.m_sHolder, o.m_fund.m_sCode, o.m_fund.m_sName, "", "", Trade.money(o.m_dShares), "");
		return t;
	}

	// ---- auto-invest plans (定投) ----

	private LocalDate date(String s) {
		s = s.trim();
		if (!s.matches("\\d{8}"))
			throw new Actions.Refused(-1, "日期格式错误:" + s);
		return LocalDate.of(Integer.parseInt(s.substring(0, 4)), Integer.parseInt(s.substring(4, 6)), Integer.parseInt(s.substring(6)));
	}

	/** 551 opens a plan, 615 changes the plan SENDSN: amount, cycle, day and dates. */
	private void plan(Trade.Customer c, Book b, boolean open) {
		Plan pl = null;
		if (open) {
			Trade.Fund f = fund(m_p.get("FUNDCODE"));
			if (!kind(f.m_sCode).equals("open"))
				throw new Actions.Refused(-1, f.m_sName + "不支持定期定额投资");
			checkPurchase(m_tr, c, f);
			pl = new Plan();
			pl.m_fund = f;
		} else {
			int sn = (int) num(m_p.get("SENDSN"));
			for (Plan x : b.m_vPlans)
				if (x.m_nSn == sn && x.m_bOpen)
					pl = x;
			if (pl == null)
				throw new Actions.Refused(-1, "定投协议[" + m_p.get("SENDSN").trim() + "]不存在或已撤销");
		}
		double v = num(m_p.get("VOLUME"));
		if (v < 100)
			throw new Actions.Refused(-1, "每期投资金额不能低于100元");
		int day = (int) num(m_p.get("SENDDAY"));
		if (day < 1 || day > 28)
			throw new Actions.Refused(-1, "扣款日须为每月1日至28日");
		LocalDate begin = date(m_p.get("BEGINDATE")), end = date(m_p.get("ENDDATE"));
		if (begin.isBefore(m_mk.now().toLocalDate()) && open)
			throw new Actions.Refused(-1, "开始日期不能早于今天");
		if (!end.isAfter(begin))
			throw new Actions.Refused(-1, "结束日期须晚于开始日期");
		pl.m_dAmount = v;
		pl.m_sDay = Integer.toString(day);
		pl.m_sCycle = m_p.get("ACTIONMODE").trim().isEmpty() ? "1" : m_p.get("ACTIONMODE").trim();
		pl.m_dBegin = begin;
		pl.m_dEnd = end;
		if (open) {
			pl.m_sUse = m_p.get("Title").trim();
			pl.m_dMade = m_mk.now().toLocalDate();
			pl.m_nSn = nextId();
			b.m_vPlans.add(pl);
			m_a.set("ErrorMessage", "定投开户成功,协议号为:" + pl.m_nSn + "，每月" + day + "日扣款" + Trade.money(v) + "元");
		} else
			m_a.set("ErrorMessage", "定投修改成功,协议号为:" + pl.m_nSn);
	}

	private void endPlan(Book b) {
		int sn = (int) num(m_p.get("SENDSN"));
		for (Plan x : b.m_vPlans)
			if (x.m_nSn == sn && x.m_bOpen) {
				x.m_bOpen = false;
				m_a.set("ErrorMessage", "定投撤销成功,协议号为:" + sn);
				return;
			}
		throw new Actions.Refused(-1, "定投协议[" + m_p.get("SENDSN").trim() + "]不存在或已撤销");
	}

	private Table plans(Trade.Customer c, Book b) {
		Table t = new Table("基金代码", "基金名称", "基金公司代码", "投资金额", "扣款周期", "扣款日", "开始日期", "结束日期", "投资用途", "协议号", "流水号", "申请日期", "产品类型")
				.index("基金代码", "FundCodeIndex", "jjdmindex").index("基金名称", "jjmcindex").index("基金公司代码", "jjgsdm").index("投资金额", "tzjeindex")
				.index("扣款周期", "kgzqindex").index("扣款日", "kgrqindex").index("开始日期", "begindateindex").index("结束日期", "enddateindex").index("投资用途", "tzytindex")
				.index("协议号", "SendSnIndex").index("流水号", "SnoIndex").index("申请日期", "OrderDateIndex").index("产品类型", "producttypeindex");
		for (Plan x : b.m_vPlans)
			if (x.m_bOpen)
				t.row(x.m_fund.m_sCode, x.m_fund.m_sName, x.m_fund.m_sCompany, Trade.money(x.m_dAmount), x.m_sCycle, x.m_sDay, x.m_dBegin.format(Trade.YMD),
						x.m_dEnd.format(Trade.YMD), x.m_sUse, x.m_nSn, x.m_nSn, x.m_dMade.format(Trade.YMD), "0");
		return t;
	}

	// ---- wealth products (理财) ----

	private static boolean licai(Trade.Fund f) {
		return kind(f.m_sCode).startsWith("licai");
	}

	/** 355: the wealth products held, with the shares that can be taken out. */
	private Table licaiHoldings(Trade.Customer c) {
		Table t = new Table("产品代码", "产品名称", "持有份额", "可用份额", "产品净值", "参考市值", "基金公司代码", "分红方式").index("产品代码", "jjdmindex", "fundcodeindex", "StockIndex")
				.index("产品名称", "jjmcindex").index("可用份额", "JJKYIndex", "jjkyindex").index("基金公司代码", "jjgsdm", "JJGSDM").index("分红方式", "CurrentSet", "currentset");
		for (Map.Entry<String, Double> e : c.m_mFundShares.entrySet()) {
			Trade.Fund f = m_tr.fund(e.getKey());
			if (licai(f))
				t.row(f.m_sCode, f.m_sName, Trade.money(e.getValue()), Trade.money(e.getValue() - m_tr.pendingRedeem(c, f)), nav4(nav(f)), Trade.money(e.getValue() * nav(f)),
						f.m_sCompany, c.m_mFundDividend.getOrDefault(f.m_sCode, "红利再投资"));
		}
		return t;
	}

	/** 356: today's wealth-product orders (cancellable while open), 352 / 357: the confirmed ones. */
	private Table licaiOrders(Trade.Customer c, int action) {
		Table t = new Table("委托日期", "委托时间", "产品代码", "产品名称", "业务名称", "申请金额", "申请份额", "确认净值", "状态", "合同号", "可撤").index("委托日期", "DateIndex", "dateindex")
				.index("产品代码", "jjdmindex", "StockIndex").index("产品名称", "jjmcindex").index("合同号", "ContactIndex", "contactindex").index("可撤", "DrawIndex", "drawindex")
				.index("申请金额", "amountindex");
		LocalDate day = m_mk.now().toLocalDate();
		for (int i = c.m_vFundOrders.size() - 1; i >= 0; i--) {
			Trade.FundOrder o = c.m_vFundOrders.get(i);
			if (!licai(o.m_fund) || (action == 356 ? !o.m_t.toLocalDate().equals(day) : o.m_nStatus != 1))
				continue;
			t.row(o.m_t.format(Trade.YMD), o.m_t.format(Trade.HMS), o.m_fund.m_sCode, o.m_fund.m_sName, o.m_nKind == 140 ? "退出" : o.m_nKind == 144 ? "认购" : "申购",
					Trade.money(o.m_dMoney), Trade.money(o.m_dShares), o.m_nStatus == 1 ? nav4(o.m_dNav) : "", o.m_nStatus == 0 ? "已报" : o.m_nStatus == 1 ? "已确认" : "已撤",
					o.m_nId, o.m_nStatus == 0 ? "1" : "0");
		}
		return t;
	}

	// ---- cash management (现金理财) ----

	private Table cashFunds() {
		Table t = new Table("基金公司代码", "基金公司名称", "基金代码", "基金名称", "收费方式", "风险等级", "基金状态").index("基金公司代码", "jjgsdm", "JJGSDM")
				.index("基金公司名称", "jjgsmcindex", "JJGSMC").index("基金代码", "jjdmindex", "JJDMIndex").index("基金名称", "jjmcindex", "JJMCIndex").index("收费方式", "jjsffsindex")
				.index("风险等级", "jjfxdjindex").index("基金状态", "jjstateindex", "ServerFlagIndex");
		for (Trade.Fund f : m_tr.m_vFunds)
			if (kind(f.m_sCode).equals("open") && f.m_sName.contains("货币"))
				t.row(f.m_sCompany, f.m_sCompanyName, f.m_sCode, f.m_sName, "前端", risk(f.m_sCode), "正常");
		return t;
	}

	private Table contracts(Book b) {
		Table t = new Table("基金公司代码", "基金公司名称", "基金代码", "基金名称", "协议编号", "保留金额", "终止日期", "协议状态", "服务标志").index("基金公司代码", "jjgsdm", "JJGSDM")
				.index("基金公司名称", "jjgsmcindex", "JJGSMC").index("基金代码", "jjdmindex", "JJDMIndex").index("基金名称", "jjmcindex", "JJMCIndex").index("协议编号", "xybhindex")
				.index("保留金额", "balanceindex", "BaLanceIndex", "StockNumIndex").index("终止日期", "dateindex").index("协议状态", "jjstateindex")
				.index("服务标志", "ServiceFlagIndex", "ServerFlagIndex");
		for (Contract k : b.m_vContracts)
			if (k.m_bOpen)
				t.row(k.m_fund.m_sCompany, k.m_fund.m_sCompanyName, k.m_fund.m_sCode, k.m_fund.m_sName, k.m_nId, Trade.money(k.m_dKeep), k.m_dEnd.format(Trade.YMD),
						k.m_bActive ? "正常" : "暂停", k.m_bReinvest ? "1" : "0");
		return t;
	}

	private Contract openContract(Book b, String code) {
		for (Contract k : b.m_vContracts)
			if (k.m_bOpen && k.m_fund.m_sCode.equals(code.trim()))
				return k;
		throw new Actions.Refused(-1, "您尚未开通基金[" + code.trim() + "]的现金增值服务");
	}

	/** 531 service flag, 532 kept balance, 534 ends the service, 535 books a withdrawal (DEALDATE, BALANCE) for FUNDCODE. */
	private void service(Trade.Customer c, Book b, int action) {
		Contract k = openContract(b, m_p.get("FUNDCODE"));
		double v = num(m_p.get("BALANCE"));
		if (action == 531) {
			k.m_bReinvest = m_p.get("SERVICEFLAG").trim().equals("1");
			if (v >= 0)
				k.m_dKeep = v;
			m_a.set("ErrorMessage", k.m_fund.m_sName + "服务策略已修改");
		} else if (action == 532) {
			if (v < 0)
				throw new Actions.Refused(-1, "保留金额错误");
			k.m_dKeep = v;
			m_a.set("ErrorMessage", k.m_fund.m_sName + "保留金额已设为" + Trade.money(v) + "元").set("ANSWERNO", k.m_nId);
		} else if (action == 534) {
			for (Booking x : b.m_vBookings)
				if (x.m_bOpen && x.m_contract == k)
					throw new Actions.Refused(-1, "尚有未完成的预约取款，不能取消服务");
			k.m_bOpen = false;
			m_a.set("ErrorMessage", k.m_fund.m_sName + "现金增值服务已取消");
		} else {
			if (v <= 0)
				throw new Actions.Refused(-1, "预约取款金额错误");
			String d = m_p.get("DEALDATE").replace("-", "").trim();
			LocalDate day = d.isEmpty() ? orderDay(m_mk.now().plusDays(1).withHour(9)) : date(d);
			if (!day.isAfter(m_mk.now().toLocalDate()))
				throw new Actions.Refused(-1, "预约日期须晚于今天");
			Booking x = new Booking();
			x.m_nSerial = nextId();
			x.m_contract = k;
			x.m_sBank = c.m_sBankCode;
			x.m_dAmount = v;
			x.m_dInit = m_mk.now().toLocalDate();
			x.m_dDeal = day;
			b.m_vBookings.add(x);
			m_a.set("ErrorMessage", "预约取款成功,流水号为:" + x.m_nSerial + "，" + day.format(Trade.YMD) + "取款" + Trade.money(v) + "元").set("ANSWERNO", x.m_nSerial);
		}
	}

	/** The open bookings: 581 (all) reads the day, currency, bank and contract of each; 536 lists those of a 天天发 contract. */
	private Table bookings(Book b, boolean all) {
		Table t = new Table("基金公司名称", "基金代码", "基金名称", "申请日期", "取款日期", "取款金额", "币种", "币种代码", "银行代码", "协议编号", "流水号", "状态")
				.index("基金公司名称", "JJGSMC").index("基金代码", "JJDMIndex").index("基金名称", "JJMCIndex").index("申请日期", "InitDateIndex").index("流水号", "SerialNoIndex")
				.index("取款金额", "BaLanceIndex").index("取款日期", "dateindex").index("币种", "currencyindex").index("币种代码", "currencycodeindex").index("银行代码", "bankindex")
				.index("协议编号", "xybhindex");
		for (Booking x : b.m_vBookings)
			if (x.m_bOpen && (all || x.m_contract != null)) {
				Contract k = x.m_contract;
				t.row(k == null ? "" : k.m_fund.m_sCompanyName, k == null ? "" : k.m_fund.m_sCode, k == null ? "" : k.m_fund.m_sName, x.m_dInit.format(Trade.YMD),
						x.m_dDeal.format(Trade.YMD), Trade.money(x.m_dAmount), "人民币", "0", x.m_sBank, k == null ? "" : k.m_nId, x.m_nSerial, "已预约");
			}
		return t;
	}

	/** 575 books a withdrawal of Balance in MONEYTYPE to the bank BankIndent on DealDate; 576 cancels the open booking with those values. */
	private void withdrawal(Trade.Customer c, Book b, int action) {
		String bank = m_p.get("BankIndent").trim();
		double v = num(m_p.get("Balance"));
		LocalDate day = date(m_p.get("DealDate"));
		if (action == 576) {
			for (Booking x : b.m_vBookings)
				if (x.m_bOpen && x.m_sBank.equals(bank) && x.m_dDeal.equals(day) && Trade.cents(x.m_dAmount) == Trade.cents(v)) {
					x.m_bOpen = false;
					m_a.set("ErrorMessage", "预约取款已撤销,流水号为:" + x.m_nSerial);
					return;
				}
			throw new Actions.Refused(-1, "预约取款不存在或已撤销");
		}
		boolean linked = bank.equals(c.m_sBankCode);
		for (Trade.SubAccount s : c.m_vSubs)
			linked |= bank.equals(s.m_sBankCode);
		if (!linked || !m_p.get("MONEYTYPE").trim().equals("0"))
			throw new Actions.Refused(-1, "银行[" + bank + "]或币种[" + m_p.get("MONEYTYPE").trim() + "]未开通存管");
		if (v <= 0)
			throw new Actions.Refused(-1, "预约取款金额错误");
		if (!day.isAfter(m_mk.now().toLocalDate()))
			throw new Actions.Refused(-1, "预约日期须晚于今天");
		Booking x = new Booking();
		x.m_nSerial = nextId();
		x.m_sBank = bank;
		x.m_dAmount = v;
		x.m_dInit = m_mk.now().toLocalDate();
		x.m_dDeal = day;
		b.m_vBookings.add(x);
		m_a.set("ErrorMessage", "预约取款成功,流水号为:" + x.m_nSerial + "，" + day.format(Trade.YMD) + "取款" + Trade.money(v) + "元").set("ANSWERNO", x.m_nSerial);
	}

	private void cancelBooking(Book b) {
		int serial = (int) num(m_p.get("SERIALNO"));
		for (Booking x : b.m_vBookings)
			if (x.m_nSerial == serial && x.m_bOpen) {
				x.m_bOpen = false;
				m_a.set("ErrorMessage", "预约取款已取消,流水号为:" + serial);
				return;
			}
		throw new Actions.Refused(-1, "预约流水[" + m_p.get("SERIALNO").trim() + "]不存在或已取消");
	}

	/** 572 (or 533, the service form) signs a contract for a money fund; 573 ends, 574 sets the kept balance of, 577 pauses or resumes the contract ContactID. */
	private void contract(Trade.Customer c, Book b, int action) {
		if (action == 572 || action == 533) {
			Trade.Fund f = fund(m_p.get("FUNDCODE"));
			if (!f.m_sName.contains("货币") || listed(f.m_sCode))
				throw new Actions.Refused(-1, f.m_sName + "不是现金理财产品");
			for (Contract k : b.m_vContracts)
				if (k.m_bOpen && k.m_fund == f)
					throw new Actions.Refused(-1, "您已签约" + f.m_sName + "现金理财，协议编号" + k.m_nId);
			checkPurchase(m_tr, c, f);
			Contract k = new Contract();
			k.m_nId = nextId();
			k.m_fund = f;
			k.m_bReinvest = m_p.get("SERVICEFLAG").trim().equals("1");
			k.m_dKeep = Math.max(0, num(m_p.get("BALANCE")));
			k.m_dEnd = m_mk.now().toLocalDate().plusYears(1);
			b.m_vContracts.add(k);
			m_a.set("ErrorMessage", f.m_sName + (action == 572 ? "现金理财签约成功" : "现金增值服务开通成功") + ",协议编号为:" + k.m_nId);
			return;
		}
		int id = (int) num(m_p.get("ContactID"));
		Contract k = null;
		for (Contract x : b.m_vContracts)
			if (x.m_nId == id && x.m_bOpen)
				k = x;
		if (k == null)
			throw new Actions.Refused(-1, "现金理财协议[" + m_p.get("ContactID").trim() + "]不存在或已注销");
		if (action == 573) {
			k.m_bOpen = false;
			m_a.set("ErrorMessage", "协议" + id + "已注销");
		} else if (action == 574) {
			double v = num(m_p.get("Balance"));
			if (v < 0)
				throw new Actions.Refused(-1, "保留金额错误");
			k.m_dKeep = v;
			m_a.set("ErrorMessage", "协议" + id + "保留金额已设为" + Trade.money(v) + "元");
		} else {
			k.m_bActive = !m_p.get("State").trim().equals("0") && !m_p.get("SERVICEFLAG").trim().equals("0");
			m_a.set("ErrorMessage", "协议" + id + "已" + (k.m_bActive ? "恢复" : "暂停"));
		}
	}

	// ---- OTC products ----

	private Trade.Fund otc(String code) {
		for (Trade.Fund f : OTC)
			if (f.m_sCode.equalsIgnoreCase(code.trim()))
				return f;
		throw new Actions.Refused(-1, "产品代码[" + code.trim() + "]不存在");
	}

	private double otcPrice(Trade.Fund f) {
		return f == OTC[0] ? 1.0 : m_tr.nav(f, m_tr.navDay());
	}

	private Table otcProducts() {
		Table t = new Table("产品代码", "产品名称", "产品价格", "预期收益率", "截止日期", "产品状态").index("产品代码", "JJDMIndex").index("产品名称", "JJMCIndex").index("产品价格", "PriceIndex")
				.index("预期收益率", "YieldIndex").index("截止日期", "EndDateIndex");
		for (int i = 0; i < OTC.length; i++)
			t.row(OTC[i].m_sCode, OTC[i].m_sName, nav4(otcPrice(OTC[i])), OTC_YIELD[i], m_mk.now().toLocalDate().plusMonths(i == 0 ? 1 : 12).format(Trade.YMD),
					i == 0 ? "认购期" : "开放期");
		return t;
	}

	/** 5210 认购 (offer period only), 5211 申购 (open only) by MONEY; 5212 赎回 by VOLUME; the product contract is signed with the first purchase. */
	private void otcOrder(Trade.Customer c, Book b, int action) {
		Trade.Fund f = otc(m_p.get("FUNDCODE"));
		boolean offer = f == OTC[0];
		Listed o = new Listed();
		o.m_fund = f;
		o.m_t = m_mk.now();
		o.m_dDay = orderDay(o.m_t);
		if (action == 5212) {
			double v = num(m_p.get("VOLUME")), have = b.m_mOtc.getOrDefault(f.m_sCode, 0.0);
			for (Listed x : b.m_vOtc)
				if (x.m_nStatus == 0 && !x.m_bBuy && x.m_fund == f)
					have -= x.m_dShares;
			if (offer)
				throw new Actions.Refused(-1, f.m_sName + "在认购期，不能赎回");
			if (v <= 0 || v > have)
				throw new Actions.Refused(-1, "赎回份额错误，可赎回" + Trade.money(Math.max(0, have)) + "份");
			o.m_dShares = v;
			o.m_sKind = "赎回";
		} else {
			if (offer != (action == 5210))
				throw new Actions.Refused(-1, f.m_sName + (offer ? "在认购期，请使用认购" : "已过认购期，请使用申购"));
			double v = num(m_p.get("MONEY"));
			if (v < 1000)
				throw new Actions.Refused(-1, "购买金额不能低于1000元");
			if (c.m_stock.usable() < v)
				throw new Actions.Refused(-1, "可用资金不足，可用" + Trade.money(c.m_stock.usable()) + "元");
			o.m_bBuy = true;
			o.m_dMoney = v;
			o.m_sKind = action == 5210 ? "认购" : "申购";
			c.m_stock.m_dCash = Trade.cents(c.m_stock.m_dCash - v);
			m_tr.flow(c.m_stock, o.m_t, "产品" + o.m_sKind, -v, f.m_sName);
			b.m_setContracts.add(f.m_sCode);
		}
		o.m_nId = nextId();
		b.m_vOtc.add(o);
		m_a.set("ErrorMessage", f.m_sName + o.m_sKind + "委托已提交,合同号为:" + o.m_nId);
	}

	private Table otcShares(Book b) {
		Table t = new Table("产品代码", "产品名称", "持有份额", "可用份额", "产品价格", "参考市值").index("产品代码", "JJDMIndex").index("产品名称", "JJMCIndex").index("可用份额", "JJKYIndex");
		for (Map.Entry<String, Double> e : b.m_mOtc.entrySet()) {
			Trade.Fund f = otc(e.getKey());
			t.row(f.m_sCode, f.m_sName, Trade.money(e.getValue()), Trade.money(e.getValue()), nav4(otcPrice(f)), Trade.money(e.getValue() * otcPrice(f)));
		}
		return t;
	}

	private Table otcOrders(Book b) {
		Table t = new Table("委托日期", "委托时间", "产品代码", "产品名称", "业务名称", "申请金额", "申请份额", "状态", "合同号", "可撤").index("委托日期", "DateIndex", "dateindex")
				.index("产品代码", "JJDMIndex", "StockIndex").index("产品名称", "JJMCIndex", "stocknameindex").index("合同号", "ContactIndex", "contactindex").index("可撤", "DrawIndex", "drawindex");
		LocalDate day = m_mk.now().toLocalDate();
		for (int i = b.m_vOtc.size() - 1; i >= 0; i--) {
			Listed o = b.m_vOtc.get(i);
			if (o.m_t.toLocalDate().equals(day))
				t.row(o.m_t.format(Trade.YMD), o.m_t.format(Trade.HMS), o.m_fund.m_sCode, o.m_fund.m_sName, o.m_sKind, Trade.money(o.m_dMoney), Trade.money(o.m_dShares),
						o.m_nStatus == 0 ? "已报" : o.m_nStatus == 1 ? "已确认" : "已撤", o.m_nId, o.m_nStatus == 0 ? "1" : "0");
		}
		return t;
	}

	private void otcCancel(Trade.Customer c, Book b) {
		cancel(c, b.m_vOtc, (int) num(m_p.get("ContactID")), "产品撤单");
	}
}
