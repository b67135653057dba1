/*
 * Stand-in for the firm's info server, which can't be had: the 投资快递 service. A user (by
 * mobile number) subscribes to columns of Info's articles (41033), lists the columns and the
 * items of a subscribed column (41035, which also returns one item's text) and fetches a pushed
 * mover alert's detail (41048).
 */
package stubs.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.time.LocalDate;

final class InfoActions {
	/** Trading days of market reviews the 财经要闻 column keeps. */
	static final int REVIEW_DAYS = 30;
	static final String[] DESC = { "每个交易日收盘后的市场点评", "涨跌幅超过2%的个股提示", "交易规则与服务通知" };

	private final Info m_info;
	/** Subscribed column ids by mobile number. */
	final Map<String, Set<String>> m_mSubscribed = new HashMap<String, Set<String>>();

	InfoActions(Info info) {
		m_info = info;
	}

	static boolean handles(int action) {
		return action == 41035 || action == 41033 || action == 41048;
	}

	void run(int action, Wire.Packet p, Wire.Ans a) {
		Set<String> sub = m_mSubscribed.computeIfAbsent(p.get("MobileCode"), k -> new HashSet<String>());
		String menu = p.get("menu_id").trim();
		if (action == 41033) {
			String title = title(menu);
			if (title == null)
				throw new Actions.Refused(-1, "该栏目不存在");
			boolean on = sub.add(menu);
			if (!on)
				sub.remove(menu);
			a.set("ErrorNo", 0).set("ErrorMessage", (on ? "已订阅“" : "已退订“") + title + "”");
			return;
		}
		Info.Article art = find(action == 41048 ? p.get("socid").trim() : menu);
		if (action == 41048) {
			if (art == null)
				throw new Actions.Refused(-1, "该消息不存在或已过期");
			a.set("title", art.m_sTitle).set("dates", art.m_t.format(Info.DAY)).set("stockcode", art.m_sCode).set("oper", 3).set("modify", 1).set("Grid", art.m_sText);
		} else if (art != null)
			a.set("bmenu", 0).set("ErrorNo", 1).set("MaxCount", 1).set("title", art.m_sTitle).set("date", art.m_t.format(Trade.YMD) + " " + art.m_t.format(Trade.HMS))
					.set("AccountList", art.m_sSource).set("Grid", art.m_sText);
		else if (menu.isEmpty() || menu.equals("null") || menu.equals("-1")) {
			StringBuilder b = new StringBuilder();
			for (int i = 0; i < Info.MENU.length; i++) {
				String id = Info.MENU[i][0];
				b.append(Table.line(new String[] { "", id, Info.MENU[i][1], DESC[i], id, sub.contains(id) ? "1" : "0", "0" }));
			}
			a.set("bmenu", 1).set("ErrorNo", Info.MENU.length).set("MaxCount", Info.MENU.length).set("Grid", b.toString());
		} else if (title(menu) == null)
			throw new Actions.Refused(-1, "该栏目不存在");
		else if (!sub.contains(menu))
			a.set("bmenu", 0).set("ErrorNo", 0).set("MaxCount", 0).set("ErrorMessage", "您尚未订阅“" + title(menu) + "”，订阅后可查看");
		else {
			// title|scan type (2 = text)|id|download|index|time|socid|type|; the stock movers are
			// pushed alerts and carry socid/type, so their detail comes by 41048
			List<Info.Article> v = items(menu);
			int start = Math.max(1, p.getInt("StartPos", 1)), max = Math.max(1, p.getInt("maxcount", 10)), n = 0;
			StringBuilder b = new StringBuilder();
			for (int i = start - 1; i < v.size() && n < max; i++, n++) {
				Info.Article art2 = v.get(i);
				boolean push = menu.equals("gs");
				b.append(Table.line(new String[] { art2.m_sTitle, "2", art2.m_sId, "0", art2.m_sId, art2.m_t.format(Info.DAY), push ? art2.m_sId : "", push ? menu : "" }));
			}
			a.set("bmenu", 0).set("ErrorNo", n).set("MaxCount", v.size()).set("Grid", b.toString());
		}
	}

	private String title(String id) {
		for (String[] m : Info.MENU)
			if (m[0].equals(id))
				return m[1];
		return null;
	}

	List<Info.Article> items(String menu) {
		if (!menu.equals("yw"))
			return m_info.column(menu);
		List<Info.Article> v = new ArrayList<Info.Article>();
		for (LocalDate d : m_info.closedDays(REVIEW_DAYS))
			v.add(m_info.review(d));
		return v;
	}

	private Info.Article find(String id) {
		String[] p = id.split("_");
		if (p.length < 3 || !p[0].equals("title") || title(p[1]) == null)
			return null;
		for (Info.Article art : items(p[1]))
			if (art.m_sId.equals(id))
				return art;
		return null;
	}
}
