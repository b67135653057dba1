/*
 * Stand-in for the firm's quote (HQ) server, which can't be had: the quote, trend, tick, price
 * table and K-line answers and the sortable quote tables, laid out byte for byte as
 * QuotedPriceCanvas, TrendCanvas, DetailsLauout, TechCanvas and TableBase read them.
 */
package stubs.server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

final class Quotes {
	/** Cell colours, packed RRRGGGBB as FormBase.rgb unpacks them. */
	static final int WHITE = 0xFF, RED = 0xE0, GREEN = 0x1C, YELLOW = 0xFC, CYAN = 0x1F;

	private Quotes() {
	}

	static long weiBi(Market mk, Market.Quote q) {
		if (q.m_stock == null || q.m_stock.isIndex())
			return 0;
		long bid = 0, ask = 0;
		long[][] b = q.book(mk);
		for (int k = 0; k < 5; k++) {
			bid += b[k][1];
			ask += b[5 + k][1];
		}
		return bid + ask == 0 ? 0 : (bid - ask) * 10000 / (bid + ask);
	}

	/** 43: BinData "code|name|<base64 block>|" (QuotedPriceCanvas.getLonNow2013). */
	static void quote(Market mk, Market.Stock s, Wire.Packet p, Wire.Ans a) {
		a.set("BinData", s.m_sCode + "|" + s.m_sName + "|" + block(mk, s, mk.quoteOf(s)).b64() + "|").set("NewMarketNo", s.m_nType);
		newHq(mk, s, p, a);
	}

	/**
	 * The 138-byte quote block: type, code, then the stock layout (27 slots with the amount in
	 * yuan as a float, last trade size, points, time, turnover, inner, outer) or the index layout
	 * (amount in 100 yuan, up/down counts, 委买/委卖 volumes, count of stocks).
	 */
	static Wire.Bin block(Market mk, Market.Stock s, Market.Quote q) {
		int[] t = Market.pointTime(q.m_nMinute);
		Wire.Bin b = new Wire.Bin().i8(s.blobType()).ascii(s.m_sCode, 6);
		if (!s.isIndex()) {
			long[][] bk = q.book(mk);
			b.i32(q.m_nPrev).i32(q.m_nOpen).i32(q.m_nHigh).i32(q.m_nLow).i32(q.m_nLast).i32(q.m_lVol).f32((float) q.m_dAmt);
			int[] order = { 0, 1, 2, 5, 6, 7, 3, 4, 8, 9 }; // bid1-3, ask1-3, bid4-5, ask4-5
			for (int k : order)
				b.i32(bk[k][0]).i32(bk[k][1]);
			b.i32(0).i32(q.m_lLastVol).i8(Market.POINTS).i8(t[0]).i8(t[1]).i32(q.turnover()).i32(q.m_lInner).i32(q.m_lOuter);
		} else {
			int up = 0, down = 0, all = 0;
			for (Market.Stock x : mk.stocksOnly())
				if (x.isSH() == s.isSH()) {
					Market.Quote xq = mk.quoteOf(x);
					all++;
					if (xq.m_nLast > xq.m_nPrev)
						up++;
					else if (xq.m_nLast < xq.m_nPrev)
						down++;
				}
			b.i32(q.m_nPrev).i32(q.m_nOpen).i32(q.m_nHigh).i32(q.m_nLow).i32(q.m_nLast).i32(q.m_lVol).f32((float) (q.m_dAmt / 100));
			b.i16(up).i16(down).i16(0).i32(q.m_lOuter).i32(q.m_lInner).pad(b.size() + 16).i16(all).pad(123);
			b.i8(Market.POINTS).i8(t[0]).i8(t[1]);
		}
		return b.pad(138);
	}

	/**
	 * Asked with AccountIndex > 0 (ini shownewhq=1), a quote answer also carries the detail top
	 * bar's quote (Rc.getLonNow2013): WTAccount = code|name|block + 均价|change, rate, 振幅, 量比|
	 * industry|industry code|industry rate|PE, -, total and float shares in 万|; an index sends
	 * block|change, rate, 振幅|.
	 */
	static void newHq(Market mk, Market.Stock s, Wire.Packet p, Wire.Ans a) {
		if (p.getInt("AccountIndex", 0) <= 0)
			return;
		Market.Quote q = mk.quoteOf(s);
		StringBuilder w = new StringBuilder(s.m_sCode + "|" + s.m_sName + "|");
		Wire.Bin b = block(mk, s, q);
		if (s.isIndex()) {
			w.append(b.b64()).append('|').append(new Wire.Bin().i32(q.m_nLast - q.m_nPrev).i32(q.changeRate()).i32(q.amplitude()).b64()).append('|');
		} else {
			b.i32(q.m_lVol == 0 ? q.m_nLast : Math.round(q.m_dAmt * 1000 / q.m_lVol));
			w.append(b.b64()).append('|').append(new Wire.Bin().i32(q.m_nLast - q.m_nPrev).i32(q.changeRate()).i32(q.amplitude()).i32(mk.volumeRatio(s, q)).i8(0).b64());
			Market.Stock bk = mk.blockOf(s); // none for a fund: no block code, rate 0
			w.append('|').append(s.m_sIndustry).append('|').append(bk == null ? "" : bk.m_sCode).append('|');
			w.append(new Wire.Bin().i32(bk == null ? 0 : mk.quoteOf(bk).changeRate()).b64()).append('|');
			w.append(new Wire.Bin().i32(0).i32(0).i32(Math.round(s.m_lFloatShares * 1.25 / 10000)).i32(s.m_lFloatShares / 10000).b64()).append('|');
		}
		a.set("AccountIndex", 1).set("WTAccount", w.toString());
	}

	/**
	 * 20109: whole day from StartPos (BeginDate yyyymmdd picks a past day for the history trend);
	 * Title marks the points of the day at which the stock's news (1511's list) came out.
	 */
	static void trend(Market mk, Info info, Market.Stock s, Wire.Packet p, Wire.Ans a) {
		Market.Session ss = mk.session();
		LocalDate d = ss.m_day;
		int m = ss.m_nMinute;
		String bd = p.get("BeginDate").trim();
		if (bd.matches("\\d{8}")) {
			LocalDate h = LocalDate.of(Integer.parseInt(bd.substring(0, 4)), Integer.parseInt(bd.substring(4, 6)), Integer.parseInt(bd.substring(6)));
			if (Market.isTradingDay(h) && h.isBefore(ss.m_day) && Market.dayNo(h) >= 0) {
				d = h;
				m = Market.MINUTES - 1;
			}
		}
		Market.Day day = mk.day(s, d);
		long[][] pts = mk.trend(day, m);
		int start = p.getInt("StartPos", 0);
		if (start < 0 || start > m)
			start = 0;
		long min = Long.MAX_VALUE, max = 0, vol = 0;
		for (int i = 0; i <= m; i++) {
			min = Math.min(min, Math.min(pts[i][0], pts[i][1]));
			max = Math.max(max, Math.max(pts[i][0], pts[i][1]));
			vol += day.m_vol[i];
		}
		Wire.Bin head = new Wire.Bin().i32(day.m_nPrev).i32(day.m_px[0]).i8(Market.POINTS).i8(Market.MULTIPLES).i32(min).i64(s.m_lFloatShares / 100)
				.i32(max).i8(0).i32(vol);
		Wire.Bin grid = new Wire.Bin();
		for (int i = start; i <= m; i++)
			grid.i32(pts[i][0] - min).i32(pts[i][1] - min).i32(pts[i][2]);
		List<Integer> marks = new ArrayList<Integer>();
		for (Info.Article art : info.f10(s, "zx")) {
			int i = Market.pointAt(art.m_t.getHour() * 60 + art.m_t.getMinute());
			if (art.m_t.toLocalDate().equals(d) && i >= start && i <= m)
				marks.add(i - start);
		}
		Wire.Bin title = new Wire.Bin().i32(marks.size());
		for (int i : marks)
			title.i16(i);
		a.set("ErrorNo", m + 1 - start).set("StartPos", start).set("MaxCount", Market.MINUTES).set("BeginDate", "09:30|11:30|13:00|15:00|")
				.set("EndDate", "" + Market.ymd(d)).set("BinData", s.m_sName + "|" + head.b64()).set("Grid", grid.b64()).set("Title", title.b64()).set("NewMarketNo", s.m_nType);
		newHq(mk, s, p, a);
	}

	/** 44: ticks, oldest first, StartPos rows skipped, MaxCount rows sent. */
	static void ticks(Market mk, Market.Stock s, Wire.Packet p, Wire.Ans a) {
		Market.Session ss = mk.session();
		Market.Day day = mk.day(s, ss.m_day);
		List<long[]> v = mk.ticks(day, ss.m_nMinute);
		int start = Math.max(0, p.getInt("StartPos", 0)), n = p.getInt("MaxCount", 50);
		if (n <= 0)
			n = 50;
		if (start >= v.size())
			start = Math.max(0, v.size() - n);
		Wire.Bin g = new Wire.Bin(), sec = new Wire.Bin();
		for (int i = start; i < v.size() && i < start + n; i++) {
			long[] t = v.get(i);
			g.i8((int) t[0]).i8((int) t[1]).i32(t[3]).i32(t[4]).i8((int) t[5]);
			sec.i8((int) t[2]);
		}
		a.set("MaxCount", v.size()).set("StartPos", start).set("BinData", s.m_sName + "|" + new Wire.Bin().i32(day.m_nPrev).i8(Market.POINTS).b64() + "|")
				.set("Grid", g.b64()).set("Level2Bin", sec.b64()).set("stocktype", s.m_nType).set("NewMarketNo", s.m_nType);
		newHq(mk, s, p, a);
	}

	/** 35: volume traded at each price today, highest price first. */
	static void priceTable(Market mk, Market.Stock s, Wire.Packet p, Wire.Ans a) {
		Market.Session ss = mk.session();
		Market.Day day = mk.day(s, ss.m_day);
		TreeMap<Integer, Long> by = new TreeMap<Integer, Long>(Comparator.reverseOrder());
		for (long[] t : mk.ticks(day, ss.m_nMinute))
			by.merge((int) t[3], t[4], Long::sum);
		Wire.Bin g = new Wire.Bin();
		for (java.util.Map.Entry<Integer, Long> e : by.entrySet())
			g.i32(e.getKey()).i32(e.getValue());
		a.set("MaxCount", by.size()).set("BinData", s.m_sName + "|" + new Wire.Bin().i32(day.m_nPrev).i8(Market.POINTS).b64() + "|").set("Grid", g.b64())
				.set("stocktype", s.m_nType).set("NewMarketNo", s.m_nType);
		newHq(mk, s, p, a);
	}

	/**
	 * 64: bars StartPos..MaxCount counted back from the newest (0 = newest), both ends included, as
	 * the client counts them (fewer than MaxCount - StartPos + 1 tells it there are no older ones),
	 * sent oldest first. Paging asks from "held + 1", so one held bar is sent again; the client cuts at it.
	 */
	static void kline(Market mk, Market.Stock s, Wire.Packet p, Wire.Ans a) {
		int start = Math.max(0, p.getInt("StartPos", 0)), end = p.getInt("MaxCount", 100) + 1;
		if (start > 1)
			start -= 2;
		// a background refresh asks for the newest one or two; two let the client find the bar it holds
		end = Math.max(start == 0 ? 2 : start + 1, Math.min(end, 3000));
		List<Market.Bar> all = s.m_nType == Market.FUND_HB ? mk.incomeBars(s, end) : mk.bars(s, p.getInt("StockIndex", 0), p.getInt("Volume", 0), end);
		int n = all.size();
		List<Market.Bar> v = new ArrayList<Market.Bar>();
		for (int i = Math.max(0, n - end); i < n - start; i++)
			v.add(all.get(i));
		if (v.isEmpty())
			throw new Actions.Refused(-1, "没有更多的K线数据");
		int max = 0;
		Wire.Bin g = new Wire.Bin();
		for (Market.Bar b : v) {
			max = Math.max(max, b.m_nHigh);
			g.i32(b.m_nDate).i32(b.m_nOpen).i32(b.m_nHigh).i32(b.m_nLow).i32(b.m_nClose).i32(b.m_lVol);
		}
		Wire.Bin head = new Wire.Bin().i8(Market.POINTS).i8(Market.MULTIPLES).i32(max).i32(0).i64(s.m_lFloatShares / 100);
		if (s.m_nType == Market.FUND_HB) { // a money fund's head goes on with two unused fields, then the newest day's 万份收益 and 7日年化, as its last bar
			int[] in = mk.income(s, mk.session().m_day);
			head.i32(0).i32(0).i32(in[0]).i32(in[1]);
		} else if (s.isFund()) { // a fund's with its week and month change in 1/10000
			List<Market.Bar> d = mk.bars(s, 0, 0, 21);
			long c = d.get(d.size() - 1).m_nClose, c5 = d.get(Math.max(0, d.size() - 6)).m_nClose, c20 = d.get(0).m_nClose;
			head.i32((c - c5) * 10000 / c5).i32((c - c20) * 10000 / c20).i32(0).i32(0);
		}
		a.set("ErrorNo", v.size()).set("MaxCount", n).set("BeginDate", "" + v.get(0).m_nDate).set("EndDate", "" + v.get(v.size() - 1).m_nDate)
				.set("BinData", s.m_sName + "|" + head.b64()).set("Grid", g.b64()).set("NewMarketNo", s.m_nType);
		newHq(mk, s, p, a);
	}

	static String summary(Market.Quote q) {
		return String.format(Locale.ROOT, "%s 最新 %s  涨跌 %s (%s)\r\n开盘 %s  最高 %s  最低 %s\r\n成交 %d手  成交额 %s", q.m_date, Market.price(q.m_nLast),
				Market.price(q.m_nLast - q.m_nPrev), Market.pct(q.changeRate()), Market.price(q.m_nOpen), Market.price(q.m_nHigh), Market.price(q.m_nLow),
				q.m_lVol / 100, Market.money(q.m_dAmt));
	}

	static final String[] HEAD = { "名称", "最新", "涨幅", "涨跌", "总手", "总额", "振幅", "换手", "量比", "代码" };
	/** 20199: the block's fixed line is read by place (TztTableFixLineLayout: 1 最新, 2 涨幅, 3 涨跌, 5 今开, 6 最高, 7 最低, 12 换手). */
	static final String[] HEAD_BLOCK = { "名称", "最新", "涨幅", "涨跌", "总手", "今开", "最高", "最低", "昨收", "总额", "振幅", "量比", "换手", "代码" };

	/**
	 * A quote table as TableBase.getSelf reads it: ErrorNo = lines with the header, MaxCount = all
	 * rows, the code in the last column, one market type per data row and a colour per cell.
	 * AccountIndex picks the sort (see Actions.sortKey), Direction 0 up / 1 down; other sorts keep
	 * the list's order. StartPos is 1-based.
	 */
	static void table(Market mk, List<Market.Stock> list, Wire.Packet p, Wire.Ans a, boolean menuTable) {
		table(mk, HEAD, null, list, p, a, menuTable);
	}

	/** The same with a fixed first line (a block above its members, 20199) on every page, outside the sort. */
	static void table(Market mk, String[] head, Market.Stock fixed, List<Market.Stock> list, Wire.Packet p, Wire.Ans a, boolean menuTable) {
		List<Market.Quote> qs = new ArrayList<Market.Quote>();
		for (Market.Stock s : list)
			qs.add(mk.quoteOf(s));
		Comparator<Market.Quote> c = Actions.sortKey(mk, p.getInt("AccountIndex", -1));
		if (c != null)
			qs.sort(p.getInt("Direction", 1) == 0 ? c : c.reversed());
		int start = Math.max(1, p.getInt("StartPos", 1)), max = p.getInt("MaxCount", 30);
		if (max <= 0)
			max = 30;
		StringBuilder g = new StringBuilder(Table.line(head)), types = new StringBuilder();
		Wire.Bin col = new Wire.Bin().i8(0).i8(0);
		for (int i = 0; i < head.length; i++)
			col.i8(WHITE);
		int lines = 1;
		if (fixed != null) {
			row(mk, head, mk.quoteOf(fixed), g, col, types);
			lines++;
		}
		for (int i = start - 1; i < qs.size() && lines <= max; i++, lines++)
			row(mk, head, qs.get(i), g, col, types);
		a.set("ErrorNo", lines).set("MaxCount", qs.size()).set("Grid", g.toString()).set("BinData", col.b64());
		if (types.length() > 0)
			a.set("NewMarketNo", types.toString()).set("DeviceType", types.toString());
		if (menuTable)
			a.set("Direction", 2);
	}

	private static void row(Market mk, String[] head, Market.Quote q, StringBuilder g, Wire.Bin col, StringBuilder types) {
		Market.Stock s = q.m_stock;
		int ud = q.m_nLast > q.m_nPrev ? RED : q.m_nLast < q.m_nPrev ? GREEN : WHITE;
		String[] cells = new String[head.length];
		for (int i = 0; i < head.length; i++) {
			int c = WHITE;
			switch (head[i]) {
			case "名称":
				cells[i] = s.m_sName;
				break;
			case "最新":
				cells[i] = Market.price(q.m_nLast);
				c = ud;
				break;
			case "涨幅":
				cells[i] = Market.pct(q.changeRate());
				c = ud;
				break;
			case "涨跌":
				cells[i] = Market.price(q.m_nLast - q.m_nPrev);
				c = ud;
				break;
			case "总手":
				cells[i] = "" + q.m_lVol / 100;
				c = YELLOW;
				break;
			case "今开":
				cells[i] = Market.price(q.m_nOpen);
				c = q.m_nOpen > q.m_nPrev ? RED : q.m_nOpen < q.m_nPrev ? GREEN : WHITE;
				break;
			case "最高":
				cells[i] = Market.price(q.m_nHigh);
				c = q.m_nHigh > q.m_nPrev ? RED : q.m_nHigh < q.m_nPrev ? GREEN : WHITE;
				break;
			case "最低":
				cells[i] = Market.price(q.m_nLow);
				c = q.m_nLow > q.m_nPrev ? RED : q.m_nLow < q.m_nPrev ? GREEN : WHITE;
				break;
			case "昨收":
				cells[i] = Market.price(q.m_nPrev);
				break;
			case "总额":
				cells[i] = Market.money(q.m_dAmt);
				c = CYAN;
				break;
			case "振幅":
				cells[i] = Market.pct(q.amplitude());
				break;
			case "换手":
				cells[i] = s.isIndex() ? "--" : Market.pct(q.turnover());
				break;
			case "量比":
				cells[i] = String.format(Locale.ROOT, "%.2f", mk.volumeRatio(s, q) / 100.0);
				break;
			default:
				cells[i] = s.m_sCode;
				break;
			}
			col.i8(c);
		}
		g.append(Table.line(cells));
		types.append(s.m_nType).append('|');
	}
}
