/*
 * Stand-in for the firm's trade server, which can't be had: exchange bond repos. The repo codes
 * quote a yearly rate (in place of a price) that moves with the market clock. Lending (逆回购, a
 * sell, 151/110) takes the cash and pays it back with interest after the term; borrowing (正回购,
 * a buy, 150/110) is backed by the 标准券 of the customer's pledged government bonds. An order at
 * a rate the market does not reach stays open and can be cancelled from the weekly list (678/141).
 * The 质押回购 queries (604, 605, 606, 608, 677) show holdings, contracts and orders. The government
 * bond itself (Market's m_bond) is quoted (150/151) and bought or sold at the market (110) in lots of 10,
 * an order and a holding of the stock account like a stock's.
 */
package stubs.server;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class RepoActions {
	static final String BOND = "019547", BOND_NAME = "24国债09";
	/** 标准券 per bond (100 yuan face value). */
	static final double CONVERSION = 0.98;
	static final int LOT = 10;

	static final class Order {
		int m_nId;
		Trade.Customer m_customer;
		Market.Stock m_stock;
		boolean m_bLend;
		long m_lQty;
		int m_nRate;
		/** 0 已报, 1 已成, 2 已撤 */
		int m_nStatus;
		LocalDateTime m_t;
		LocalDate m_dStart, m_dEnd;
		boolean m_bSettled;

		double amount() {
			return m_lQty * 100.0;
		}

		double interest() {
			return Trade.cents(amount() * m_nRate / 100000.0 * ChronoUnit.DAYS.between(m_dStart, m_dEnd) / 365);
		}
	}

	private final ExchangeActions m_x;
	final List<Market.Stock> m_vCodes = new ArrayList<Market.Stock>();
	final Map<Market.Stock, Integer> m_mDays = new HashMap<Market.Stock, Integer>();
	final List<Order> m_vOrders = new ArrayList<Order>();
	/** Government bonds pledged (质押入库) per customer, out of those its stock account holds. */
	final Map<Trade.Customer, Long> m_mPledged = new HashMap<Trade.Customer, Long>();
	final Market.Stock m_bond;

	RepoActions(ExchangeActions x) {
		m_x = x;
		code("204001", "GC001", Market.SH_A, 2350, 1);
		code("204007", "GC007", Market.SH_A, 2500, 7);
		code("131810", "R-001", Market.SZ_A, 2400, 1);
		m_bond = x.mk().m_bond;
		Trade.Customer c = x.tr().byAccount("880001");
		Trade.Position p = c.m_stock.pos(BOND);
		p.m_lQty = 300;
		p.m_dCost = 300 * m_bond.m_nBase / 1000.0;
		m_mPledged.put(c, 200L);
	}

	private void code(String code, String name, int type, int rate, int days) {
		Market.Stock s = new Market.Stock(code, name, "", type, rate, 0, 20000, "回购");
		m_vCodes.add(s);
		m_mDays.put(s, days);
	}

	private Market.Stock find(String code) {
		for (Market.Stock s : m_vCodes)
			if (s.m_sCode.equals(code.trim()))
				return s;
		return null;
	}

	/** The government bonds the customer has pledged, which its holdings can't use. */
	long pledged(Trade.Customer c) {
		return m_mPledged.getOrDefault(c, 0L);
	}

	/** The 标准券 of the pledged bonds not yet used by running 正回购 contracts, in yuan. */
	private double standard(Trade.Customer c) {
		return pledged(c) * 100 * CONVERSION - used(c);
	}

	private double used(Trade.Customer c) {
		double v = 0;
		for (Order o : m_vOrders)
			if (o.m_customer == c && !o.m_bLend && (o.m_nStatus == 0 || (o.m_nStatus == 1 && !o.m_bSettled)))
				v += o.amount();
		return v;
	}

	/** Open orders fill when the market rate reaches them; ended contracts pay back. */
	private void settle(Trade.Customer c) {
		LocalDate today = m_x.today();
		for (Order o : m_vOrders) {
			if (o.m_customer != c)
				continue;
			if (o.m_nStatus == 0 && marketable(o)) {
				if (o.m_bLend)
					c.m_stock.m_dFrozen = Math.max(0, c.m_stock.m_dFrozen - o.amount());
				fill(o);
			}
			if (o.m_nStatus == 1 && !o.m_bSettled && !today.isBefore(o.m_dEnd)) {
				double back = o.amount() + o.interest();
				c.m_stock.m_dCash = Trade.cents(c.m_stock.m_dCash + (o.m_bLend ? back : -back));
				o.m_bSettled = true;
				m_x.tr().flow(c.m_stock, o.m_dEnd.atTime(9, 0), o.m_bLend ? "逆回购到期" : "正回购到期", o.m_bLend ? back : -back, o.m_stock.m_sName);
			}
		}
	}

	private boolean marketable(Order o) {
		int last = m_x.mk().quoteOf(o.m_stock).m_nLast;
		return o.m_bLend ? o.m_nRate <= last : o.m_nRate >= last;
	}

	private void fill(Order o) {
		Trade.Customer c = o.m_customer;
		o.m_nStatus = 1;
		o.m_dStart = m_x.today();
		o.m_dEnd = ExchangeActions.onTradingDay(o.m_dStart.plusDays(m_mDays.get(o.m_stock)));
		c.m_stock.m_dCash = Trade.cents(c.m_stock.m_dCash + (o.m_bLend ? -o.amount() : o.amount()));
		m_x.tr().flow(c.m_stock, m_x.now(), o.m_bLend ? "逆回购" : "正回购", o.m_bLend ? -o.amount() : o.amount(), o.m_stock.m_sName);
	}

	boolean handle(int action, Wire.Packet p, Wire.Ans a) {
		switch (action) {
		case 150:
		case 151:
		case 110:
			if (find(p.get("StockCode")) == null && !p.get("StockCode").trim().equals(BOND))
				return false;
			break;
		case 141:
			if (mine(p.get("ContactID")) == null)
				return false;
			break;
		case 604:
		case 605:
		case 606:
		case 608:
		case 677:
		case 678:
			break;
		default:
			return false;
		}
		Trade.Customer c = m_x.m_act.customer(p, false);
		settle(c);
		if (find(p.get("StockCode")) == null && (action == 150 || action == 151 || action == 110))
			return bond(action, p, a, c);
		switch (action) {
		case 150:
		case 151: {
			Market.Stock s = find(p.get("StockCode"));
			double money = action == 151 ? c.m_stock.usable() : standard(c);
			m_x.quote(a, c, s, action == 150, (long) (money / 100) / LOT * LOT, c.m_stock.usable());
			return true;
		}
		case 110: {
			Market.Stock s = find(p.get("StockCode"));
			ExchangeActions.checkHolder(p, c, s);
			boolean lend = !p.get("Direction").equalsIgnoreCase("B");
			long qty = ExchangeActions.parseLong(p.get("Volume"));
			int rate = ExchangeActions.parsePrice(p.get("Price"));
			if (qty <= 0 || qty % LOT != 0)
				throw new Actions.Refused(-1, "回购数量须为" + LOT + "张(1000元)的整数倍");
			if (rate <= 0)
				throw new Actions.Refused(-1, "回购利率错误");
			if (lend && c.m_stock.usable() < qty * 100.0)
				throw new Actions.Refused(-1, "可用资金不足，可用" + Trade.money(c.m_stock.usable()) + "元");
			if (!lend && standard(c) < qty * 100.0)
				throw new Actions.Refused(-1, "标准券不足，可用标准券" + Trade.money(standard(c)) + "元");
			Order o = new Order();
			o.m_nId = m_x.nextId();
			o.m_customer = c;
			o.m_stock = s;
			o.m_bLend = lend;
			o.m_lQty = qty;
			o.m_nRate = rate;
			o.m_t = m_x.now();
			m_vOrders.add(o);
			if (marketable(o))
				fill(o);
			else if (lend)
				c.m_stock.m_dFrozen += o.amount();
			a.set("ErrorMessage", "委托已提交," + (o.m_nStatus == 1 ? "已全部成交," : "") + "合同号为:" + o.m_nId).set("ContactID", o.m_nId);
			return true;
		}
		case 141: {
			Order o = mine(p.get("ContactID"));
			if (o.m_customer != c || o.m_nStatus != 0)
				throw new Actions.Refused(-1, "合同号" + o.m_nId + "已成交或已撤销，不能撤单");
			o.m_nStatus = 2;
			if (o.m_bLend)
				c.m_stock.m_dFrozen = Math.max(0, c.m_stock.m_dFrozen - o.amount());
			a.set("ErrorMessage", "撤单成功,合同号为:" + o.m_nId);
			return true;
		}
		case 604:
		case 606: {
			long held = held(c), pledged = pledged(c);
			Table t;
			if (action == 604) {
				t = new Table("证券代码", "证券名称", "持有数量", "质押数量", "折算率", "标准券金额").index("证券代码", "StockIndex");
				if (held > 0)
					t.row(BOND, BOND_NAME, held, pledged, String.format(java.util.Locale.ROOT, "%.2f", CONVERSION), Trade.money(pledged * 100 * CONVERSION));
			} else {
				t = new Table("标准券代码", "标准券名称", "标准券总额", "已用金额", "可用金额");
				t.row("888880", "标准券", Trade.money(pledged * 100 * CONVERSION), Trade.money(used(c)), Trade.money(standard(c)));
			}
			t.page(a, p);
			return true;
		}
		default: {
			// 605 contracts not yet ended, 608 all orders, 677 the contracts of one cycle (1 one-day, 2 weekly), 678 the open weekly orders
			int cycle = p.get("CycleType").equals("2") ? 7 : 1;
			Table t = new Table("委托日期", "委托时间", "合同号", "证券代码", "证券名称", "方向", "数量", "金额", "年利率", "起始日期", "到期日期", "预计利息", "状态", "可撤")
					.index("合同号", "ContactIndex", "contactindex").index("委托日期", "DateIndex", "dateindex").index("证券代码", "StockIndex").index("可撤", "DrawIndex", "drawindex")
					.index("数量", "amountindex");
			for (int i = m_vOrders.size() - 1; i >= 0; i--) {
				Order o = m_vOrders.get(i);
				boolean show = action == 608 || (action == 605 && o.m_nStatus == 1 && !o.m_bSettled)
						|| (action == 677 && o.m_nStatus == 1 && m_mDays.get(o.m_stock) == cycle) || (action == 678 && o.m_nStatus == 0 && m_mDays.get(o.m_stock) == 7);
				if (o.m_customer != c || !show)
					continue;
				t.row(o.m_t.format(Trade.YMD), o.m_t.format(Trade.HMS), o.m_nId, o.m_stock.m_sCode, o.m_stock.m_sName, o.m_bLend ? "逆回购" : "正回购", o.m_lQty,
						Trade.money(o.amount()), Market.price(o.m_nRate) + "%", o.m_dStart == null ? "" : o.m_dStart.format(Trade.YMD),
						o.m_dEnd == null ? "" : o.m_dEnd.format(Trade.YMD), o.m_nStatus == 1 ? Trade.money(o.interest()) : "",
						o.m_nStatus == 0 ? "已报" : o.m_nStatus == 2 ? "已撤" : o.m_bSettled ? "已到期" : "已成交", o.m_nStatus == 0 ? "1" : "0");
			}
			t.page(a, p);
			return true;
		}
		}
	}

	/** The bonds the customer's stock account holds. */
	private long held(Trade.Customer c) {
		Trade.Position p = c.m_stock.m_mPos.get(BOND);
		return p == null ? 0 : p.m_lQty;
	}

	/**
	 * 150/151 quote the bond with the lots the customer may buy or sell (those not pledged); 110 places an
	 * order of the stock account that fills at once at the last price when its price reaches it.
	 */
	private boolean bond(int action, Wire.Packet p, Wire.Ans a, Trade.Customer c) {
		long free = held(c) - pledged(c);
		int last = m_x.mk().quoteOf(m_bond).m_nLast;
		if (action != 110) {
			m_x.quote(a, c, m_bond, action == 150, action == 150 ? (long) (c.m_stock.usable() * 1000 / last) / LOT * LOT : free, c.m_stock.usable());
			return true;
		}
		ExchangeActions.checkHolder(p, c, m_bond);
		boolean buy = p.get("Direction").equalsIgnoreCase("B");
		long qty = ExchangeActions.parseLong(p.get("Volume"));
		int px = ExchangeActions.parsePrice(p.get("Price"));
		double money = Trade.cents(qty * last / 1000.0);
		if (qty <= 0 || qty % LOT != 0)
			throw new Actions.Refused(-1, "债券数量须为" + LOT + "张的整数倍");
		if (buy ? px < last : px > last)
			throw new Actions.Refused(-1, "委托价格未达到市价" + Market.price(last));
		if (buy && c.m_stock.usable() < money + Trade.fee(money))
			throw new Actions.Refused(-1, "可用资金不足，可用" + Trade.money(c.m_stock.usable()) + "元");
		if (!buy && free < qty)
			throw new Actions.Refused(-1, "可卖数量不足，可卖" + free + "张");
		Trade.Order o = new Trade.Order();
		o.m_nId = m_x.tr().nextId();
		o.m_sCode = BOND;
		o.m_sName = BOND_NAME;
		o.m_sHolder = c.holder(m_bond);
		o.m_bBuy = buy;
		o.m_nPrice = px;
		o.m_lQty = qty;
		o.m_tPlaced = m_x.now();
		o.m_dDay = m_x.today();
		c.m_stock.m_vOrders.add(o);
		m_x.tr().fill(c.m_stock, o, last, o.m_tPlaced);
		a.set("ErrorMessage", "委托已提交,已全部成交,合同号为:" + o.m_nId).set("ContactID", o.m_nId);
		return true;
	}

	private Order mine(String id) {
		long n = ExchangeActions.parseLong(id);
		for (Order o : m_vOrders)
			if (o.m_nId == n)
				return o;
		return null;
	}
}
