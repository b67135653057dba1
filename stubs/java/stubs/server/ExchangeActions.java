/*
 * Stand-in for the firm's trade server, which can't be had: the exchange businesses outside plain
 * stock trading. New-stock subscription (NewStockActions), 三板 (SanBanActions), 报价回购
 * (BjhgActions), bond repos (RepoActions), and here 多空如弈 and the 行情查询 of the reserved-info
 * grid. Each family keeps its own state beside Trade's customers and answers only the actions and
 * codes that are its own; everything else goes on to TradeActions.
 */
package stubs.server;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class ExchangeActions {
	final Actions m_act;
	private int m_nNextId = 800001;
	private NewStockActions m_ipo;
	private SanBanActions m_sanban;
	private BjhgActions m_bjhg;
	private RepoActions m_repo;

	/** One 多空如弈 order: a bet on the first index rising (多) or falling (空) over one week. */
	static final class Dkry {
		Trade.Customer m_customer;
		int m_nId;
		boolean m_bLong;
		double m_dAmount;
		LocalDate m_dPeriod;
		LocalDateTime m_t;
	}

	private final List<Dkry> m_vDkry = new ArrayList<Dkry>();
	/** Money the other investors have put on 多 and 空 in each period, as a fraction of 1,000,000 by the period's week number. */
	private static final double OTHERS = 1000000;

	ExchangeActions(Actions act) {
		m_act = act;
	}

	/** The families are built on first use, once Actions has its market and customers. */
	private void init() {
		if (m_ipo != null)
			return;
		m_ipo = new NewStockActions(this);
		m_sanban = new SanBanActions(this);
		m_bjhg = new BjhgActions(this);
		m_repo = new RepoActions(this);
		Trade.Customer c = m_act.m_tr.byAccount("880001");
		dkry(c, true, 10000, period(today()), today().minusDays(3).atTime(10, 0));
		dkry(c, false, 5000, period(today()).plusWeeks(1), today().atTime(9, 35));
	}

	/** The government bonds the customer has pledged (RepoActions), which its holdings can't use. */
	long pledged(Trade.Customer c) {
		init();
		return m_repo.pledged(c);
	}

	boolean handle(int action, Wire.Packet p, Wire.Ans a) {
		init();
		if (m_ipo.handle(action, p, a) || m_sanban.handle(action, p, a) || m_bjhg.handle(action, p, a) || m_repo.handle(action, p, a))
			return true;
		switch (action) {
		case 674:
		case 6015:
		case 6016:
		case 6017:
			dkry(action, p, a, m_act.customer(p, false));
			return true;
		case 5001: {
			m_act.customer(p, false);
			Table t = new Table("证券代码", "证券名称", "最新价", "涨跌幅", "成交量", "成交额").index("证券代码", "StockIndex", "stockcodeindex").index("证券名称", "stocknameindex");
			for (Market.Stock s : m_act.m_mk.m_vStocks) {
				Market.Quote q = m_act.m_mk.quoteOf(s);
				t.row(s.m_sCode, s.m_sName, Market.price(q.m_nLast), Market.pct(q.changeRate()), q.m_lVol / 100, Market.money(q.m_dAmt));
			}
			t.page(a, p);
			return true;
		}
		default:
			return false;
		}
	}

	// ---- 多空如弈 ----

	private void dkry(Trade.Customer c, boolean bLong, double amount, LocalDate period, LocalDateTime t) {
		Dkry d = new Dkry();
		d.m_customer = c;
		d.m_nId = nextId();
		d.m_bLong = bLong;
		d.m_dAmount = amount;
		d.m_dPeriod = period;
		d.m_t = t;
		m_vDkry.add(d);
	}

	/** A period is the week from its Monday. */
	static LocalDate period(LocalDate d) {
		return d.with(DayOfWeek.MONDAY);
	}

	private static String periodNo(LocalDate period) {
		return period.format(Trade.YMD);
	}

	/** The first index's close before the period began, and now. */
	private int[] index(LocalDate period) {
		Market.Stock idx = m_act.m_mk.indices().get(0);
		return new int[] { m_act.m_mk.prevClose(idx, period), m_act.m_mk.quoteOf(idx).m_nLast };
	}

	private void dkry(int action, Wire.Packet p, Wire.Ans a, Trade.Customer c) {
		LocalDate now = period(today());
		Table t;
		if (action == 6016) {
			// the others put a share of a million on each side that follows the period's week number
			int wk = now.getDayOfYear() / 7;
			double up = OTHERS * (40 + wk % 20) / 100, down = OTHERS * (60 - wk % 20) / 100;
			for (Dkry d : m_vDkry)
				if (d.m_dPeriod.equals(now)) {
					up += d.m_bLong ? d.m_dAmount : 0;
					down += d.m_bLong ? 0 : d.m_dAmount;
				}
			t = new Table("期次", "看多金额", "看空金额", "多空比");
			t.row(periodNo(now), Trade.money(up), Trade.money(down), String.format(Locale.ROOT, "%.2f", up / down));
		} else if (action == 6017) {
			int[] idx = index(now);
			double chg = (idx[1] - idx[0]) / (double) idx[0];
			t = new Table("期次", "方向", "委托金额", "期初指数", "最新指数", "涨跌幅", "预估盈亏");
			for (Dkry d : m_vDkry)
				if (d.m_customer == c && d.m_dPeriod.equals(now))
					t.row(periodNo(now), d.m_bLong ? "看多" : "看空", Trade.money(d.m_dAmount), Market.price(idx[0]), Market.price(idx[1]),
							String.format(Locale.ROOT, "%.2f%%", chg * 100), Trade.money(d.m_dAmount * chg * (d.m_bLong ? 1 : -1)));
		} else {
			// 674 all of the customer's orders, 6015 this period's (OPERATION 0) or the next one's (1)
			LocalDate want = p.get("OPERATION").equals("1") ? now.plusWeeks(1) : now;
			t = new Table("委托日期", "委托时间", "期次", "方向", "委托金额", "合同号", "状态").index("合同号", "ContactIndex").index("委托日期", "DateIndex");
			for (Dkry d : m_vDkry)
				if (d.m_customer == c && (action == 674 || d.m_dPeriod.equals(want)))
					t.row(d.m_t.format(Trade.YMD), d.m_t.format(Trade.HMS), periodNo(d.m_dPeriod), d.m_bLong ? "看多" : "看空", Trade.money(d.m_dAmount), d.m_nId,
							d.m_dPeriod.isAfter(now) ? "待生效" : d.m_dPeriod.equals(now) ? "进行中" : "已结束");
		}
		t.page(a, p);
	}

	// ---- shared helpers ----

	Market mk() {
		return m_act.m_mk;
	}

	Trade tr() {
		return m_act.m_tr;
	}

	int nextId() {
		return m_nNextId++;
	}

	/** The trading day the market clock stands on. */
	LocalDate today() {
		return m_act.m_mk.session().m_day;
	}

	LocalDateTime now() {
		return m_act.now();
	}

	static LocalDate addTradingDays(LocalDate d, int n) {
		for (; n > 0; n--)
			do
				d = d.plusDays(1);
			while (!Market.isTradingDay(d));
		for (; n < 0; n++)
			d = Market.prevTradingDay(d);
		return d;
	}

	/** The first trading day on or after d. */
	static LocalDate onTradingDay(LocalDate d) {
		while (!Market.isTradingDay(d))
			d = d.plusDays(1);
		return d;
	}

	static LocalDate date(String s, LocalDate def) {
		s = s.trim();
		if (!s.matches("\\d{8}"))
			return def;
		return LocalDate.parse(s, Trade.YMD);
	}

	LocalDate to(Wire.Packet p) {
		return date(p.get("EndDate"), m_act.today());
	}

	LocalDate from(Wire.Packet p) {
		return date(p.get("BeginDate"), to(p).minusDays(30));
	}

	static boolean within(LocalDate d, LocalDate from, LocalDate to) {
		return !d.isBefore(from) && !d.isAfter(to);
	}

	static long parseLong(String s) {
		try {
			return Long.parseLong(s.trim());
		} catch (Exception e) {
			return -1;
		}
	}

	/** A price or rate typed by the user, in 1/1000. */
	static int parsePrice(String s) {
		try {
			return (int) Math.round(Double.parseDouble(s.trim()) * 1000);
		} catch (Exception e) {
			return -1;
		}
	}

	static double parseMoney(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (Exception e) {
			return -1;
		}
	}

	/**
	 * The 150/151 answer JYBuyOrSell reads (as TradeActions gives it for stocks): quote text, default
	 * price (the opposite side's best), usable money and the holder account with the largest quantity.
	 */
	void quote(Wire.Ans a, Trade.Customer c, Market.Stock s, boolean buy, long most, double money) {
		Market.Quote q = m_act.m_mk.quoteOf(s);
		long[][] bk = q.book(m_act.m_mk);
		long dflt = buy ? (bk[5][0] > 0 ? bk[5][0] : q.m_nLast) : (bk[0][0] > 0 ? bk[0][0] : q.m_nLast);
		quote(a, c, s, q, bk, dflt, money, Math.max(0, most));
	}

	/** The answer itself, for stocks (TradeActions) and the families here: bk is q's book, dflt the default price. */
	static void quote(Wire.Ans a, Trade.Customer c, Market.Stock s, Market.Quote q, long[][] bk, long dflt, double money, long most) {
		StringBuilder v = new StringBuilder();
		v.append(q.m_lVol / 100).append('|');
		v.append(Market.price(bk[0][0])).append('|').append(bk[0][1] / 100).append('|').append(Market.price(bk[5][0])).append('|').append(bk[5][1] / 100).append('|');
		v.append(Market.price(q.m_nPrev)).append('|').append(Market.price(q.upLimit())).append('|').append(Market.price(q.downLimit())).append('|');
		for (int k = 1; k < 5; k++)
			v.append(Market.price(bk[k][0])).append('|').append(bk[k][1] / 100).append('|');
		for (int k = 6; k < 10; k++)
			v.append(Market.price(bk[k][0])).append('|').append(bk[k][1] / 100).append('|');
		v.append(q.m_lLastVol / 100).append('|').append(Market.pct(q.changeRate())).append('|');
		a.set("Title", s.m_sName).set("StockCode", s.m_sCode).set("ContactID", Market.price(dflt)).set("Price", Market.price(q.m_nLast)).set("buysell", v.toString())
				.set("BankLsh", Trade.money(money)).set("MaxCount", 1)
				.set("Grid", Table.line(new String[] { c.holder(s), s.isSH() ? "SHACCOUNT" : "SZACCOUNT", "" + most }));
	}

	/** Checks the holder account an order names against the one of the code's market. */
	static void checkHolder(Wire.Packet p, Trade.Customer c, Market.Stock s) {
		String acct = p.get("WTAccount");
		if (!acct.isEmpty() && !acct.equals(c.holder(s)))
			throw new Actions.Refused(-1, "股东账号[" + acct + "]与证券市场不符");
	}
}
