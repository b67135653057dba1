/*
 * Stand-in for the firm's trade server, which can't be had: 三板 (share transfer system) trading.
 * Price quotes (150/151) for the 三板 codes, orders (178) of the three kinds the pages send
 * (PRICETYPE a 意向, b 定价, c 确认), the order list and its cancel (179, 198), the market's
 * standing 定价/意向 quotes (199) and the deals (347). Other members' quotes stand at the day's
 * price; a 确认 order names one of them by its 约定序号 and 对手席位 and trades against it at once.
 * Money moves in the customer's stock account; the 三板 shares are kept here.
 */
package stubs.server;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SanBanActions {
	static final int LOT = 1000;
	static final String OUR_SEAT = "000101";

	/** A standing quote or order: 类别 OB/OS (定价买/卖) or HB/HS (意向买/卖). */
	static final class Order {
		int m_nId, m_nPrice;
		Market.Stock m_stock;
		Trade.Customer m_customer;
		boolean m_bBuy;
		/** a 意向, b 定价, c 确认; the market's own quotes are b or a. */
		String m_sType;
		String m_sSeat, m_sConferNo;
		long m_lQty, m_lFilled;
		double m_dFrozen;
		/** 0 已报, 1 已成, 2 已撤 */
		int m_nStatus;
		LocalDateTime m_t;

		String kind() {
			return (m_sType.equals("a") ? "H" : "O") + (m_bBuy ? "B" : "S");
		}
	}

	static final class Deal {
		Order m_order;
		int m_nPrice;
		long m_lQty;
		LocalDateTime m_t;
	}

	private final ExchangeActions m_x;
	final List<Market.Stock> m_vStocks = new ArrayList<Market.Stock>();
	final List<Order> m_vQuotes = new ArrayList<Order>();
	final List<Order> m_vOrders = new ArrayList<Order>();
	final List<Deal> m_vDeals = new ArrayList<Deal>();
	final Map<Trade.Customer, Map<String, Long>> m_mPos = new HashMap<Trade.Customer, Map<String, Long>>();

	SanBanActions(ExchangeActions x) {
		m_x = x;
		m_vStocks.add(new Market.Stock("430011", "星辰科技", "XCKJ", Market.SZ_A, 3200, 50000000L, 3000, "三板"));
		m_vStocks.add(new Market.Stock("430012", "绿洲环保", "LZHB", Market.SZ_A, 5600, 30000000L, 2000, "三板"));
		m_vStocks.add(new Market.Stock("830013", "中林农业", "ZLNY", Market.SZ_A, 2150, 80000000L, 4000, "三板"));
		// other members' quotes: 定价 just off the day's price on both sides, 意向 a little further out
		int seat = 2011, no = 10001;
		for (Market.Stock s : m_vStocks) {
			int last = x.mk().quoteOf(s).m_nLast;
			quote(s, false, "b", Market.roundTick(last * 1.01), 20000, "00" + seat++, "" + no++);
			quote(s, true, "b", Market.roundTick(last * 0.99), 20000, "00" + seat++, "" + no++);
			quote(s, false, "a", Market.roundTick(last * 1.03), 50000, "00" + seat++, "" + no++);
			quote(s, true, "a", Market.roundTick(last * 0.97), 50000, "00" + seat++, "" + no++);
		}
		pos(x.tr().byAccount("880001")).put("430012", 5000L);
	}

	private void quote(Market.Stock s, boolean buy, String type, int px, long qty, String seat, String no) {
		Order o = new Order();
		o.m_nId = m_x.nextId();
		o.m_stock = s;
		o.m_bBuy = buy;
		o.m_sType = type;
		o.m_nPrice = px;
		o.m_lQty = qty;
		o.m_sSeat = seat;
		o.m_sConferNo = no;
		o.m_t = m_x.today().atTime(9, 15);
		m_vQuotes.add(o);
	}

	private Market.Stock find(String code) {
		for (Market.Stock s : m_vStocks)
			if (s.m_sCode.equals(code.trim()))
				return s;
		return null;
	}

	private Map<String, Long> pos(Trade.Customer c) {
		Map<String, Long> m = m_mPos.get(c);
		if (m == null)
			m_mPos.put(c, m = new LinkedHashMap<String, Long>());
		return m;
	}

	/** Shares the customer may still sell: held less what open sell orders hold back. */
	private long sellable(Trade.Customer c, Market.Stock s) {
		long n = pos(c).getOrDefault(s.m_sCode, 0L);
		for (Order o : m_vOrders)
			if (o.m_customer == c && o.m_stock == s && !o.m_bBuy && o.m_nStatus == 0)
				n -= o.m_lQty;
		return n;
	}

	boolean handle(int action, Wire.Packet p, Wire.Ans a) {
		switch (action) {
		case 150:
		case 151: {
			Market.Stock s = find(p.get("StockCode"));
			if (s == null)
				return false;
			Trade.Customer c = m_x.m_act.customer(p, false);
			boolean buy = action == 150;
			int px = m_x.mk().quoteOf(s).m_nLast;
			long most = buy ? (long) (c.m_stock.usable() / (px / 1000.0 * (1 + Trade.FEE_RATE))) / LOT * LOT : sellable(c, s);
			m_x.quote(a, c, s, buy, most, c.m_stock.usable());
			return true;
		}
		case 178:
			order(m_x.m_act.customer(p, false), p, a);
			return true;
		case 179: {
			Trade.Customer c = m_x.m_act.customer(p, false);
			boolean open = p.get("action_in").equals("1");
			Table t = new Table("委托日期", "委托时间", "证券代码", "证券名称", "买卖", "委托类别", "委托价格", "委托数量", "成交数量", "状态", "合同号", "约定序号", "股东代码", "可撤")
					.index("证券代码", "StockIndex").index("合同号", "ContactIndex").index("股东代码", "AccountIndex").index("可撤", "DrawIndex").index("委托日期", "DateIndex").index("委托数量", "amountindex")
					.index("约定序号", "contractnoindex");
			for (int k = m_vOrders.size() - 1; k >= 0; k--) {
				Order o = m_vOrders.get(k);
				if (o.m_customer == c && (!open || o.m_nStatus == 0))
					t.row(o.m_t.format(Trade.YMD), o.m_t.format(Trade.HMS), o.m_stock.m_sCode, o.m_stock.m_sName, o.m_bBuy ? "买入" : "卖出", typeName(o.m_sType),
							Market.price(o.m_nPrice), o.m_lQty, o.m_lFilled, o.m_nStatus == 0 ? "已报" : o.m_nStatus == 1 ? "已成" : "已撤", o.m_nId, o.m_sConferNo,
							c.holder(o.m_stock), o.m_nStatus == 0 ? "1" : "0");
			}
			t.page(a, p);
			return true;
		}
		case 198: {
			Trade.Customer c = m_x.m_act.customer(p, false);
			int id = (int) ExchangeActions.parseLong(p.get("ContactID"));
			for (Order o : m_vOrders)
				if (o.m_customer == c && o.m_nId == id && o.m_nStatus == 0) {
					o.m_nStatus = 2;
					c.m_stock.m_dFrozen = Math.max(0, c.m_stock.m_dFrozen - o.m_dFrozen);
					a.set("ErrorMessage", "撤单成功,合同号为:" + id);
					return true;
				}
			throw new Actions.Refused(-1, "合同号" + id + "已成交或已撤销，不能撤单");
		}
		case 199: {
			m_x.m_act.customer(p, false);
			String kind = p.get("YXMMLB").trim(), code = p.get("StockCode").trim();
			Table t = new Table("证券代码", "证券名称", "类别", "价格", "剩余数量", "约定序号", "对手席位").index("证券代码", "StockIndex", "stockcodeindex")
					.index("证券名称", "stocknameindex").index("剩余数量", "amountindex").index("约定序号", "contractnoindex").index("对手席位", "seatnoindex");
			List<Order> v = new ArrayList<Order>(m_vQuotes);
			for (Order o : m_vOrders)
				if (!o.m_sType.equals("c"))
					v.add(o);
			for (Order o : v)
				if (o.m_nStatus == 0 && o.m_lQty > o.m_lFilled && (kind.isEmpty() || kind.equals("all") || kind.equals(o.kind()))
						&& (code.isEmpty() || code.equals(o.m_stock.m_sCode)))
					t.row(o.m_stock.m_sCode, o.m_stock.m_sName, kindName(o.kind()), Market.price(o.m_nPrice), o.m_lQty - o.m_lFilled, o.m_sConferNo, o.m_sSeat);
			t.page(a, p);
			return true;
		}
		case 347: {
			Trade.Customer c = m_x.m_act.customer(p, false);
			Table t = new Table("成交日期", "成交时间", "证券代码", "证券名称", "买卖", "成交价格", "成交数量", "成交金额", "合同号").index("证券代码", "StockIndex")
					.index("合同号", "ContactIndex");
			for (int k = m_vDeals.size() - 1; k >= 0; k--) {
				Deal d = m_vDeals.get(k);
				if (d.m_order.m_customer == c)
					t.row(d.m_t.format(Trade.YMD), d.m_t.format(Trade.HMS), d.m_order.m_stock.m_sCode, d.m_order.m_stock.m_sName, d.m_order.m_bBuy ? "买入" : "卖出",
							Market.price(d.m_nPrice), d.m_lQty, Trade.money(d.m_lQty * d.m_nPrice / 1000.0), d.m_order.m_nId);
			}
			t.page(a, p);
			return true;
		}
		default:
			return false;
		}
	}

	private static String typeName(String type) {
		return type.equals("a") ? "意向" : type.equals("b") ? "定价" : "确认";
	}

	private static String kindName(String kind) {
		return (kind.startsWith("H") ? "意向" : "定价") + (kind.endsWith("B") ? "买入" : "卖出");
	}

	private void order(Trade.Customer c, Wire.Packet p, Wire.Ans a) {
		Market.Stock s = find(p.get("StockCode"));
		if (s == null)
			throw new Actions.Refused(-1, "证券代码[" + p.get("StockCode") + "]不是三板证券");
		ExchangeActions.checkHolder(p, c, s);
		String type = p.get("PRICETYPE").trim();
		if (!type.equals("a") && !type.equals("b") && !type.equals("c"))
			throw new Actions.Refused(-1, "委托类别错误");
		boolean buy = p.get("Direction").equalsIgnoreCase("B");
		int px = ExchangeActions.parsePrice(p.get("Price"));
		long qty = ExchangeActions.parseLong(p.get("Volume"));
		if (px <= 0 || px % Market.TICK != 0)
			throw new Actions.Refused(-1, "委托价格错误");
		if (qty <= 0 || qty % LOT != 0)
			throw new Actions.Refused(-1, "委托数量须为" + LOT + "股的整数倍");
		double amount = qty * px / 1000.0, fee = Trade.fee(amount);
		if (buy && c.m_stock.usable() < amount + fee)
			throw new Actions.Refused(-1, "可用资金不足，可用" + Trade.money(c.m_stock.usable()) + "元");
		if (!buy && sellable(c, s) < qty)
			throw new Actions.Refused(-1, "可卖数量不足，可卖" + sellable(c, s) + "股");
		Order match = null;
		if (type.equals("c")) {
			// a 确认 order trades with the named quote of the other side, at its price
			for (Order q : m_vQuotes)
				if (q.m_sConferNo.equals(p.get("CONFERNO").trim()) && q.m_sSeat.equals(p.get("OPPOSEATNO").trim()) && q.m_stock == s && q.m_bBuy != buy
						&& q.m_sType.equals("b"))
					match = q;
			if (match == null)
				throw new Actions.Refused(-1, "约定序号[" + p.get("CONFERNO") + "]与对手席位[" + p.get("OPPOSEATNO") + "]没有对应的定价委托");
			if (match.m_nPrice != px)
				throw new Actions.Refused(-1, "确认价格须与定价委托价格" + Market.price(match.m_nPrice) + "一致");
			if (match.m_lQty - match.m_lFilled < qty)
				throw new Actions.Refused(-1, "确认数量超过定价委托剩余数量" + (match.m_lQty - match.m_lFilled) + "股");
		}
		Order o = new Order();
		o.m_nId = m_x.nextId();
		o.m_stock = s;
		o.m_customer = c;
		o.m_bBuy = buy;
		o.m_sType = type;
		o.m_nPrice = px;
		o.m_lQty = qty;
		o.m_sSeat = OUR_SEAT;
		o.m_sConferNo = type.equals("b") ? "" + o.m_nId : type.equals("c") ? match.m_sConferNo : "";
		o.m_t = m_x.now();
		m_vOrders.add(o);
		if (match != null) {
			match.m_lFilled += qty;
			o.m_lFilled = qty;
			o.m_nStatus = 1;
			Deal d = new Deal();
			d.m_order = o;
			d.m_nPrice = px;
			d.m_lQty = qty;
			d.m_t = o.m_t;
			m_vDeals.add(d);
			double tax = buy ? 0 : Trade.cents(amount * Trade.STAMP_RATE);
			c.m_stock.m_dCash = Trade.cents(c.m_stock.m_dCash + (buy ? -(amount + fee) : amount - fee - tax));
			pos(c).merge(s.m_sCode, buy ? qty : -qty, Long::sum);
			m_x.tr().flow(c.m_stock, o.m_t, buy ? "三板买入" : "三板卖出", buy ? -(amount + fee) : amount - fee - tax, s.m_sName + " " + qty + "股@" + Market.price(px));
		} else if (buy) {
			o.m_dFrozen = amount + fee;
			c.m_stock.m_dFrozen += o.m_dFrozen;
		}
		a.set("ErrorMessage", "委托已提交," + (o.m_nStatus == 1 ? "已全部成交," : "") + "合同号为:" + o.m_nId).set("ContactID", o.m_nId);
	}
}
