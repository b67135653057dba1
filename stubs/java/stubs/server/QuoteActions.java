/*
 * Stand-in for the firm's quote (HQ) server, which can't be had: the industry blocks (20196 list,
 * 20199 members under the block's own line), 大盘仓位 (20124) and 主力资金流向 (20130), computed
 * from Market's prices and ticks, and the 炒跟 trade marks on a K-line (41104) from Trade's orders.
 */
package stubs.server;

import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

final class QuoteActions {
	static final String[] LEVEL = { "高风险", "次风险", "适中", "较安全", "很安全" };
	static final String[] POSITION = { "空仓", "20%以内", "40%以内", "65%以内", "85%以内" };
	/** Trades of at least this many yuan count as 超大单, then 大单; the rest are 中小单. */
	static final double HUGE = 500000, BIG = 150000;

	private QuoteActions() {
	}

	static boolean handles(int action) {
		return action == 20196 || action == 20199 || action == 20124 || action == 20130 || action == 41104;
	}

	static void run(Actions act, int action, Wire.Packet p, Wire.Ans a) {
		Market mk = act.m_mk;
		switch (action) {
		case 20196:
			Quotes.table(mk, mk.blocks(), p, a, true);
			return;
		case 20199:
			Market.Stock bk = null;
			for (Market.Stock b : mk.blocks())
				if (b.m_sCode.equalsIgnoreCase(p.get("StockCode").trim()))
					bk = b;
			if (bk == null)
				throw new Actions.Refused(-1, "板块[" + p.get("StockCode") + "]不存在");
			Quotes.table(mk, Quotes.HEAD_BLOCK, bk, mk.members(bk), p, a, true);
			return;
		case 20124:
			position(mk, act.stock(p), p, a);
			return;
		case 20130:
			moneyFlow(mk, act.stock(p), p, a);
			return;
		case 41104:
			chaoGen(act, act.stock(p), p, a);
			return;
		default:
			return;
		}
	}

	/**
	 * 20124: the index's close against its 20-day average gives the risk score (BinData = date,
	 * score 0..100, read in bands of 20 from 高风险 to 很安全: 3% above the average or more is 高风险,
	 * 3% below or more 很安全) and the advice text in ErrorMessage.
	 */
	static void position(Market mk, Market.Stock s, Wire.Packet p, Wire.Ans a) {
		List<Market.Bar> v = mk.bars(s, 0, 0, 20);
		long sum = 0;
		for (Market.Bar b : v)
			sum += b.m_nClose;
		Market.Bar last = v.get(v.size() - 1);
		double dev = last.m_nClose * (double) v.size() / sum - 1;
		int score = (int) Math.max(0, Math.min(100, Math.round(50 - dev * 1000 / 0.6))), level = Math.min(4, score / 20);
		a.set("MaxCount", 1).set("BinData", new Wire.Bin().i32(last.m_nDate).i32(score).b64());
		a.set("ErrorMessage", String.format(Locale.ROOT, "%s最新%s点，%s20日均线%.2f%%，市场处于%s区域，建议仓位%s。", s.m_sName, Market.price(last.m_nClose),
				dev >= 0 ? "高于" : "低于", Math.abs(dev) * 100, LEVEL[level], POSITION[level]));
		Quotes.newHq(mk, s, p, a);
	}

	/**
	 * 20130: today's ticks split by size into 超大单, 大单 and 中小单, each with the money bought
	 * (流入) and sold (流出) in 万元; 主力 is 超大单 plus 大单. Grid rows: header, 主力, then the three
	 * sizes.
	 */
	static void moneyFlow(Market mk, Market.Stock s, Wire.Packet p, Wire.Ans a) {
		Market.Session ss = mk.session();
		double[][] f = new double[3][2];
		for (long[] t : mk.ticks(mk.day(s, ss.m_day), ss.m_nMinute)) {
			double amt = t[3] / 1000.0 * t[4];
			int k = amt >= HUGE ? 0 : amt >= BIG ? 1 : 2;
			if (t[5] == 1)
				f[k][0] += amt;
			else if (t[5] == 2)
				f[k][1] += amt;
		}
		String[] names = { "超大单", "大单", "中小单" };
		StringBuilder g = new StringBuilder(Table.line(new String[] { "资金(万元)", "流入", "流出", "净额" }));
		g.append(flowLine("主力", f[0][0] + f[1][0], f[0][1] + f[1][1]));
		for (int k = 0; k < 3; k++)
			g.append(flowLine(names[k], f[k][0], f[k][1]));
		a.set("ErrorNo", 5).set("MaxCount", 5).set("Grid", g.toString()).set("NewMarketNo", s.m_nType);
		Quotes.newHq(mk, s, p, a);
	}

	private static String flowLine(String name, double in, double out) {
		return Table.line(new String[] { name, String.format(Locale.ROOT, "%.2f", in / 1e4), String.format(Locale.ROOT, "%.2f", out / 1e4),
				String.format(Locale.ROOT, "%.2f", (in - out) / 1e4) });
	}

	/**
	 * 41104: the trades of the customer whose phone is MobileCode_BZ in StockCode, oldest first,
	 * between begindate and enddate (yyyyMMdd, either may be empty): rows
	 * yyyyMMddHHmm|1 委买 / 2 委卖 / 3 撤单|price|1 (a real trade)|. Orders give their placing
	 * time and price; deals that no order stands behind (the opening holdings) their own.
	 */
	static void chaoGen(Actions act, Market.Stock s, Wire.Packet p, Wire.Ans a) {
		TreeMap<String, String> rows = new TreeMap<String, String>();
		String from = p.get("begindate").trim(), to = p.get("enddate").trim();
		DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyyMMddHHmm");
		for (Trade.Customer c : act.m_tr.byPhone(p.get("MobileCode_BZ").trim()))
			for (Trade.Account ac : new Trade.Account[] { c.m_stock, c.m_credit }) {
				for (Trade.Order o : ac.m_vOrders)
					if (o.m_sCode.equals(s.m_sCode))
						rows.put(o.m_tPlaced.format(f) + "#" + o.m_nId, (o.m_nStatus == 2 ? "3" : o.m_bBuy ? "1" : "2") + "|" + Market.price(o.m_nPrice));
				for (Trade.Deal d : ac.m_vDeals)
					if (d.m_sCode.equals(s.m_sCode) && d.m_nOrder == 0)
						rows.put(d.m_t.format(f) + "#" + d.m_nId, (d.m_bBuy ? "1" : "2") + "|" + Market.price(d.m_nPrice));
			}
		StringBuilder g = new StringBuilder();
		int n = 0;
		for (Map.Entry<String, String> e : rows.entrySet()) {
			String day = e.getKey().substring(0, 8);
			if ((!from.isEmpty() && day.compareTo(from) < 0) || (!to.isEmpty() && day.compareTo(to) > 0))
				continue;
			g.append(e.getKey(), 0, 12).append('|').append(e.getValue()).append("|1|\r\n");
			n++;
		}
		a.set("ErrorNo", n).set("MaxCount", n);
		if (n > 0)
			a.set("Grid", g.toString());
	}
}
