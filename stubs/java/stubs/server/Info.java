/*
 * Stand-in for the firm's info (news) server, which can't be had: articles of its own, written
 * from Market's prices (market reviews at the close, big movers at the minute of the move, F10
 * company pages) plus the server's own notices.
 */
package stubs.server;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class Info {
	static final String[][] MENU = { { "yw", "财经要闻" }, { "gs", "个股动态" }, { "gg", "系统公告" } };
	static final String[][] F10 = { { "gk", "公司概况" }, { "hq", "行情回顾" }, { "zx", "个股资讯" } };
	static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
	/** The research column: the fixed menu id of the list page 1537, which the home page's 研究报告 tab opens. */
	static final String RESEARCH = "2015";

	static final class Article {
		String m_sId, m_sTitle, m_sSource = "本站", m_sText, m_sCode = "";
		LocalDateTime m_t;
	}

	private final Market m_mk;
	private final LocalDateTime m_tStart;

	Info(Market mk) {
		m_mk = mk;
		m_tStart = mk.now();
	}

	/** The last n trading days whose close is known, newest first. */
	List<LocalDate> closedDays(int n) {
		List<LocalDate> v = new ArrayList<LocalDate>();
		LocalDateTime now = m_mk.now();
		LocalDate d = now.toLocalDate();
		if (!(Market.isTradingDay(d) && now.getHour() >= 15))
			d = Market.prevTradingDay(d);
		for (; v.size() < n && Market.dayNo(d) > 0; d = Market.prevTradingDay(d))
			v.add(d);
		return v;
	}

	private String change(Market.Quote q) {
		return (q.m_nLast >= q.m_nPrev ? "+" : "") + Market.pct(q.changeRate());
	}

	private Market.Quote close(Market.Stock s, LocalDate d) {
		Market.Quote q = m_mk.quote(m_mk.day(s, d), Market.MINUTES - 1);
		q.m_stock = s;
		return q;
	}

	/** Articles of one column, newest first. */
	List<Article> column(String sMenu) {
		List<Article> v = new ArrayList<Article>();
		if (sMenu.equals("yw")) {
			for (LocalDate d : closedDays(5))
				v.add(review(d));
		} else if (sMenu.equals("gs")) {
			for (LocalDate d : moverDays())
				for (Market.Stock s : m_mk.stocksOnly()) {
					Article a = mover(s, d);
					if (a != null)
						v.add(a);
				}
		} else if (sMenu.equals(RESEARCH)) {
			List<LocalDate> days = closedDays(5);
			if (!days.isEmpty())
				for (Market.Stock s : m_mk.stocksOnly())
					v.add(research(s, days));
		} else if (sMenu.equals("gg")) {
			Article a = new Article();
			a.m_sId = "title_gg_1";
			a.m_sTitle = "交易时间与交收规则";
			a.m_t = m_tStart;
			a.m_sText = "交易日为周一至周五，交易时间 09:30-11:30、13:00-15:00。\r\n限价委托在价格达到委托价时成交，当日未成交的委托在收盘后撤销。\r\n买入的股票下一交易日起可卖（T+1）。\r\n基金申购、赎回按当日收盘后的净值确认。";
			v.add(a);
			a = new Article();
			a.m_sId = "title_gg_2";
			a.m_sTitle = "交易费用说明";
			a.m_t = m_tStart;
			a.m_sText = String.format(Locale.ROOT, "佣金按成交金额的%.3f%%收取，最低%.0f元；卖出另收%.1f%%印花税。\r\n银证转账不收费用。", Trade.FEE_RATE * 100, Trade.FEE_MIN, Trade.STAMP_RATE * 100);
			v.add(a);
		}
		return v;
	}

	Article review(LocalDate d) {
		StringBuilder t = new StringBuilder();
		String title = "【收评】";
		for (Market.Stock s : m_mk.indices()) {
			Market.Quote q = close(s, d);
			title += s.m_sName + change(q) + " ";
			t.append(String.format(Locale.ROOT, "%s收报%s点，%s，开盘%s，最高%s，最低%s，成交额%s。\r\n", s.m_sName, Market.price(q.m_nLast), change(q),
					Market.price(q.m_nOpen), Market.price(q.m_nHigh), Market.price(q.m_nLow), Market.money(q.m_dAmt)));
		}
		Market.Quote best = null, worst = null;
		int up = 0;
		for (Market.Stock s : m_mk.stocksOnly()) {
			Market.Quote q = close(s, d);
			if (q.m_nLast > q.m_nPrev)
				up++;
			if (best == null || q.changeRate() > best.changeRate())
				best = q;
			if (worst == null || q.changeRate() < worst.changeRate())
				worst = q;
		}
		t.append(String.format(Locale.ROOT, "个股方面，%d只上涨，%d只下跌或平盘。%s(%s)涨幅居前，%s；%s(%s)表现最弱，%s。", up, m_mk.stocksOnly().size() - up,
				best.m_stock.m_sName, best.m_stock.m_sCode, change(best), worst.m_stock.m_sName, worst.m_stock.m_sCode, change(worst)));
		Article a = new Article();
		a.m_sId = "title_yw_" + Market.ymd(d);
		a.m_sTitle = title.trim();
		a.m_t = d.atTime(15, 5);
		a.m_sText = t.toString();
		return a;
	}

	/** The days of the stock movers, newest first: today's session while it runs, then the last five closed days. */
	private List<LocalDate> moverDays() {
		List<LocalDate> v = closedDays(5);
		LocalDate d = m_mk.session().m_day;
		if (!v.contains(d))
			v.add(0, d);
		return v;
	}

	/** A big move's item: out at the first point of day d (today: up to the session's) at which the change reached 2%, with that point's figures. */
	private Article mover(Market.Stock s, LocalDate d) {
		Market.Session ss = m_mk.session();
		Market.Day day = m_mk.day(s, d);
		int i = 0, m = d.equals(ss.m_day) ? ss.m_nMinute : Market.MINUTES - 1;
		while (i < m && Math.abs(m_mk.quote(day, i).changeRate()) < 200)
			i++;
		Market.Quote q = m_mk.quote(day, i);
		if (Math.abs(q.changeRate()) < 200)
			return null;
		q.m_stock = s;
		int[] t = Market.pointTime(q.m_nMinute);
		Article a = new Article();
		a.m_sId = "title_gs_" + Market.ymd(d) + "_" + s.m_sCode;
		a.m_sCode = s.m_sCode;
		a.m_sTitle = s.m_sName + "(" + s.m_sCode + ")" + (q.m_nLast > q.m_nPrev ? "大涨" : "大跌") + Market.pct(Math.abs(q.changeRate()));
		a.m_t = d.atTime(t[0], t[1]);
		a.m_sText = String.format(Locale.ROOT, "%s %02d:%02d %s(%s)报%s元，%s。当日开盘%s元，最高%s元，最低%s元，振幅%s，成交%d手，成交额%s，换手率%s。", DAY.format(d), t[0], t[1],
				s.m_sName, s.m_sCode, Market.price(q.m_nLast), change(q), Market.price(q.m_nOpen), Market.price(q.m_nHigh), Market.price(q.m_nLow), Market.pct(q.amplitude()),
				q.m_lVol / 100, Market.money(q.m_dAmt), Market.pct(q.turnover()));
		return a;
	}

	/** A research note on a stock's trading days (newest first): the change over them gives the rating. */
	private Article research(Market.Stock s, List<LocalDate> days) {
		Market.Quote last = close(s, days.get(0)), first = close(s, days.get(days.size() - 1));
		long r = Math.round((last.m_nLast - first.m_nPrev) * 10000.0 / first.m_nPrev);
		String rating = r >= 300 ? "增持" : r <= -300 ? "减持" : "中性";
		Article a = new Article();
		a.m_sId = "title_" + RESEARCH + "_" + Market.ymd(days.get(0)) + "_" + s.m_sCode;
		a.m_sCode = s.m_sCode;
		a.m_sTitle = s.m_sName + "(" + s.m_sCode + ")研究报告：" + rating;
		a.m_t = days.get(0).atTime(16, 0);
		a.m_sText = String.format(Locale.ROOT, "%s(%s)，所属行业：%s。近%d个交易日股价由%s元至%s元，累计%s%s，最近一日换手率%s。综合近期走势，给予“%s”评级。", s.m_sName, s.m_sCode,
				s.m_sIndustry, days.size(), Market.price(first.m_nPrev), Market.price(last.m_nLast), r >= 0 ? "上涨" : "下跌", Market.pct(Math.abs(r)),
				Market.pct(last.turnover()), rating);
		return a;
	}

	/** F10 items of one section for a stock, newest first. */
	List<Article> f10(Market.Stock s, String sSection) {
		List<Article> v = new ArrayList<Article>();
		if (sSection.equals("gk")) {
			Article a = new Article();
			a.m_sId = "f10_gk_" + s.m_sCode;
			a.m_sCode = s.m_sCode;
			a.m_sTitle = "公司概况";
			a.m_t = m_tStart;
			a.m_sText = profile(s);
			v.add(a);
		} else if (sSection.equals("hq")) {
			for (LocalDate d : closedDays(5)) {
				Market.Quote q = close(s, d);
				Article a = new Article();
				a.m_sId = "f10_hq_" + Market.ymd(d) + "_" + s.m_sCode;
				a.m_sCode = s.m_sCode;
				a.m_sTitle = "行情回顾";
				a.m_t = d.atTime(15, 0);
				a.m_sText = String.format(Locale.ROOT, "昨收 %s\r\n开盘 %s\r\n最高 %s\r\n最低 %s\r\n收盘 %s (%s)\r\n成交量 %d手\r\n成交额 %s", Market.price(q.m_nPrev),
						Market.price(q.m_nOpen), Market.price(q.m_nHigh), Market.price(q.m_nLow), Market.price(q.m_nLast), change(q), q.m_lVol / 100,
						Market.money(q.m_dAmt));
				v.add(a);
			}
		} else if (sSection.equals("zx")) {
			for (LocalDate d : moverDays()) {
				Article a = mover(s, d);
				if (a != null)
					v.add(a);
			}
		}
		return v;
	}

	String profile(Market.Stock s) {
		if (s.isIndex())
			return s.m_sName + "(" + s.m_sCode + ")\r\n" + (s.isSH() ? "上海" : "深圳") + "市场综合指数，基点 " + Market.price(s.m_nBase) + "。";
		return String.format(Locale.ROOT, "证券代码：%s\r\n证券简称：%s\r\n上市市场：%s\r\n所属行业：%s\r\n流通股本：%.2f亿股\r\n总股本：%.2f亿股\r\n每手股数：100", s.m_sCode, s.m_sName,
				s.isSH() ? "上海证券交易所" : "深圳证券交易所", s.m_sIndustry, s.m_lFloatShares / 1e8, s.m_lFloatShares * 1.25 / 1e8);
	}

	/** Finds an article by id in any column or F10 section. */
	Article find(String id) {
		if (id == null)
			return null;
		id = id.trim();
		String[] p = id.split("_");
		if (p.length < 2)
			return null;
		List<Article> v = new ArrayList<Article>();
		if (p[0].equals("title"))
			v = column(p[1]);
		else if (p[0].equals("f10") && p.length >= 3) {
			Market.Stock s = m_mk.find(p[p.length - 1]);
			if (s != null)
				v = f10(s, p[1]);
		}
		for (Article a : v)
			if (a.m_sId.equals(id))
				return a;
		return null;
	}
}
