/*
 * Stand-in for the firm's trade server, which can't be had: new-stock (IPO) subscription from the
 * cash account (5014, 150, 110, 5013, 5016, 5018, 123, 349) and the margin account (7104, 428, 400,
 * 7101, 7102, 7103, 7107). The issues are dated around the market clock's day; the quota comes
 * from the account's holdings (沪市 each 10,000 yuan gives 1,000 shares, 深市 each 5,000 gives 500),
 * each subscribed unit gets one allocation number, and the winners are published two trading days
 * after the subscription day.
 */
package stubs.server;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

final class NewStockActions {
	static final class Ipo {
		Market.Stock m_stock;
		int m_nPrice, m_nUnit;
		long m_lLimit, m_lNextNo;
		LocalDate m_dDay;

		LocalDate published() {
			return ExchangeActions.addTradingDays(m_dDay, 2);
		}

		boolean wins(long no) {
			return no % 4 == (m_stock.m_sCode.hashCode() & 3);
		}
	}

	static final class Sub {
		int m_nId;
		Ipo m_ipo;
		Trade.Account m_acct;
		String m_sHolder;
		long m_lQty, m_lFirst;
		LocalDateTime m_t;

		long count() {
			return m_lQty / m_ipo.m_nUnit;
		}

		List<Long> winners() {
			List<Long> v = new ArrayList<Long>();
			for (long n = m_lFirst; n < m_lFirst + count(); n++)
				if (m_ipo.wins(n))
					v.add(n);
			return v;
		}
	}

	private final ExchangeActions m_x;
	final List<Ipo> m_vIpos = new ArrayList<Ipo>();
	final List<Sub> m_vSubs = new ArrayList<Sub>();

	NewStockActions(ExchangeActions x) {
		m_x = x;
		LocalDate d = x.today();
		ipo("732168", "华芯申购", Market.SH_A, 18880, 15000, d);
		ipo("301288", "远山智能", Market.SZ_A, 32500, 10000, d);
		ipo("732219", "青禾申购", Market.SH_A, 9600, 20000, ExchangeActions.addTradingDays(d, 2));
		ipo("301199", "海岳新材", Market.SZ_A, 25100, 8000, ExchangeActions.addTradingDays(d, -3));
		// 880001 subscribed to the issue of three days ago
		Trade.Customer c = x.tr().byAccount("880001");
		Ipo past = m_vIpos.get(3);
		subscribe(c, c.m_stock, past, 2000, past.m_dDay.atTime(9, 45));
	}

	private void ipo(String code, String name, int type, int price, long limit, LocalDate day) {
		Ipo i = new Ipo();
		i.m_stock = new Market.Stock(code, name, "", type, price, 0, 0, "新股");
		i.m_nPrice = price;
		i.m_nUnit = type == Market.SH_A ? 1000 : 500;
		i.m_lLimit = limit;
		i.m_dDay = day;
		// the numbers before ours went to the other subscribers
		i.m_lNextNo = (type == Market.SH_A ? 100000001L : 200000001L) + (code.hashCode() & 0xffff);
		m_vIpos.add(i);
	}

	private Ipo find(String code) {
		for (Ipo i : m_vIpos)
			if (i.m_stock.m_sCode.equals(code.trim()))
				return i;
		return null;
	}

	private Sub subscribe(Trade.Customer c, Trade.Account a, Ipo i, long qty, LocalDateTime t) {
		Sub s = new Sub();
		s.m_nId = m_x.nextId();
		s.m_ipo = i;
		s.m_acct = a;
		s.m_sHolder = c.holder(i.m_stock);
		s.m_lQty = qty;
		s.m_lFirst = i.m_lNextNo;
		s.m_t = t;
		i.m_lNextNo += s.count();
		m_vSubs.add(s);
		return s;
	}

	/** The account's quota in one market, from the value of its stocks there (not the bond) at the last close. */
	long quota(Trade.Account a, boolean sh) {
		double v = 0;
		for (Trade.Position p : a.m_mPos.values()) {
			Market.Stock s = m_x.mk().find(p.m_sCode);
			if (s != null && s != m_x.mk().m_bond && s.isSH() == sh)
				v += p.m_lQty * m_x.mk().prevClose(s, m_x.today()) / 1000.0;
		}
		return sh ? (long) (v / 10000) * 1000 : (long) (v / 5000) * 500;
	}

	private Sub subOf(Trade.Account a, Ipo i) {
		for (Sub s : m_vSubs)
			if (s.m_acct == a && s.m_ipo == i)
				return s;
		return null;
	}

	/** What the account may still subscribe of the issue today. */
	long most(Trade.Account a, Ipo i) {
		if (!i.m_dDay.equals(m_x.today()) || subOf(a, i) != null)
			return 0;
		return Math.min(i.m_lLimit, quota(a, i.m_stock.isSH()));
	}

	boolean handle(int action, Wire.Packet p, Wire.Ans a) {
		boolean credit;
		switch (action) {
		case 5014:
		case 5013:
		case 5016:
		case 5018:
		case 349:
		case 123:
			credit = false;
			break;
		case 7104:
		case 7101:
		case 7102:
		case 7103:
		case 7107:
			credit = true;
			break;
		case 150:
		case 110:
		case 428:
		case 400:
			if (find(p.get("StockCode")) == null)
				return false;
			credit = action == 428 || action == 400;
			break;
		default:
			return false;
		}
		Trade.Customer c = m_x.m_act.customer(p, credit);
		Trade.Account acct = credit ? c.m_credit : c.m_stock;
		switch (action) {
		case 5014:
		case 7104: {
			Table t = new Table("申购代码", "证券名称", "发行价格", "申购上限", "申购日期", "交易市场").index("申购代码", "StockCodeIndex", "stockcodeindex")
					.index("证券名称", "StockNameIndex", "stocknameindex");
			for (Ipo i : m_vIpos)
				if (i.m_dDay.equals(m_x.today()))
					t.row(i.m_stock.m_sCode, i.m_stock.m_sName, Market.price(i.m_nPrice), i.m_lLimit, i.m_dDay.format(Trade.YMD), i.m_stock.isSH() ? "上海A股" : "深圳A股");
			t.page(a, p);
			return true;
		}
		case 150:
		case 428: {
			// the page reads the holder row under a header row: account, its type, the most it may subscribe
			Ipo i = find(p.get("StockCode"));
			Market.Stock s = i.m_stock;
			a.set("Title", s.m_sName).set("StockCode", s.m_sCode).set("Price", Market.price(i.m_nPrice)).set("MaxCount", 1)
					.set("Grid", Table.line(new String[] { "股东代码", "账号类别", "可申购数量" })
							+ Table.line(new String[] { c.holder(s), s.isSH() ? "SHACCOUNT" : "SZACCOUNT", "" + most(acct, i) }));
			return true;
		}
		case 110:
		case 400: {
			Ipo i = find(p.get("StockCode"));
			ExchangeActions.checkHolder(p, c, i.m_stock);
			if (!p.get("Direction").equalsIgnoreCase("B"))
				throw new Actions.Refused(-1, "新股只能申购");
			if (!i.m_dDay.equals(m_x.today()))
				throw new Actions.Refused(-1, i.m_stock.m_sName + "的申购日为" + i.m_dDay.format(Trade.YMD) + "，今日不能申购");
			long qty = ExchangeActions.parseLong(p.get("Volume"));
			if (qty <= 0 || qty % i.m_nUnit != 0)
				throw new Actions.Refused(-1, "申购数量须为" + i.m_nUnit + "股的整数倍");
			if (subOf(acct, i) != null)
				throw new Actions.Refused(-1, "同一新股只能申购一次");
			long most = most(acct, i);
			if (qty > most)
				throw new Actions.Refused(-1, "申购数量超过可申购数量" + most + "股(申购上限" + i.m_lLimit + "股，额度" + quota(acct, i.m_stock.isSH()) + "股)");
			Sub s = subscribe(c, acct, i, qty, m_x.now());
			a.set("ErrorMessage", "申购委托已提交,合同号为:" + s.m_nId + "，起始配号" + s.m_lFirst + "，共" + s.count() + "个配号").set("ContactID", s.m_nId);
			return true;
		}
		case 5013:
		case 7101: {
			Table t = new Table("交易市场", "股东代码", "申购额度");
			t.row("上海A股", c.m_sSH, quota(acct, true)).row("深圳A股", c.m_sSZ, quota(acct, false));
			t.page(a, p);
			return true;
		}
		case 5016:
		case 7107:
		case 5018: {
			LocalDate from = action == 5018 ? m_x.from(p) : m_x.m_act.today(), to = action == 5018 ? m_x.to(p) : from;
			Table t = new Table("委托日期", "委托时间", "申购代码", "证券名称", "申购价格", "申购数量", "配号数量", "合同号", "股东代码").index("申购代码", "StockIndex")
					.index("合同号", "ContactIndex", "contactIndex").index("委托日期", "DateIndex", "dateindex");
			for (int k = m_vSubs.size() - 1; k >= 0; k--) {
				Sub s = m_vSubs.get(k);
				if (s.m_acct == acct && ExchangeActions.within(s.m_t.toLocalDate(), from, to))
					t.row(s.m_t.format(Trade.YMD), s.m_t.format(Trade.HMS), s.m_ipo.m_stock.m_sCode, s.m_ipo.m_stock.m_sName, Market.price(s.m_ipo.m_nPrice), s.m_lQty,
							s.count(), s.m_nId, s.m_sHolder);
			}
			t.page(a, p);
			return true;
		}
		case 123:
		case 7102: {
			Table t = new Table("配号日期", "申购代码", "证券名称", "起始配号", "配号数量", "股东代码");
			for (Sub s : m_vSubs)
				if (s.m_acct == acct && ExchangeActions.within(s.m_t.toLocalDate(), m_x.from(p), m_x.to(p)))
					t.row(s.m_t.format(Trade.YMD), s.m_ipo.m_stock.m_sCode, s.m_ipo.m_stock.m_sName, s.m_lFirst, s.count(), s.m_sHolder);
			t.page(a, p);
			return true;
		}
		case 349:
		case 7103: {
			Table t = new Table("中签日期", "申购代码", "证券名称", "中签配号", "中签数量", "中签价格", "应缴金额", "股东代码");
			for (Sub s : m_vSubs) {
				LocalDate day = s.m_ipo.published();
				List<Long> won = s.winners();
				if (s.m_acct != acct || day.isAfter(m_x.today()) || won.isEmpty() || !ExchangeActions.within(day, m_x.from(p), m_x.to(p)))
					continue;
				long qty = won.size() * (long) s.m_ipo.m_nUnit;
				t.row(day.format(Trade.YMD), s.m_ipo.m_stock.m_sCode, s.m_ipo.m_stock.m_sName, won.get(0), qty, Market.price(s.m_ipo.m_nPrice),
						Trade.money(qty * s.m_ipo.m_nPrice / 1000.0), s.m_sHolder);
			}
			t.page(a, p);
			return true;
		}
		default:
			return false;
		}
	}
}
