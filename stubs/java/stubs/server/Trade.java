/*
 * Stand-in for the firm's trade server, which can't be had: customers with passwords, the SMS
 * code step, login tokens, orders matched against Market's prices, holdings, funds, bank
 * transfers, open-end funds and a margin (RZRQ) account, all kept in memory while it runs.
 * Money is in yuan (2 decimals), prices in 1/1000 yuan as in Market.
 */
package stubs.server;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

final class Trade {
	static final double FEE_RATE = 0.00025, FEE_MIN = 5, STAMP_RATE = 0.001;

	static final class Position {
		String m_sCode;
		long m_lQty, m_lFrozen, m_lToday;
		LocalDate m_dToday;
		double m_dCost;

		long usable(LocalDate day) {
			return m_lQty - m_lFrozen - (day.equals(m_dToday) ? m_lToday : 0);
		}
	}

	static final class Order {
		int m_nId;
		String m_sCode, m_sName, m_sHolder;
		boolean m_bBuy, m_bMarket;
		int m_nPrice, m_nCredit;
		long m_lQty, m_lFilled;
		double m_dFillAmt, m_dFrozen;
		/** 0 已报, 1 已成, 2 已撤, 3 废单(过期) */
		int m_nStatus;
		LocalDateTime m_tPlaced;
		/** The trade day and the last point already looked at; points after it can fill the order. */
		LocalDate m_dDay;
		int m_nFrom;

		String status() {
			return m_nStatus == 1 ? "已成" : m_nStatus == 2 ? "已撤" : m_nStatus == 3 ? "已撤(过期)" : "已报";
		}
	}

	static final class Deal {
		int m_nId, m_nOrder;
		String m_sCode, m_sName, m_sHolder;
		boolean m_bBuy;
		int m_nPrice, m_nCredit;
		long m_lQty;
		double m_dAmount, m_dFee, m_dTax, m_dBalance;
		LocalDateTime m_t;
	}

	static final class Flow {
		LocalDateTime m_t;
		String m_sKind, m_sNote, m_sAcct = "";
		double m_dAmount, m_dBalance;
	}

	/** Margin only: a 融资 (money) or 融券 (shares) contract, opened by a fill and paid back oldest first. */
	static final class Contract {
		int m_nId;
		boolean m_bShort;
		String m_sCode, m_sName;
		int m_nPrice;
		long m_lQty, m_lRepaidQty;
		double m_dAmount, m_dRepaid;
		LocalDateTime m_tOpen, m_tClosed;
	}

	/** A non-trade transfer of shares into (in) or out of the margin account: 担保品划转 or 余券划转. */
	static final class Move {
		int m_nId;
		String m_sKind, m_sCode, m_sName, m_sHolder;
		boolean m_bIn;
		long m_lQty;
		/** 0 已报 (can be cancelled the same day), 1 已撤 */
		int m_nStatus;
		LocalDateTime m_t;
	}

	/** 转融通 and 证券出借: 0 约定融券 (转融券预约), 1 专项头寸证券申报, 2 证券出借. */
	static final class Lend {
		int m_nId, m_nKind, m_nTerm;
		String m_sCode, m_sName, m_sHolder;
		double m_dRate;
		long m_lQty;
		LocalDateTime m_t;
		LocalDate m_dEnd;
		boolean m_bExtend;
	}

	/** Multi-bank depository: a fund sub-account of its own, linked to a second bank. */
	static final class SubAccount {
		String m_sFundAcct, m_sBankCode, m_sBankName, m_sBankPwd;
		double m_dBank, m_dCash;
	}

	/** One money account with its holdings and orders: the ordinary one or the margin (credit) one. */
	static final class Account {
		final boolean m_bCredit;
		double m_dCash, m_dFrozen;
		final Map<String, Position> m_mPos = new LinkedHashMap<String, Position>();
		final List<Order> m_vOrders = new ArrayList<Order>();
		final List<Deal> m_vDeals = new ArrayList<Deal>();
		final List<Flow> m_vFlows = new ArrayList<Flow>();
		/** Margin only: money borrowed (融资) and shares borrowed (融券) by code. */
		double m_dDebt, m_dLimit;
		final Map<String, Long> m_mShort = new LinkedHashMap<String, Long>();
		final List<Contract> m_vContracts = new ArrayList<Contract>();
		/** Margin only: shares bought back (买券还券) beyond the debt, waiting for 余券划转; and the 担保品/余券 transfers. */
		final Map<String, Long> m_mSurplus = new LinkedHashMap<String, Long>();
		final List<Move> m_vMoves = new ArrayList<Move>();

		Account(boolean credit) {
			m_bCredit = credit;
		}

		double usable() {
			return Math.max(0, m_dCash - m_dFrozen);
		}

		Position pos(String code) {
			Position p = m_mPos.get(code);
			if (p == null) {
				p = new Position();
				p.m_sCode = code;
				m_mPos.put(code, p);
			}
			return p;
		}
	}

	static final class Fund {
		final String m_sCode, m_sName, m_sCompany, m_sCompanyName;
		final double m_dBase;

		Fund(String code, String name, String company, String companyName, double base) {
			m_sCode = code;
			m_sName = name;
			m_sCompany = company;
			m_sCompanyName = companyName;
			m_dBase = base;
		}
	}

	static final class FundOrder {
		int m_nId;
		Fund m_fund;
		/** 144 认购, 139 申购, 140 赎回 */
		int m_nKind;
		double m_dMoney, m_dShares, m_dNav;
		int m_nStatus;
		LocalDateTime m_t;
		LocalDate m_dDay;
	}

	static final class Customer {
		String m_sId, m_sName, m_sPwd, m_sFundPwd, m_sPhone, m_sBranch, m_sSH, m_sSZ, m_sBankCode, m_sBankName, m_sBankPwd, m_sFundAcct;
		double m_dBank;
		final Account m_stock = new Account(false), m_credit = new Account(true);
		final List<Flow> m_vTransfers = new ArrayList<Flow>();
		final List<SubAccount> m_vSubs = new ArrayList<SubAccount>();
		/** 资金调拨 and 资金归集 between the fund accounts. */
		final List<Flow> m_vAllocs = new ArrayList<Flow>();
		final List<Lend> m_vLends = new ArrayList<Lend>();
		final Map<String, Double> m_mFundShares = new LinkedHashMap<String, Double>();
		final List<FundOrder> m_vFundOrders = new ArrayList<FundOrder>();
		final Map<String, String> m_mFundDividend = new HashMap<String, String>();
		LocalDateTime m_tLastLogin;

		String holder(Market.Stock s) {
			return s.isSH() ? m_sSH : m_sSZ;
		}
	}

	static final class Session {
		Customer m_customer;
		boolean m_bCredit;
	}

	final Market m_mk;
	final List<Customer> m_vCustomers = new ArrayList<Customer>();
	final List<Fund> m_vFunds = new ArrayList<Fund>();
	final Map<String, Session> m_mTokens = new HashMap<String, Session>();
	final Map<String, String[]> m_mSms = new HashMap<String, String[]>();
	final Map<String, String> m_mCheckKey = new HashMap<String, String>();
	final AccountActions.State m_acct = new AccountActions.State();
	private final Random m_rand;
	int m_nNextId = 1001;
	static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyyMMdd"), HMS = DateTimeFormatter.ofPattern("HH:mm:ss");

	Trade(Market mk, long seed) {
		m_mk = mk;
		m_rand = new Random(seed);
		m_vFunds.add(new Fund("110001", "稳健增长混合", "01", "东湖基金", 1.2345));
		m_vFunds.add(new Fund("110002", "沪深优选指数", "01", "东湖基金", 0.9876));
		m_vFunds.add(new Fund("220001", "安心货币A", "02", "西岭基金", 1.0000));
		FundActions.addFunds(this);
		for (Fund f : m_vFunds) // the quote market lists each fund (not the 理财 products) as an out-of-exchange fund, priced like a stock from its base NAV
			if (!FundActions.kind(f.m_sCode).startsWith("licai"))
				mk.m_vStocks.add(new Market.Stock(f.m_sCode, f.m_sName, "", f.m_sName.contains("货币") ? Market.FUND_HB : Market.FUND, (int) Math.round(f.m_dBase * 1000), 500000000L, 20000, "基金"));
		addCustomer("880001", "张三", "111111", "13800000001", "A100000001", "0100000001", 200000, 500000, new String[][] { { "600200", "2000" }, { "000500", "3000" } });
		addCustomer("880002", "李四", "222222", "13800000002", "A100000002", "0100000002", 50000, 100000, new String[][] { { "300700", "500" } });
	}

	private void addCustomer(String id, String name, String pwd, String phone, String sh, String sz, double cash, double bank, String[][] holdings) {
		Customer c = new Customer();
		c.m_sId = id;
		c.m_sName = name;
		c.m_sPwd = c.m_sFundPwd = pwd;
		c.m_sPhone = phone;
		c.m_sBranch = "0001";
		c.m_sSH = sh;
		c.m_sSZ = sz;
		c.m_sBankCode = "1";
		c.m_sBankName = "工商银行";
		c.m_sBankPwd = "222222";
		c.m_sFundAcct = "98" + id;
		c.m_dBank = bank;
		SubAccount sub = new SubAccount();
		sub.m_sFundAcct = id + "01";
		sub.m_sBankCode = "2";
		sub.m_sBankName = "建设银行";
		sub.m_sBankPwd = c.m_sBankPwd;
		sub.m_dBank = bank / 2;
		sub.m_dCash = cash / 10;
		c.m_vSubs.add(sub);
		c.m_stock.m_dCash = cash;
		c.m_credit.m_dCash = cash / 2;
		c.m_credit.m_dLimit = cash;
		// the opening holdings were bought five trading days ago at that day's close
		LocalDate d = m_mk.session().m_day;
		for (int i = 0; i < 5; i++)
			d = Market.prevTradingDay(d);
		for (String[] h : holdings) {
			Market.Stock s = m_mk.find(h[0]);
			long qty = Long.parseLong(h[1]);
			int px = m_mk.prevClose(s, nextDay(d));
			Position p = c.m_stock.pos(s.m_sCode);
			p.m_lQty = qty;
			p.m_dCost = qty * px / 1000.0;
			Deal dl = new Deal();
			dl.m_nId = m_nNextId++;
			dl.m_sCode = s.m_sCode;
			dl.m_sName = s.m_sName;
			dl.m_sHolder = c.holder(s);
			dl.m_bBuy = true;
			dl.m_nPrice = px;
			dl.m_lQty = qty;
			dl.m_dAmount = p.m_dCost;
			dl.m_t = d.atTime(15, 0);
			dl.m_dBalance = c.m_stock.m_dCash;
			c.m_stock.m_vDeals.add(dl);
		}
		Position p = c.m_credit.pos("600100");
		p.m_lQty = 1000;
		p.m_dCost = 1000 * m_mk.find("600100").m_nBase / 1000.0;
		c.m_tLastLogin = m_mk.now().minusDays(1);
		m_vCustomers.add(c);
		FundActions.seed(this, c, d);
	}

	/** d's close is the next trading day's previous close. */
	private static LocalDate nextDay(LocalDate d) {
		do
			d = d.plusDays(1);
		while (!Market.isTradingDay(d));
		return d;
	}

	Customer byAccount(String account) {
		for (Customer c : m_vCustomers)
			if (c.m_sId.equals(account) || c.m_sSH.equalsIgnoreCase(account) || c.m_sSZ.equals(account) || c.m_sPhone.equals(account))
				return c;
		return null;
	}

	List<Customer> byPhone(String phone) {
		List<Customer> v = new ArrayList<Customer>();
		for (Customer c : m_vCustomers)
			if (c.m_sPhone.equals(phone))
				v.add(c);
		return v;
	}

	// ---- SMS and login ----

	/** Makes a 6-digit code for the phone and "sends" it (prints it, as an SMS gateway would deliver it). */
	String sendSms(String phone) {
		String code = String.format(Locale.ROOT, "%06d", m_rand.nextInt(1000000));
		m_mSms.put(phone, new String[] { code, Long.toString(System.currentTimeMillis()) });
		System.out.println("[SMS] to " + phone + ": 您的验证码是 " + code + "，5分钟内有效。");
		return code;
	}

	/** Checks a code; on success returns the numeric check key the client keeps, else null. */
	String checkSms(String phone, String code) {
		String[] v = m_mSms.get(phone);
		if (v == null || !v[0].equals(code.trim()) || System.currentTimeMillis() - Long.parseLong(v[1]) > 5 * 60 * 1000)
			return null;
		m_mSms.remove(phone);
		String key = m_mCheckKey.get(phone);
		if (key == null)
			m_mCheckKey.put(phone, key = String.format(Locale.ROOT, "%08d", m_rand.nextInt(100000000)));
		return key;
	}

	String login(Customer c, boolean credit) {
		String token = Long.toHexString(m_rand.nextLong() | 1L << 62).toUpperCase(Locale.ROOT);
		Session s = new Session();
		s.m_customer = c;
		s.m_bCredit = credit;
		m_mTokens.put(token, s);
		return token;
	}

	Session session(String token) {
		return token == null ? null : m_mTokens.get(token);
	}

	// ---- orders ----

	static double fee(double amount) {
		return amount <= 0 ? 0 : Math.max(FEE_MIN, Math.round(amount * FEE_RATE * 100) / 100.0);
	}

	static double cents(double v) {
		return Math.round(v * 100) / 100.0;
	}

	/** Largest quantity (whole lots) the account can buy at price px. */
	long maxBuy(Account a, int px, boolean financing) {
		if (px <= 0)
			return 0;
		double money = financing ? Math.max(0, a.m_dLimit - a.m_dDebt) : a.usable();
		long n = (long) (money / (px / 1000.0 * (1 + FEE_RATE))) / 100 * 100;
		while (n > 0 && n * px / 1000.0 + fee(n * px / 1000.0) > money)
			n -= 100;
		return Math.max(0, n);
	}

	/**
	 * Places an order; returns it, or throws IllegalStateException with the text the client shows.
	 * nCredit: 0 ordinary, or the margin credit type 1..6.
	 */
	Order place(Customer c, Account a, Market.Stock s, boolean buy, int px, long qty, boolean market, int nCredit) {
		if (s == null)
			throw new IllegalStateException("证券代码不存在");
		if (s.isIndex())
			throw new IllegalStateException("指数不能交易");
		if (qty <= 0 || (buy && qty % 100 != 0))
			throw new IllegalStateException("委托数量错误，买入须为100股的整数倍");
		Market.Session ss = m_mk.session();
		Market.Quote q = m_mk.quoteOf(s);
		if (market)
			px = buy ? q.upLimit() : q.downLimit();
		if (px <= 0 || px % Market.TICK != 0)
			throw new IllegalStateException("委托价格错误");
		if (px > q.upLimit() || px < q.downLimit())
			throw new IllegalStateException("委托价格超出涨跌停范围(" + Market.price(q.downLimit()) + "-" + Market.price(q.upLimit()) + ")");
		match(c);
		Order o = new Order();
		o.m_sCode = s.m_sCode;
		o.m_sName = s.m_sName;
		o.m_sHolder = c.holder(s);
		o.m_bBuy = buy;
		o.m_nPrice = px;
		o.m_lQty = qty;
		o.m_bMarket = market;
		o.m_nCredit = nCredit;
		o.m_tPlaced = m_mk.now();
		if (ss.m_bOpen) {
			o.m_dDay = ss.m_day;
			o.m_nFrom = ss.m_nMinute - 1;
		} else {
			LocalDate d = o.m_tPlaced.toLocalDate();
			boolean before = Market.isTradingDay(d) && o.m_tPlaced.getHour() * 60 + o.m_tPlaced.getMinute() < 13 * 60;
			o.m_dDay = before ? d : nextDay(d);
			o.m_nFrom = before && o.m_tPlaced.getHour() >= 11 ? 120 : -1;
		}
		// the debt rounded up to whole lots may be bought back; what is over it becomes 余券
		if (nCredit == 5 && qty > (a.m_mShort.getOrDefault(s.m_sCode, 0L) + 99) / 100 * 100)
			throw new IllegalStateException("买券还券数量超过融券负债");
		if (buy) {
			double need = qty * px / 1000.0;
			need += fee(need);
			if (nCredit == 3) {
				if (a.m_dLimit - a.m_dDebt < need)
					throw new IllegalStateException("融资额度不足，可用额度" + money(a.m_dLimit - a.m_dDebt));
			} else {
				if (a.usable() < need)
					throw new IllegalStateException("可用资金不足，可用" + money(a.usable()) + "元");
				o.m_dFrozen = need;
				a.m_dFrozen += need;
			}
		} else if (nCredit == 4) {
			if (qty > maxShort(a, px))
				throw new IllegalStateException("融券额度不足");
		} else {
			Position p = a.m_mPos.get(s.m_sCode);
			if (p == null || p.usable(o.m_dDay) < qty)
				throw new IllegalStateException("可卖数量不足，可卖" + (p == null ? 0 : p.usable(o.m_dDay)) + "股");
			p.m_lFrozen += qty;
		}
		o.m_nId = m_nNextId++;
		a.m_vOrders.add(o);
		match(c);
		return o;
	}

	long maxShort(Account a, int px) {
		double used = 0;
		for (Map.Entry<String, Long> e : a.m_mShort.entrySet())
			used += e.getValue() * m_mk.quoteOf(m_mk.find(e.getKey())).m_nLast / 1000.0;
		return px <= 0 ? 0 : Math.max(0, (long) ((a.m_dLimit - a.m_dDebt - used) / (px / 1000.0)) / 100 * 100);
	}

	boolean cancel(Customer c, Account a, int id) {
		match(c);
		for (Order o : a.m_vOrders)
			if (o.m_nId == id && o.m_nStatus == 0) {
				close(a, o, 2);
				return true;
			}
		return false;
	}

	private void close(Account a, Order o, int status) {
		o.m_nStatus = status;
		if (o.m_bBuy) {
			a.m_dFrozen = Math.max(0, a.m_dFrozen - o.m_dFrozen);
			o.m_dFrozen = 0;
		} else if (o.m_nCredit != 4) {
			Position p = a.m_mPos.get(o.m_sCode);
			if (p != null)
				p.m_lFrozen = Math.max(0, p.m_lFrozen - (o.m_lQty - o.m_lFilled));
		}
	}

	/** Fills or expires the customer's open orders against the prices since each was placed. */
	synchronized void match(Customer c) {
		Market.Session ss = m_mk.session();
		for (Account a : new Account[] { c.m_stock, c.m_credit })
			for (Order o : a.m_vOrders) {
				if (o.m_nStatus != 0 || o.m_dDay.isAfter(ss.m_day))
					continue;
				boolean today = o.m_dDay.equals(ss.m_day);
				int to = today ? ss.m_nMinute : Market.MINUTES - 1;
				if (to > o.m_nFrom) {
					Market.Stock s = m_mk.find(o.m_sCode);
					Market.Day day = m_mk.day(s, o.m_dDay);
					int first = Math.max(0, o.m_nFrom + 1);
					for (int i = first; i <= to && o.m_nStatus == 0; i++) {
						int p = day.m_px[i];
						// the first point looked at trades at its own price, a later one at the limit it reached
						if (o.m_bBuy ? p <= o.m_nPrice : p >= o.m_nPrice)
							fill(a, o, i == first ? p : o.m_nPrice, o.m_dDay.atTime(Market.pointTime(i)[0], Market.pointTime(i)[1]));
					}
					o.m_nFrom = to;
				}
				// what is still open when its day has closed lapses
				if (o.m_nStatus == 0 && (!today || (!ss.m_bOpen && ss.m_nMinute == Market.MINUTES - 1)))
					close(a, o, 3);
			}
	}

	void fill(Account a, Order o, int px, LocalDateTime t) {
		long qty = o.m_lQty - o.m_lFilled;
		double amount = cents(qty * px / 1000.0), fee = fee(amount), tax = o.m_bBuy ? 0 : cents(amount * STAMP_RATE);
		o.m_lFilled += qty;
		o.m_dFillAmt += amount;
		o.m_nStatus = 1;
		Position p = a.pos(o.m_sCode);
		if (o.m_bBuy) {
			a.m_dFrozen = Math.max(0, a.m_dFrozen - o.m_dFrozen);
			o.m_dFrozen = 0;
			if (o.m_nCredit == 3) {
				a.m_dDebt = cents(a.m_dDebt + amount + fee);
				open(a, o, px, qty, amount + fee, t);
			} else
				a.m_dCash = cents(a.m_dCash - amount - fee);
			if (o.m_nCredit == 5) {
				repayShares(a, o.m_sCode, qty, t);
				long left = a.m_mShort.getOrDefault(o.m_sCode, 0L) - qty;
				if (left > 0)
					a.m_mShort.put(o.m_sCode, left);
				else
					a.m_mShort.remove(o.m_sCode);
				if (left < 0)
					a.m_mSurplus.merge(o.m_sCode, -left, Long::sum);
			} else {
				if (!o.m_dDay.equals(p.m_dToday)) {
					p.m_dToday = o.m_dDay;
					p.m_lToday = 0;
				}
				p.m_lToday += qty;
				p.m_lQty += qty;
				p.m_dCost += amount + fee;
			}
		} else {
			double got = amount - fee - tax;
			if (o.m_nCredit == 4) {
				a.m_mShort.merge(o.m_sCode, qty, Long::sum);
				open(a, o, px, qty, amount, t);
				a.m_dCash = cents(a.m_dCash + got);
			} else {
				p.m_lFrozen = Math.max(0, p.m_lFrozen - qty);
				double costPart = p.m_lQty == 0 ? 0 : p.m_dCost * qty / p.m_lQty;
				p.m_lQty -= qty;
				p.m_dCost -= costPart;
				if (o.m_nCredit == 6) {
					double repay = Math.min(a.m_dDebt, got);
					a.m_dDebt = cents(a.m_dDebt - repay);
					repayMoney(a, repay, t);
					got -= repay;
				}
				a.m_dCash = cents(a.m_dCash + got);
			}
		}
		if (p.m_lQty <= 0)
			a.m_mPos.remove(o.m_sCode);
		Deal d = new Deal();
		d.m_nId = m_nNextId++;
		d.m_nOrder = o.m_nId;
		d.m_sCode = o.m_sCode;
		d.m_sName = o.m_sName;
		d.m_sHolder = o.m_sHolder;
		d.m_bBuy = o.m_bBuy;
		d.m_nPrice = px;
		d.m_nCredit = o.m_nCredit;
		d.m_lQty = qty;
		d.m_dAmount = amount;
		d.m_dFee = fee;
		d.m_dTax = tax;
		d.m_t = t;
		d.m_dBalance = a.m_dCash;
		a.m_vDeals.add(d);
		flow(a, t, o.m_bBuy ? "证券买入" : "证券卖出", o.m_bBuy ? (o.m_nCredit == 3 ? 0 : -(amount + fee)) : amount - fee - tax, o.m_sName + " " + qty + "股@" + Market.price(px));
	}

	void flow(Account a, LocalDateTime t, String kind, double amount, String note) {
		Flow f = new Flow();
		f.m_t = t;
		f.m_sKind = kind;
		f.m_dAmount = cents(amount);
		f.m_dBalance = a.m_dCash;
		f.m_sNote = note;
		a.m_vFlows.add(f);
	}

	static String money(double v) {
		return String.format(Locale.ROOT, "%.2f", v);
	}

	// ---- margin contracts ----

	static final double RZ_RATE = 0.0835, RQ_RATE = 0.1035;

	int nextId() {
		return m_nNextId++;
	}

	private void open(Account a, Order o, int px, long qty, double amount, LocalDateTime t) {
		Contract k = new Contract();
		k.m_nId = m_nNextId++;
		k.m_bShort = o.m_nCredit == 4;
		k.m_sCode = o.m_sCode;
		k.m_sName = o.m_sName;
		k.m_nPrice = px;
		k.m_lQty = qty;
		k.m_dAmount = cents(amount);
		k.m_tOpen = t;
		a.m_vContracts.add(k);
	}

	/** Pays money contracts back, oldest first. */
	void repayMoney(Account a, double amount, LocalDateTime t) {
		for (Contract k : a.m_vContracts)
			if (!k.m_bShort && k.m_tClosed == null && amount > 0.004) {
				double part = Math.min(amount, k.m_dAmount - k.m_dRepaid);
				k.m_dRepaid = cents(k.m_dRepaid + part);
				amount -= part;
				if (k.m_dAmount - k.m_dRepaid < 0.005)
					k.m_tClosed = t;
			}
	}

	/** Pays share contracts of one code back, oldest first. */
	void repayShares(Account a, String code, long qty, LocalDateTime t) {
		for (Contract k : a.m_vContracts)
			if (k.m_bShort && k.m_tClosed == null && k.m_sCode.equals(code) && qty > 0) {
				long part = Math.min(qty, k.m_lQty - k.m_lRepaidQty);
				k.m_lRepaidQty += part;
				qty -= part;
				if (k.m_lRepaidQty == k.m_lQty)
					k.m_tClosed = t;
			}
	}

	/** Interest of a contract to now: 融资 on the money still owed, 融券 on the value at opening, by calendar day /360. */
	double interest(Contract k) {
		LocalDateTime end = k.m_tClosed == null ? m_mk.now() : k.m_tClosed;
		long days = java.time.temporal.ChronoUnit.DAYS.between(k.m_tOpen.toLocalDate(), end.toLocalDate());
		double base = k.m_bShort ? (k.m_lQty - k.m_lRepaidQty) * k.m_nPrice / 1000.0 : k.m_dAmount - k.m_dRepaid;
		return cents(base * (k.m_bShort ? RQ_RATE : RZ_RATE) * days / 360);
	}

	/** Value of the shares owed (融券) at the last price. */
	double shortValue(Account a) {
		double v = 0;
		for (Map.Entry<String, Long> e : a.m_mShort.entrySet())
			v += e.getValue() * m_mk.quoteOf(m_mk.find(e.getKey())).m_nLast / 1000.0;
		return cents(v);
	}

	/** Cash plus holdings at the last price. */
	double assets(Account a) {
		double v = a.m_dCash;
		for (Position p : a.m_mPos.values())
			v += p.m_lQty * m_mk.quoteOf(m_mk.find(p.m_sCode)).m_nLast / 1000.0;
		return cents(v);
	}

	// ---- bank ----

	/** nDirection 0: bank to securities, 1: securities to bank. Returns the text to show. */
	String transfer(Customer c, int nDirection, double amount, String bankPwd, String fundPwd) {
		return transfer(c, c.m_stock, nDirection, amount, bankPwd, fundPwd);
	}

	/** The same for the ordinary or the margin (credit) account; a margin account keeps 维持担保比例 at 300% or more. */
	String transfer(Customer c, Account acct, int nDirection, double amount, String bankPwd, String fundPwd) {
		if (amount <= 0)
			throw new IllegalStateException("转账金额错误");
		if (nDirection == 0) {
			if (!c.m_sBankPwd.equals(bankPwd))
				throw new IllegalStateException("银行密码错误");
			if (c.m_dBank < amount)
				throw new IllegalStateException("银行余额不足");
			c.m_dBank = cents(c.m_dBank - amount);
			acct.m_dCash = cents(acct.m_dCash + amount);
		} else {
			if (!c.m_sFundPwd.equals(fundPwd))
				throw new IllegalStateException("资金密码错误");
			match(c);
			if (acct.usable() < amount)
				throw new IllegalStateException("可取资金不足，可取" + money(acct.usable()) + "元");
			double debt = acct.m_dDebt + shortValue(acct);
			if (acct.m_bCredit && debt > 0 && (assets(acct) - amount) < debt * 3)
				throw new IllegalStateException("转出后维持担保比例将低于300%，最多可转出" + money(Math.max(0, Math.min(acct.usable(), assets(acct) - debt * 3))) + "元");
			acct.m_dCash = cents(acct.m_dCash - amount);
			c.m_dBank = cents(c.m_dBank + amount);
		}
		LocalDateTime t = m_mk.now();
		String kind = nDirection == 0 ? "银行转证券" : "证券转银行";
		flow(acct, t, kind, nDirection == 0 ? amount : -amount, c.m_sBankName);
		if (acct.m_bCredit)
			return kind + "成功，金额" + money(amount) + "元";
		Flow f = new Flow();
		f.m_t = t;
		f.m_sKind = kind;
		f.m_dAmount = amount;
		f.m_dBalance = c.m_dBank;
		f.m_sNote = c.m_sBankName;
		f.m_sAcct = c.m_sId;
		c.m_vTransfers.add(f);
		return kind + "成功，金额" + money(amount) + "元，流水号" + (m_nNextId++);
	}

	// ---- open-end funds ----

	Fund fund(String code) {
		for (Fund f : m_vFunds)
			if (f.m_sCode.equals(code == null ? "" : code.trim()))
				return f;
		return null;
	}

	/** The last day whose net value is known (the session day once it has closed). */
	LocalDate navDay() {
		LocalDateTime now = m_mk.now();
		LocalDate d = now.toLocalDate();
		if (Market.isTradingDay(d) && now.getHour() >= 15)
			return d;
		return Market.prevTradingDay(d);
	}

	/** Net value of day d, following the first index (half as much for the mixed fund); money-market funds stay at 1. */
	double nav(Fund f, LocalDate d) {
		if (f.m_sCode.startsWith("22") || f.m_sName.contains("货币") || FundActions.subscribing(f.m_sCode))
			return 1.0;
		Market.Stock idx = m_mk.indices().get(0);
		double r = m_mk.prevClose(idx, nextDay(d)) / (double) idx.m_nBase;
		return Math.round(f.m_dBase * (f.m_sCode.endsWith("2") ? r : 1 + (r - 1) * 0.5) * 10000) / 10000.0;
	}

	/** Confirms open fund orders at the close of their day (T+0 close NAV, shares or money credited). */
	void confirmFunds(Customer c) {
		LocalDateTime now = m_mk.now();
		for (FundOrder o : c.m_vFundOrders) {
			if (o.m_nStatus != 0)
				continue;
			if (now.isAfter(o.m_dDay.atTime(15, 0))) {
				o.m_dNav = nav(o.m_fund, o.m_dDay);
				o.m_nStatus = 1;
				if (o.m_nKind == 140) {
					o.m_dMoney = cents(o.m_dShares * o.m_dNav);
					c.m_stock.m_dCash = cents(c.m_stock.m_dCash + o.m_dMoney);
					flow(c.m_stock, o.m_dDay.atTime(15, 0), "基金赎回", o.m_dMoney, o.m_fund.m_sName);
				} else {
					o.m_dShares = Math.round(o.m_dMoney / o.m_dNav * 100) / 100.0;
					c.m_mFundShares.merge(o.m_fund.m_sCode, o.m_dShares, Double::sum);
				}
			}
		}
	}

	FundOrder fundOrder(Customer c, Fund f, int kind, double value) {
		if (f == null)
			throw new IllegalStateException("基金代码不存在");
		if (value <= 0)
			throw new IllegalStateException(kind == 140 ? "赎回份额错误" : "申购金额错误");
		confirmFunds(c);
		FundOrder o = new FundOrder();
		o.m_nId = m_nNextId++;
		o.m_fund = f;
		o.m_nKind = kind;
		o.m_t = m_mk.now();
		LocalDate d = o.m_t.toLocalDate();
		o.m_dDay = Market.isTradingDay(d) && o.m_t.getHour() < 15 ? d : nextDay(d);
		if (kind == 140) {
			double have = c.m_mFundShares.getOrDefault(f.m_sCode, 0.0) - pendingRedeem(c, f);
			if (have < value)
				throw new IllegalStateException("可赎回份额不足，可用" + money(have) + "份");
			o.m_dShares = value;
		} else {
			if (c.m_stock.usable() < value)
				throw new IllegalStateException("可用资金不足，可用" + money(c.m_stock.usable()) + "元");
			o.m_dMoney = value;
			c.m_stock.m_dCash = cents(c.m_stock.m_dCash - value);
			flow(c.m_stock, o.m_t, kind == 144 ? "基金认购" : "基金申购", -value, f.m_sName);
		}
		c.m_vFundOrders.add(o);
		return o;
	}

	double pendingRedeem(Customer c, Fund f) {
		double v = 0;
		for (FundOrder o : c.m_vFundOrders)
			if (o.m_nStatus == 0 && o.m_nKind == 140 && o.m_fund == f)
				v += o.m_dShares;
		return v;
	}

	boolean cancelFund(Customer c, int id) {
		confirmFunds(c);
		for (FundOrder o : c.m_vFundOrders)
			if (o.m_nId == id && o.m_nStatus == 0) {
				o.m_nStatus = 2;
				if (o.m_nKind != 140) {
					c.m_stock.m_dCash = cents(c.m_stock.m_dCash + o.m_dMoney);
					flow(c.m_stock, m_mk.now(), "基金撤单", o.m_dMoney, o.m_fund.m_sName);
				}
				return true;
			}
		return false;
	}
}
