/*
 * Stand-in for the firm's quote (HQ) server data, which can't be had: a few stocks and indices of
 * its own, and the funds Trade sells, whose prices are computed from a seed and the clock. Trading
 * days are Monday to Friday, sessions 09:30-11:30 and 13:00-15:00; a day has 241 minute points
 * (09:30 is point 0). Prices are integers in 1/1000 yuan with 2 decimals shown; volumes are in shares.
 */
package stubs.server;

import java.time.Clock;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Market {
	/** FUND and FUND_HB are the out-of-exchange fund types (场外基金, 场外货币) of the funds Trade sells. */
	static final int SH_INDEX = 4352, SH_A = 4353, SZ_INDEX = 4608, SZ_A = 4609, BLOCK = 18017, FUND = 17921, FUND_HB = 17924;
	static final int POINTS = 2, MULTIPLES = 3, TICK = 10, MINUTES = 241;
	/** The day chain starts here; each day's close is the next day's previous close. */
	static final LocalDate EPOCH = LocalDate.of(2022, 1, 3);

	static final class Stock {
		final String m_sCode, m_sName, m_sPinyin, m_sIndustry;
		final int m_nType, m_nBase;
		final long m_lFloatShares, m_lMinuteVol;

		Stock(String code, String name, String py, int type, int base, long floatShares, long minuteVol, String industry) {
			m_sCode = code;
			m_sName = name;
			m_sPinyin = py;
			m_nType = type;
			m_nBase = base;
			m_lFloatShares = floatShares;
			m_lMinuteVol = minuteVol;
			m_sIndustry = industry;
		}

		boolean isIndex() {
			return m_nType == SH_INDEX || m_nType == SZ_INDEX;
		}

		/** The one-byte type used inside the binary quote blobs (0x11 = 沪A, 0x10 = 沪指 …). */
		int blobType() {
			return m_nType >> 8 == 0x11 ? 0x10 | (m_nType & 0xf) : 0x20 | (m_nType & 0xf);
		}

		boolean isFund() {
			return m_nType == FUND || m_nType == FUND_HB;
		}

		boolean isSH() {
			return (m_nType >> 8) == 0x11;
		}
	}

	/** One day of minute points, computed from the previous close. */
	static final class Day {
		LocalDate m_date;
		int m_nPrev;
		final int[] m_px = new int[MINUTES];
		final long[] m_vol = new long[MINUTES];
		final double[] m_amt = new double[MINUTES];
	}

	/** A summary over points 0..m of one day. */
	static final class Quote {
		Stock m_stock;
		LocalDate m_date;
		int m_nMinute, m_nPrev, m_nOpen, m_nHigh, m_nLow, m_nLast;
		long m_lVol, m_lInner, m_lOuter, m_lLastVol;
		double m_dAmt;

		int upLimit() {
			return roundTick(m_nPrev * 1.1);
		}

		int downLimit() {
			return roundTick(m_nPrev * 0.9);
		}

		/** Change in 1/10000 (500 = 5.00%). */
		long changeRate() {
			return m_nPrev == 0 ? 0 : Math.round((m_nLast - m_nPrev) * 10000.0 / m_nPrev);
		}

		long amplitude() {
			return m_nPrev == 0 ? 0 : Math.round((m_nHigh - m_nLow) * 10000.0 / m_nPrev);
		}

		long turnover() {
			return m_stock.isIndex() ? 0 : Math.round(m_lVol * 10000.0 / m_stock.m_lFloatShares);
		}

		/** Five bid and five ask levels around the last price: {price, volume} pairs, bid1 first. */
		long[][] book(Market mk) {
			long[][] b = new long[10][2];
			for (int k = 0; k < 5; k++) {
				int bid = m_nLast - TICK * k, ask = m_nLast + TICK * (k + 1);
				long h = mk.hash(m_stock, m_date.toEpochDay(), m_nMinute * 16 + k);
				if (bid >= downLimit())
					b[k] = new long[] { bid, lot(m_stock.m_lMinuteVol * (0.1 + unit(h))) };
				h = mk.hash(m_stock, m_date.toEpochDay(), m_nMinute * 16 + 8 + k);
				if (ask <= upLimit())
					b[5 + k] = new long[] { ask, lot(m_stock.m_lMinuteVol * (0.1 + unit(h))) };
			}
			return b;
		}
	}

	/** Where the market clock stands: the session day shown and its last point, and whether trading is on. */
	static final class Session {
		LocalDate m_day;
		int m_nMinute;
		boolean m_bOpen;
	}

	final List<Stock> m_vStocks = new ArrayList<Stock>();
	/** The government bond of the repo business (RepoActions): found, quoted and held like a stock, but in no list of stocks. */
	final Stock m_bond = new Stock(RepoActions.BOND, RepoActions.BOND_NAME, "", SH_A, 101200, 100000000L, 20000, "债券");
	private final long m_lSeed;
	private final Clock m_clock;
	/** Per stock: close of each trading day from EPOCH on (index = trading-day number). */
	private final Map<Stock, List<int[]>> m_mDaily = new HashMap<Stock, List<int[]>>();
	private List<Stock> m_vBlocks;

	Market(long seed, Clock clock) {
		m_lSeed = seed;
		m_clock = clock;
		m_vStocks.add(new Stock("1A0001", "上证综指", "SZZZ", SH_INDEX, 3100000, 0, 4000000, "指数"));
		m_vStocks.add(new Stock("2A01", "深证成指", "SZCZ", SZ_INDEX, 10500000, 0, 5000000, "指数"));
		m_vStocks.add(new Stock("600100", "华光科技", "HGKJ", SH_A, 12500, 800000000L, 60000, "电子"));
		m_vStocks.add(new Stock("600200", "东海银行", "DHYH", SH_A, 8200, 1500000000L, 150000, "银行"));
		m_vStocks.add(new Stock("601300", "北辰能源", "BCNY", SH_A, 21300, 600000000L, 50000, "能源"));
		m_vStocks.add(new Stock("603400", "青山医药", "QSYY", SH_A, 35600, 200000000L, 20000, "医药"));
		m_vStocks.add(new Stock("000500", "南岭地产", "NLDC", SZ_A, 6800, 900000000L, 90000, "地产"));
		m_vStocks.add(new Stock("002600", "天宇电子", "TYDZ", SZ_A, 18900, 300000000L, 30000, "电子"));
		m_vStocks.add(new Stock("300700", "星河软件", "XHRJ", SZ_A, 42100, 150000000L, 15000, "软件"));
	}

	Stock find(String code) {
		if (code == null)
			return null;
		code = code.trim();
		for (Stock s : m_vStocks)
			if (s.m_sCode.equalsIgnoreCase(code))
				return s;
		return m_bond.m_sCode.equals(code) ? m_bond : null;
	}

	List<Stock> stocksOnly() {
		List<Stock> v = new ArrayList<Stock>();
		for (Stock s : m_vStocks)
			if (!s.isIndex() && !s.isFund())
				v.add(s);
		return v;
	}

	/**
	 * The industry blocks (type BLOCK, codes BK0001 … in the order the stocks name their
	 * industries): each is kept like an index from 1000.00, with its members' float shares and
	 * minute volume.
	 */
	synchronized List<Stock> blocks() {
		if (m_vBlocks == null) {
			m_vBlocks = new ArrayList<Stock>();
			for (Stock s : stocksOnly())
				if (blockOf(s) == null) { // blockOf sees the list built so far
					long fl = 0, mv = 0;
					for (Stock x : stocksOnly())
						if (x.m_sIndustry.equals(s.m_sIndustry)) {
							fl += x.m_lFloatShares;
							mv += x.m_lMinuteVol;
						}
					m_vBlocks.add(new Stock(String.format(Locale.ROOT, "BK%04d", m_vBlocks.size() + 1), s.m_sIndustry, "", BLOCK, 1000000, fl, mv, s.m_sIndustry));
				}
		}
		return m_vBlocks;
	}

	/** The block of a stock's industry. */
	Stock blockOf(Stock s) {
		for (Stock b : blocks())
			if (b.m_sIndustry.equals(s.m_sIndustry))
				return b;
		return null;
	}

	/** The member stocks of a block. */
	List<Stock> members(Stock block) {
		List<Stock> v = new ArrayList<Stock>();
		for (Stock s : stocksOnly())
			if (s.m_sIndustry.equals(block.m_sIndustry))
				v.add(s);
		return v;
	}

	List<Stock> indices() {
		List<Stock> v = new ArrayList<Stock>();
		for (Stock s : m_vStocks)
			if (s.isIndex())
				v.add(s);
		return v;
	}

	LocalDateTime now() {
		return LocalDateTime.now(m_clock);
	}

	static boolean isTradingDay(LocalDate d) {
		return d.getDayOfWeek() != DayOfWeek.SATURDAY && d.getDayOfWeek() != DayOfWeek.SUNDAY;
	}

	static LocalDate prevTradingDay(LocalDate d) {
		do
			d = d.minusDays(1);
		while (!isTradingDay(d));
		return d;
	}

	Session session() {
		LocalDateTime t = now();
		Session s = new Session();
		int hm = t.getHour() * 60 + t.getMinute();
		LocalDate d = t.toLocalDate();
		if (!isTradingDay(d) || hm < 9 * 60 + 30) {
			s.m_day = isTradingDay(d) ? prevTradingDay(d) : prevTradingDay(d.plusDays(1));
			s.m_nMinute = MINUTES - 1;
		} else {
			s.m_day = d;
			s.m_nMinute = pointAt(hm);
			s.m_bOpen = hm < 11 * 60 + 30 || (hm >= 13 * 60 && hm < 15 * 60);
		}
		return s;
	}

	/** The point of clock time hm (minutes of the day): the first before the open, 11:30's over the break, the last after the close. */
	static int pointAt(int hm) {
		if (hm < 9 * 60 + 30)
			return 0;
		if (hm < 11 * 60 + 30)
			return hm - (9 * 60 + 30);
		if (hm < 13 * 60)
			return 120;
		if (hm < 15 * 60)
			return 120 + hm - 13 * 60;
		return MINUTES - 1;
	}

	/** Clock time of point i: 0..120 from 09:30, then 13:01..15:00. */
	static int[] pointTime(int i) {
		int hm = i <= 120 ? 9 * 60 + 30 + i : 13 * 60 + (i - 120);
		return new int[] { hm / 60, hm % 60 };
	}

	// ---- deterministic randomness ----

	long hash(Stock s, long a, long b) {
		long z = m_lSeed ^ (s.m_sCode.hashCode() * 0x9E3779B97F4A7C15L) ^ (a * 0xBF58476D1CE4E5B9L) ^ (b * 0x94D049BB133111EBL);
		z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
		z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
		return z ^ (z >>> 31);
	}

	static double unit(long h) {
		return (h >>> 11) * 0x1.0p-53;
	}

	static int roundTick(double v) {
		return (int) Math.round(v / TICK) * TICK;
	}

	static long lot(double v) {
		return Math.max(100, Math.round(v / 100) * 100);
	}

	// ---- the day chain ----

	/** Trading-day number of d counted from EPOCH, or -1 before it. */
	static int dayNo(LocalDate d) {
		if (d.isBefore(EPOCH))
			return -1;
		long days = d.toEpochDay() - EPOCH.toEpochDay();
		long weeks = days / 7;
		int n = (int) (weeks * 5);
		LocalDate x = EPOCH.plusDays(weeks * 7);
		for (; x.isBefore(d); x = x.plusDays(1))
			if (isTradingDay(x))
				n++;
		return n;
	}

	/** Previous close of day d (the base price before EPOCH). */
	synchronized int prevClose(Stock s, LocalDate d) {
		int n = dayNo(d);
		if (n <= 0)
			return s.m_nBase;
		List<int[]> v = m_mDaily.get(s);
		if (v == null)
			m_mDaily.put(s, v = new ArrayList<int[]>());
		LocalDate x = v.isEmpty() ? EPOCH : LocalDate.ofEpochDay(v.get(v.size() - 1)[0]);
		while (v.size() < n) {
			if (!v.isEmpty())
				do
					x = x.plusDays(1);
				while (!isTradingDay(x));
			int prev = v.isEmpty() ? s.m_nBase : v.get(v.size() - 1)[1];
			Day day = path(s, x, prev);
			v.add(new int[] { (int) x.toEpochDay(), day.m_px[MINUTES - 1] });
		}
		return v.get(n - 1)[1];
	}

	Day day(Stock s, LocalDate d) {
		return path(s, d, prevClose(s, d));
	}

	private Day path(Stock s, LocalDate d, int prev) {
		Day day = new Day();
		day.m_date = d;
		day.m_nPrev = prev;
		long ed = d.toEpochDay();
		double vol = s.isIndex() ? 0.0015 : 0.003, drift = (unit(hash(s, ed, 999)) - 0.5) * 0.00008;
		double lo = prev * 0.9, hi = prev * 1.1;
		double p = prev * (1 + (unit(hash(s, ed, 998)) - 0.5) * 0.02);
		for (int i = 0; i < MINUTES; i++) {
			if (i > 0)
				p = p * (1 + (unit(hash(s, ed, i)) - 0.5) * vol + drift - 0.00005 * Math.log(p / s.m_nBase));
			p = Math.max(lo, Math.min(hi, p));
			day.m_px[i] = Math.max(TICK, Math.min(roundTick(hi), Math.max(roundTick(lo), roundTick(p))));
			double shape = i == 0 ? 4 : (i < 30 || i > 210 ? 1.6 : 1.0);
			day.m_vol[i] = lot(s.m_lMinuteVol * shape * (0.4 + unit(hash(s, ed, 1000 + i))));
			// an index or block has no share price: its turnover uses an average price of 12 yuan a share
			day.m_amt[i] = day.m_vol[i] * (s.isIndex() || s.m_nType == BLOCK ? 12.0 : day.m_px[i] / 1000.0);
		}
		return day;
	}


	Quote quote(Day day, int m) {
		Quote q = new Quote();
		q.m_date = day.m_date;
		q.m_nMinute = m;
		q.m_nPrev = day.m_nPrev;
		q.m_nOpen = q.m_nHigh = q.m_nLow = day.m_px[0];
		for (int i = 0; i <= m; i++) {
			q.m_nHigh = Math.max(q.m_nHigh, day.m_px[i]);
			q.m_nLow = Math.min(q.m_nLow, day.m_px[i]);
			q.m_lVol += day.m_vol[i];
			q.m_dAmt += day.m_amt[i];
			if (i > 0 && day.m_px[i] < day.m_px[i - 1])
				q.m_lInner += day.m_vol[i];
			else
				q.m_lOuter += day.m_vol[i];
		}
		q.m_nLast = day.m_px[m];
		q.m_lLastVol = lot(day.m_vol[m] / 7.0);
		return q;
	}

	/** The stock's quote at the session point. */
	Quote quoteOf(Stock s) {
		Session ss = session();
		Quote q = quote(day(s, ss.m_day), ss.m_nMinute);
		q.m_stock = s;
		return q;
	}

	/** The day's highest and lowest price between points a and b (both included). */
	int[] range(Stock s, LocalDate d, int a, int b) {
		Day day = day(s, d);
		int hi = 0, lo = Integer.MAX_VALUE;
		for (int i = Math.max(0, a); i <= Math.min(b, MINUTES - 1); i++) {
			hi = Math.max(hi, day.m_px[i]);
			lo = Math.min(lo, day.m_px[i]);
		}
		return new int[] { lo, hi };
	}

	/** 量比: today's volume against the average of the last five days at the same point. */
	long volumeRatio(Stock s, Quote q) {
		long sum = 0;
		LocalDate d = q.m_date;
		for (int k = 0; k < 5; k++) {
			d = prevTradingDay(d);
			Day p = day(s, d);
			for (int i = 0; i <= q.m_nMinute; i++)
				sum += p.m_vol[i];
		}
		return sum == 0 ? 0 : Math.round(q.m_lVol * 100.0 * 5 / sum);
	}

	static String price(long v) {
		return String.format(Locale.ROOT, "%.2f", v / 1000.0);
	}

	static String pct(long v) {
		return String.format(Locale.ROOT, "%.2f%%", v / 100.0);
	}

	static String money(double yuan) {
		if (Math.abs(yuan) >= 1e8)
			return String.format(Locale.ROOT, "%.2f亿", yuan / 1e8);
		if (Math.abs(yuan) >= 1e4)
			return String.format(Locale.ROOT, "%.2f万", yuan / 1e4);
		return String.format(Locale.ROOT, "%.2f", yuan);
	}

	// ---- K-line bars ----

	/** One bar: date label, open, high, low, close, volume in hands. */
	static final class Bar {
		int m_nDate, m_nOpen, m_nHigh, m_nLow, m_nClose;
		long m_lVol;

		void add(int o, int h, int l, int c, long v, int date) {
			if (m_lVol == 0 && m_nOpen == 0) {
				m_nOpen = o;
				m_nHigh = h;
				m_nLow = l;
			}
			m_nHigh = Math.max(m_nHigh, h);
			m_nLow = Math.min(m_nLow, l);
			m_nClose = c;
			m_lVol += v;
			m_nDate = date;
		}
	}

	static int ymd(LocalDate d) {
		return d.getYear() * 10000 + d.getMonthValue() * 100 + d.getDayOfMonth();
	}

	/**
	 * Bars of one cycle (0 day, 1 5min, 2 15min, 3 30min, 4 60min, 5 week, 6 month, 7 N days,
	 * 8 N minutes, 9 1min), newest last, at most nWant of them ending at the session point.
	 */
	List<Bar> bars(Stock s, int nCycle, int nN, int nWant) {
		Session ss = session();
		List<Bar> out = new ArrayList<Bar>();
		int nMin = nCycle == 1 ? 5 : nCycle == 2 ? 15 : nCycle == 3 ? 30 : nCycle == 4 ? 60 : nCycle == 9 ? 1 : nCycle == 8 ? Math.max(1, nN) : 0;
		LocalDate d = ss.m_day;
		if (nMin > 0) {
			// minute bars, walked back day by day
			for (int guard = 0; out.size() < nWant && guard < 400 && dayNo(d) >= 0; guard++, d = prevTradingDay(d)) {
				Day day = day(s, d);
				int m = d.equals(ss.m_day) ? ss.m_nMinute : MINUTES - 1;
				List<Bar> v = new ArrayList<Bar>();
				Bar b = null;
				for (int i = 1; i <= m; i++) {
					int slot = (i - 1) / nMin;
					if (b == null || slot != v.size() - 1) {
						v.add(b = new Bar());
						b.m_nOpen = day.m_px[i - 1];
						b.m_nHigh = b.m_nLow = b.m_nOpen;
					}
					int[] t = pointTime(i);
					b.add(b.m_nOpen, day.m_px[i], day.m_px[i], day.m_px[i], day.m_vol[i] / 100 + (i == 1 ? day.m_vol[0] / 100 : 0),
							d.getMonthValue() * 1000000 + d.getDayOfMonth() * 10000 + t[0] * 100 + t[1]);
				}
				out.addAll(0, v);
			}
		} else {
			int nDays = nCycle == 7 ? Math.max(1, nN) : 1;
			Bar b = null;
			int key = Integer.MIN_VALUE, count = 0;
			for (int guard = 0; out.size() < nWant + 1 && guard < 5000 && dayNo(d) >= 0; guard++, d = prevTradingDay(d)) {
				Day day = day(s, d);
				Quote q = quote(day, d.equals(ss.m_day) ? ss.m_nMinute : MINUTES - 1);
				int k = nCycle == 5 ? (int) ((d.toEpochDay() + 3) / 7) : nCycle == 6 ? d.getYear() * 12 + d.getMonthValue() : nCycle == 7 ? count++ / nDays : key + 1;
				if (b == null || k != key) {
					out.add(0, b = new Bar());
					b.m_nDate = ymd(d);
					b.m_nClose = q.m_nLast;
					b.m_nHigh = q.m_nHigh;
					b.m_nLow = q.m_nLow;
					key = k;
				}
				// walking backwards: the older day gives the open, the newest keeps the close and date
				b.m_nOpen = q.m_nOpen;
				b.m_nHigh = Math.max(b.m_nHigh, q.m_nHigh);
				b.m_nLow = Math.min(b.m_nLow, q.m_nLow);
				b.m_lVol += q.m_lVol / 100;
			}
			if (out.size() > nWant)
				out.remove(0); // the oldest may be cut short
		}
		while (out.size() > nWant)
			out.remove(0);
		return out;
	}

	/**
	 * A money fund's figures of trading day d: {万份收益 in 1/1000 yuan, 7日年化 in 1/1000 %}. The
	 * annual rate, 1.8% to 2.5%, is a level a week from the seed plus a little a day; a Friday's
	 * 万份收益 covers the weekend too, so the last five trading days make the seven days of 7日年化.
	 */
	int[] income(Stock s, LocalDate d) {
		long sum = 0, first = 0;
		for (int k = 0; k < 5; k++, d = prevTradingDay(d)) {
			long ed = d.toEpochDay();
			double rate = 0.018 + 0.006 * unit(hash(s, ed / 7, 996)) + 0.001 * unit(hash(s, ed, 997));
			long w = Math.round(10000 * 1000 * rate / 365 * (d.getDayOfWeek() == DayOfWeek.FRIDAY ? 3 : 1));
			if (k == 0)
				first = w;
			sum += w;
		}
		return new int[] { (int) first, (int) Math.round(sum * 365 / 700.0) };
	}

	/**
	 * A money fund's history as TechCanvas reads it, one bar a trading day (whatever the cycle),
	 * newest last, at most nWant: the day's 万份收益 as open, high, low and close, its 7日年化 as
	 * the volume (the total).
	 */
	List<Bar> incomeBars(Stock s, int nWant) {
		List<Bar> out = new ArrayList<Bar>();
		for (LocalDate d = session().m_day; out.size() < nWant && dayNo(d) >= 0; d = prevTradingDay(d)) {
			int[] in = income(s, d);
			Bar b = new Bar();
			b.m_nDate = ymd(d);
			b.m_nOpen = b.m_nHigh = b.m_nLow = b.m_nClose = in[0];
			b.m_lVol = in[1];
			out.add(0, b);
		}
		return out;
	}

	/** The trend (minute) points of day d up to point m: price, average price and volume in hands. */
	long[][] trend(Day day, int m) {
		long[][] v = new long[m + 1][3];
		long vol = 0;
		double sum = 0;
		for (int i = 0; i <= m; i++) {
			vol += day.m_vol[i];
			sum += (double) day.m_vol[i] * day.m_px[i];
			v[i][0] = day.m_px[i];
			v[i][1] = vol == 0 ? day.m_px[i] : Math.round(sum / vol);
			v[i][2] = day.m_vol[i] / 100;
		}
		return v;
	}

	/** Ticks: three per minute point at :00, :20 and :40 — {hour, minute, second, price, volume, side 0/1 buy/2 sell}. */
	List<long[]> ticks(Day day, int m) {
		List<long[]> v = new ArrayList<long[]>();
		int last = day.m_nPrev;
		for (int i = 0; i <= m; i++) {
			int from = i == 0 ? day.m_px[0] : day.m_px[i - 1], to = day.m_px[i];
			int[] t = pointTime(i);
			long rest = day.m_vol[i];
			for (int k = 0; k < 3; k++) {
				int p = k == 2 ? to : roundTick(from + (to - from) * (k + 1) / 3.0);
				long vol = k == 2 ? rest : Math.min(rest, lot(day.m_vol[i] / 3.0));
				rest -= vol;
				if (vol <= 0)
					continue;
				v.add(new long[] { t[0], t[1], k * 20, p, vol, p > last ? 1 : p < last ? 2 : 0 });
				last = p;
			}
		}
		return v;
	}

	/** Search by code or pinyin initials, prefix first, then contained. */
	List<Stock> search(String key) {
		List<Stock> v = new ArrayList<Stock>();
		key = key == null ? "" : key.trim().toUpperCase(Locale.ROOT);
		if (key.isEmpty())
			return v;
		for (int pass = 0; pass < 2; pass++)
			for (Stock s : m_vStocks) {
				boolean hit = pass == 0 ? s.m_sCode.startsWith(key) || s.m_sPinyin.startsWith(key) || s.m_sName.startsWith(key)
						: s.m_sCode.contains(key) || s.m_sPinyin.contains(key) || s.m_sName.contains(key);
				if (hit && !v.contains(s))
					v.add(s);
			}
		return v;
	}
}
