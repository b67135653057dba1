/*
 * Stand-in for the firm's quote (HQ), trade, info and balance servers, which can't be had: turns
 * one protocol-2013 request into its answer, with the field names the client's screens read.
 * Every answer carries Action and ErrorNo; unknown actions get ErrorNo -1 and a message naming
 * the action.
 */
package stubs.server;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.IntSupplier;

final class Actions {
	/** Date of the stock list sent by 41059; 41056 from an older date gets it again. */
	static final String CODE_LIST_DATE = "20240102";
	static final String MENU_VERSION = "1";

	final Market m_mk;
	final Trade m_tr;
	final Info m_info;
	/** Server self-stock lists by mobile number ("" before the SMS login). */
	final Map<String, List<String>> m_mSelf = new HashMap<String, List<String>>();
	final Map<String, String> m_mDevices = new HashMap<String, String>();
	final InfoActions m_kd;
	final ShellActions m_shell = new ShellActions(this);
	final ExchangeActions m_exchange = new ExchangeActions(this);
	final FuturesActions m_futures = new FuturesActions(this);
	private final IntSupplier m_connections;

	Actions(Market mk, Trade tr, Info info, IntSupplier connections) {
		m_mk = mk;
		m_tr = tr;
		m_info = info;
		m_kd = new InfoActions(info);
		m_connections = connections;
	}

	/** Signals a refused request: the text goes out as ErrorMessage with a negative ErrorNo. */
	static final class Refused extends RuntimeException {
		private static final long serialVersionUID = 1L;
		final int m_nErrorNo;

		Refused(int errorNo, String msg) {
			super(msg);
			m_nErrorNo = errorNo;
		}
	}

	synchronized Wire.Ans handle(Wire.Packet p) {
		Wire.Ans a = new Wire.Ans();
		int action = p.m_nAction;
		try {
			dispatch(action, p, a);
			if (a.get("ErrorNo").isEmpty())
				a.set("ErrorNo", 0);
		} catch (Refused e) {
			a = new Wire.Ans().set("ErrorNo", e.m_nErrorNo).set("ErrorMessage", e.getMessage());
		} catch (IllegalStateException e) {
			a = new Wire.Ans().set("ErrorNo", -1).set("ErrorMessage", e.getMessage());
		}
		a.set("Action", action);
		return a;
	}

	private void dispatch(int action, Wire.Packet p, Wire.Ans a) {
		if (QuoteActions.handles(action)) {
			QuoteActions.run(this, action, p, a);
			return;
		}
		switch (action) {
		// ---- start-up, balance, push registration ----
		case 2:
			m_shell.balance(p, a);
			return;
		case 20190:
			menu(a);
			return;
		case 41059:
		case 41056:
			codeList(p, a, action == 41056);
			return;
		case 20401:
			keyIndex(a);
			return;
		case 44802:
			String key = p.get("MobileCode") + "/" + p.get("Hardno") + "/" + p.get("iphonekey");
			String id = m_mDevices.get(key);
			if (id == null)
				m_mDevices.put(key, id = String.format(Locale.ROOT, "D%07d", m_mDevices.size() + 1));
			a.set("uniqueid", id);
			return;
		case 44804:
		case 44801:
			a.set("ErrorNo", 0);
			return;
		case 213:
			a.set("MaxCount", StubServer.MAX_LINKS).set("Volume", m_connections.getAsInt());
			return;
		case 25026:
			a.set("Server", "127.0.0.1&");
			return;
		// ---- quotes ----
		case 43:
			Quotes.quote(m_mk, stock(p), p, a);
			return;
		case 20109:
			Quotes.trend(m_mk, m_info, stock(p), p, a);
			return;
		case 44:
			Quotes.ticks(m_mk, stock(p), p, a);
			return;
		case 35:
			Quotes.priceTable(m_mk, stock(p), p, a);
			return;
		case 37:
			Market.Stock s = stock(p);
			a.set("BinData", s.m_sName).set("NewMarketNo", s.m_nType).set("Grid", m_info.profile(s) + "\r\n\r\n" + Quotes.summary(m_mk.quoteOf(s)));
			return;
		case 64:
			Quotes.kline(m_mk, stock(p), p, a);
			return;
		case 32:
			search(p, a);
			return;
		case 60:
			Quotes.table(m_mk, listOf(p.get("Grid")), p, a, false);
			return;
		case 89:
			Quotes.table(m_mk, p.get("ErrorNo").equals("0") ? self(p) : m_mk.stocksOnly(), p, a, false);
			return;
		case 20191:
		case 20192:
		case 20193:
		case 20194:
		case 20195:
		case 20196:
		case 20197:
		case 20198:
		case 20199:
			Quotes.table(m_mk, action == 20196 || action == 20198 ? m_mk.indices() : byTypes(p.get("StockCode")), p, a, true);
			return;
		case 55:
			setSelf(p, a);
			return;
		case 56:
			downloadSelf(p, a);
			return;
		// ---- info ----
		case 40130:
			infoCenter(p, a);
			return;
		case 81:
			f10Menu(p, a);
			return;
		case 82:
			f10Item(p, a);
			return;
		// ---- mobile (SMS) login ----
		case 44200:
			String phone = p.get("mobile_tel");
			if (!phone.matches("1\\d{10}"))
				throw new Refused(-1, "手机号码格式错误");
			m_tr.sendSms(phone);
			a.set("ErrorNo", 0);
			return;
		case 44201:
			if (AccountActions.upgrade(m_tr, p, a, true))
				return;
			String check = m_tr.checkSms(p.get("mobile_tel"), p.get("CheckKEY"));
			if (check == null)
				throw new Refused(-1, "验证码错误或已过期，请重新获取");
			a.set("ErrorNo", 0).set("password", check).set("LogVolume", 1);
			AccountActions.upgrade(m_tr, p, a, false);
			return;
		default:
			break;
		}
		// a pushed deal notice's detail (41048 of type 22) is the push service's, other pushed items the info server's
		if (InfoActions.handles(action) && !(action == 41048 && ShellActions.PUSH_DEAL.equals(p.get("type").trim()))) {
			m_kd.run(action, p, a);
			return;
		}
		if (ShellActions.handles(action)) {
			m_shell.run(action, p, a);
			return;
		}
		if (FundActions.handles(action, p)) {
			new FundActions(this, p, a).run(action);
			return;
		}
		if (m_futures.handle(action, p, a) || m_exchange.handle(action, p, a))
			return;
		if (MarginActions.handles(action)) {
			new MarginActions(this, p, a).run(action);
			return;
		}
		if (TradeActions.handles(action)) {
			new TradeActions(this, p, a).run(action);
			return;
		}
		throw new Refused(-1, "功能号[" + action + "]暂不支持");
	}

	/**
	 * The logged-in customer of the request's token (a credit login if credit, else a stock login), its
	 * orders matched up to now; without one the answer is ErrorNo -204007, which makes the client log in again.
	 */
	Trade.Customer customer(Wire.Packet p, boolean credit) {
		Trade.Session s = m_tr.session(p.get("Token"));
		if (s == null || s.m_bCredit != credit)
			throw new Refused(-204007, credit ? "信用账户未登录或登录已失效，请重新登录" : "交易未登录或登录已失效，请重新登录");
		m_tr.match(s.m_customer);
		return s.m_customer;
	}

	Market.Stock stock(Wire.Packet p) {
		Market.Stock s = m_mk.find(p.get("StockCode"));
		if (s == null)
			throw new Refused(-1, "证券代码[" + p.get("StockCode") + "]不存在");
		return s;
	}

	// ---- start-up ----

	/**
	 * The quote menu: id|parent|title|action|param|default sort|default child|its parent|flag|.
	 * Top-level ids 1 and 2 are the self-stock and recent pages; "沪深市场" opens its first child.
	 */
	void menu(Wire.Ans a) {
		String[][] rows = {
				{ "1", "0", "自选股", "1516", "", "18", "", "", "" },
				{ "2", "0", "最近浏览", "1009", "", "18", "", "", "" },
				{ "10", "0", "沪深市场", "20191", "", "1", "11", "10", "" },
				{ "11", "10", "沪深A股", "20191", Market.SH_A + "," + Market.SZ_A, "1", "", "", "" },
				{ "12", "10", "上证A股", "20191", "" + Market.SH_A, "1", "", "", "" },
				{ "13", "10", "深证A股", "20191", "" + Market.SZ_A, "1", "", "", "" },
				{ "14", "10", "大盘指数", "20198", "", "14", "", "", "" },
				{ "15", "10", "行业板块", "20196", "", "1", "", "", "" },
				{ "20", "0", "排行榜", "20191", "", "1", "21", "20", "" },
				{ "21", "20", "涨幅榜", "20191", Market.SH_A + "," + Market.SZ_A, "1", "", "", "" },
				{ "22", "20", "跌幅榜", "20191", Market.SH_A + "," + Market.SZ_A, "0", "", "", "" },
				{ "23", "20", "成交额", "20191", Market.SH_A + "," + Market.SZ_A, "9", "", "", "" },
				{ "24", "20", "换手率", "20191", Market.SH_A + "," + Market.SZ_A, "13", "", "", "" } };
		StringBuilder b = new StringBuilder();
		for (String[] r : rows)
			b.append(Table.line(r));
		a.set("ErrorNo", rows.length).set("BankIndent", MENU_VERSION).set("Volume", Integer.toHexString(b.toString().hashCode())).set("Grid", b.toString());
	}

	/** Stock dictionary for offline search: GRID market|code|name|pinyin|, bindata market|sort id|. */
	void codeList(Wire.Packet p, Wire.Ans a, boolean incremental) {
		boolean upToDate = incremental && p.get("BeginDate").compareTo(CODE_LIST_DATE) >= 0;
		StringBuilder g = new StringBuilder(), m = new StringBuilder();
		int n = 0;
		if (!upToDate) {
			for (Market.Stock s : m_mk.m_vStocks) {
				g.append(Table.line(incremental ? new String[] { "" + s.m_nType, s.m_sCode, s.m_sName, s.m_sPinyin, "1" }
						: new String[] { "" + s.m_nType, s.m_sCode, s.m_sName, s.m_sPinyin }));
				n++;
			}
			int[] types = { Market.SH_INDEX, Market.SH_A, Market.SZ_INDEX, Market.SZ_A, Market.FUND, Market.FUND_HB };
			for (int i = 0; i < types.length; i++)
				m.append(Table.line(incremental ? new String[] { "" + types[i], "" + (i + 1), "1" } : new String[] { "" + types[i], "" + (i + 1) }));
		}
		a.set("ErrorNo", 0).set("MaxCount", n).set("endDate", CODE_LIST_DATE).set("GRID", g.toString()).set("bindata", m.toString());
	}

	/** Index strip: name|涨幅|最新|涨跌|总额|代码| rows, no header, with the column fields. */
	void keyIndex(Wire.Ans a) {
		StringBuilder b = new StringBuilder(), t = new StringBuilder();
		List<Market.Stock> v = m_mk.indices();
		for (Market.Stock s : v) {
			Market.Quote q = m_mk.quoteOf(s);
			b.append(Table.line(new String[] { s.m_sName, Market.pct(q.changeRate()), Market.price(q.m_nLast), Market.price(q.m_nLast - q.m_nPrev),
					Market.money(q.m_dAmt), s.m_sCode }));
			t.append(s.m_nType).append('|');
		}
		a.set("ErrorNo", v.size()).set("MaxCount", v.size()).set("Grid", b.toString()).set("NewMarketNo", t.toString()).set("stocknameindex", 0)
				.set("updownpindex", 1).set("newpriceindex", 2).set("updownindex", 3).set("totalmindex", 4).set("stockcodeindex", 5);
	}

	// ---- search and lists ----

	void search(Wire.Packet p, Wire.Ans a) {
		List<Market.Stock> v = m_mk.search(p.get("StockCode"));
		StringBuilder b = new StringBuilder(), t = new StringBuilder();
		for (int i = 0; i < v.size() && i < 20; i++) {
			b.append(v.get(i).m_sCode).append('|').append(v.get(i).m_sName).append('|');
			t.append(v.get(i).m_nType).append('|');
		}
		a.set("ErrorNo", Math.min(v.size(), 20)).set("MaxCount", v.size());
		if (!v.isEmpty())
			a.set("BinData", b.toString()).set("DeviceType", t.toString()).set("NewMarketNo", t.toString());
	}

	/** "code|type,code|type," as the client sends its lists; unknown codes are left out. */
	List<Market.Stock> listOf(String s) {
		List<Market.Stock> v = new ArrayList<Market.Stock>();
		for (String item : s.split("[,;]")) {
			String code = item.contains("|") ? item.substring(0, item.indexOf('|')) : item;
			Market.Stock st = m_mk.find(code);
			if (st != null && !v.contains(st))
				v.add(st);
		}
		return v;
	}

	List<Market.Stock> byTypes(String param) {
		List<Market.Stock> v = new ArrayList<Market.Stock>();
		for (Market.Stock s : m_mk.stocksOnly())
			if (param.trim().isEmpty() || ("," + param + ",").contains("," + s.m_nType + ","))
				v.add(s);
		return v;
	}

	List<Market.Stock> self(Wire.Packet p) {
		List<Market.Stock> v = new ArrayList<Market.Stock>();
		for (String c : selfCodes(p))
			v.add(m_mk.find(c));
		return v;
	}

	List<String> selfCodes(Wire.Packet p) {
		String key = p.get("MobileCode");
		List<String> v = m_mSelf.get(key);
		if (v == null)
			m_mSelf.put(key, v = new ArrayList<String>());
		return v;
	}

	/** 55: Direction 0 add, 1 delete, 2 replace with the client's list, 3 merge both and send the result. */
	void setSelf(Wire.Packet p, Wire.Ans a) {
		List<String> v = selfCodes(p);
		List<Market.Stock> in = listOf(p.get("Grid"));
		int dir = p.getInt("Direction", 0);
		if (dir == 2)
			v.clear();
		for (Market.Stock s : in) {
			if (dir == 1)
				v.remove(s.m_sCode);
			else if (!v.contains(s.m_sCode))
				v.add(dir == 0 ? 0 : v.size(), s.m_sCode);
		}
		a.set("ErrorNo", v.size()).set("MaxCount", v.size());
		if (dir == 3)
			a.set("Grid", selfRows(v));
		else
			a.set("ErrorMessage", (dir == 0 ? "添加自选股成功" : dir == 1 ? "删除自选股成功" : "上传自选股成功") + "，共" + v.size() + "只");
	}

	void downloadSelf(Wire.Packet p, Wire.Ans a) {
		List<String> v = selfCodes(p);
		a.set("ErrorNo", v.size()).set("MaxCount", v.size());
		if (!v.isEmpty())
			a.set("Grid", selfRows(v));
	}

	private String selfRows(List<String> v) {
		StringBuilder b = new StringBuilder();
		for (String c : v) {
			Market.Stock s = m_mk.find(c);
			b.append(Table.line(new String[] { s.m_sName, s.m_sCode, "" + s.m_nType }));
		}
		return b.toString();
	}

	// ---- info ----

	/** 40130: no menu id gives the columns, a column id its articles, an article id ("title_…") the article, an online-service question its answer. */
	void infoCenter(Wire.Packet p, Wire.Ans a) {
		String menu = p.get("menu_id").trim();
		String[] q = ShellActions.question(menu);
		if (q != null) {
			a.set("bmenu", 0).set("ErrorNo", 1).set("MaxCount", 1).set("title", q[1]).set("Grid", q[2]);
			return;
		}
		if (menu.contains("title")) {
			Info.Article art = m_info.find(menu);
			if (art == null)
				throw new Refused(-1, "该资讯不存在或已过期");
			a.set("bmenu", 0).set("ErrorNo", 1).set("MaxCount", 1).set("title", art.m_sTitle).set("date", art.m_t.format(Trade.YMD) + " " + art.m_t.format(Trade.HMS))
					.set("AccountList", art.m_sSource).set("Grid", art.m_sText);
			return;
		}
		int start = Math.max(1, p.getInt("StartPos", 1)), max = p.getInt("maxcount", 20);
		List<String[]> rows = new ArrayList<String[]>();
		if (menu.isEmpty() || menu.equals("null") || menu.equals("-1")) {
			for (String[] m : Info.MENU)
				rows.add(new String[] { m[0], m[1], "", "", "", "", "" });
			a.set("bmenu", 1);
		} else {
			for (Info.Article art : m_info.column(menu))
				rows.add(new String[] { art.m_sId, art.m_sTitle, art.m_sSource, menu, "", art.m_sCode, art.m_t.format(Info.DAY) });
			a.set("bmenu", 0);
		}
		if (rows.isEmpty())
			throw new Refused(-1, "该栏目下暂无资讯");
		StringBuilder b = new StringBuilder();
		int n = 0;
		for (int i = start - 1; i < rows.size() && n < max; i++, n++) {
			rows.get(i)[4] = start > 1 ? "0" : "1"; // "0" makes the client append this page to the one shown
			b.append(Table.line(rows.get(i)));
		}
		a.set("ErrorNo", n).set("MaxCount", rows.size()).set("Grid", b.toString());
	}

	/** 81: the F10 sections of a stock, id|title|…|…|id|. */
	void f10Menu(Wire.Packet p, Wire.Ans a) {
		Market.Stock s = stock(p);
		StringBuilder b = new StringBuilder();
		for (String[] f : Info.F10)
			b.append(Table.line(new String[] { f[0], f[1], s.m_sCode, "", f[0] }));
		a.set("ErrorNo", Info.F10.length).set("MaxCount", Info.F10.length).set("BinData", s.m_sName).set("Grid", b.toString());
	}

	/**
	 * 82: Title=1 lists a section's items (another id, e.g. 信息地雷's "000": the stock's news); otherwise
	 * HsString is an item id and its text comes back as "title\r\nbody".
	 */
	void f10Item(Wire.Packet p, Wire.Ans a) {
		String id = p.get("HsString").trim();
		if (p.get("Title").equals("1")) {
			boolean section = false;
			for (String[] f : Info.F10)
				section |= f[0].equals(id);
			if (!section)
				id = "zx";
			Market.Stock s = stock(p);
			List<Info.Article> v = m_info.f10(s, id);
			if (v.isEmpty())
				throw new Refused(-1, "该栏目下暂无资讯");
			StringBuilder b = new StringBuilder();
			for (Info.Article art : v)
				b.append(Table.line(new String[] { art.m_sId, "[" + art.m_t.format(Info.DAY) + "] " + art.m_sTitle, "", "", art.m_sId }));
			a.set("ErrorNo", v.size()).set("MaxCount", v.size()).set("BinData", s.m_sName).set("Grid", b.toString());
			return;
		}
		Info.Article art = m_info.find(id);
		if (art == null)
			throw new Refused(-1, "该资讯不存在或已过期");
		a.set("ErrorNo", 1).set("MaxCount", 1).set("Grid", art.m_sTitle + "\r\n" + art.m_sText);
		Market.Stock s = m_mk.find(art.m_sCode);
		if (s != null)
			a.set("BinData", s.m_sName).set("stocktype", java.util.Base64.getEncoder().encodeToString(new byte[] { 0, (byte) s.blobType() }));
	}

	static Comparator<Market.Quote> sortKey(Market mk, int nSort) {
		switch (nSort) {
		case 0:
			return Comparator.comparingLong(Market.Quote::changeRate);
		case 1:
			return Comparator.comparingLong(Market.Quote::amplitude);
		case 2:
			return Comparator.comparingLong(q -> q.m_lVol);
		case 3:
			return Comparator.comparingLong(q -> mk.volumeRatio(q.m_stock, q));
		case 4:
			return Comparator.comparingDouble(q -> q.m_dAmt);
		case 5:
			return Comparator.comparingLong(q -> Quotes.weiBi(mk, q));
		case 6:
			return Comparator.comparingLong(Market.Quote::turnover);
		case 7:
			return Comparator.comparing(q -> q.m_stock.m_sCode);
		case 8:
			return Comparator.comparingInt(q -> q.m_nLast);
		default:
			return null;
		}
	}

	LocalDateTime now() {
		return m_mk.now();
	}

	LocalDate today() {
		return m_mk.now().toLocalDate();
	}
}
