/*
 * Stand-in for the firm's service servers, which can't be had: the software-version check on the
 * balance answer (2), error reports (41040), push settings and push messages (41037/41034,
 * 20250/20251/42004, 41048), customer service (221/222), recommend-a-friend (41049/48),
 * recommended software (10124) and the software licence actions (80 recharge, 10125 validity).
 * The licence stays in force: a recharge card is never accepted and no validity is ever found.
 */
package stubs.server;

import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ShellActions {
	private static final Set<Integer> ACTIONS = new HashSet<Integer>(java.util.Arrays.asList(41040, 41037, 41034, 20250, 20251, 42004, 41048, 221, 222,
			41049, 48, 10124, 10125, 80));
	/** The push type of the deal notices (type 22 in 20250 and 41048). */
	static final String PUSH_DEAL = "22";
	/**
	 * Questions: id|title|answer; 221 sends each as answer|title_kf_id|title, the columns the client reads: a row whose id names an
	 * article (title) opens it on 1513, which asks for its text by 40130 (question()).
	 */
	static final String[][] FAQ = { { "q1", "如何开通手机委托？", "请携带身份证到开户营业部申请开通手机委托方式。" },
			{ "q2", "忘记交易密码怎么办？", "请到开户营业部办理交易密码重置。" }, { "q3", "行情不刷新怎么办？", "请在系统设置-服务器设置中检查地址，或在站点测速中选择最优站点。" } };
	static final String[][] QUESTION_TYPES = { { "kf_trade", "交易问题" }, { "kf_quote", "行情问题" }, { "kf_soft", "软件问题" } };
	/** Recommended software: id|category (Direction)|name|developer|summary|details|icon|url. */
	static final String[][] SOFTWARE = { { "s1", "0", "证券通", "本公司", "行情交易一体", "手机炒股客户端", "tzt_icon", "http://127.0.0.1/download/zqt.apk" },
			{ "s2", "0", "基金通", "本公司", "基金交易", "开放式基金申购赎回", "tzt_icon", "http://127.0.0.1/download/jjt.apk" },
			{ "s3", "1", "理财计算器", "本公司", "收益测算", "定投与理财收益计算", "tzt_icon", "http://127.0.0.1/download/lcjsq.apk" } };
	/** The recharge menu (80 on the info link): the products, then each product's items with their form fields. */
	static final String[][] RECHARGE = { { "sj_charge", "-1", "软件充值" } };
	static final String[][] RECHARGE_ITEMS = {
			{ "sj_dealeasyown", "sj_charge", "易充值", "1", "type=\"text\" title=\"卡号\"", "type=\"password\" title=\"密码\"", "type=\"text\" title=\"手机号码\"",
					"type=\"text\" title=\"确认手机号码\"", "type=\"select\" title=\"充值产品\" option=\"包月,包季,包年\"" },
			{ "sj_dealcard", "sj_charge", "充值卡", "1", "type=\"text\" title=\"卡号\"", "type=\"password\" title=\"密码\"", "type=\"text\" title=\"手机号码\"",
					"type=\"text\" title=\"确认手机号码\"" } };

	private final Actions m_act;
	/** Released version and the lowest version still allowed. */
	public String m_sRelease = "1.0.0", m_sMinVersion = "1.0.0";
	/** Where a version is downloaded: this, the version and ".apk". */
	public String m_sUpdateUrl = "http://127.0.0.1/download/dbscui-";
	/** Error reports: version, date, text. */
	public final List<String[]> m_vReports = new CopyOnWriteArrayList<String[]>();
	/** Push time window by push id (mobile code): begin, end ("800", "2000"). */
	public final Map<String, String[]> m_mPushTime = new ConcurrentHashMap<String, String[]>();
	/** Push ids whose messages the client confirmed (20251), by push id. */
	public final Map<String, Set<String>> m_mConfirmed = new ConcurrentHashMap<String, Set<String>>();
	/** Recommendations: from, to. */
	public final List<String[]> m_vRecommend = new CopyOnWriteArrayList<String[]>();

	ShellActions(Actions act) {
		m_act = act;
	}

	static boolean handles(int action) {
		return ACTIONS.contains(action);
	}

	/** 2: the balance answer; a client below the released version is told to update (UpdateSign 1, or 2 below the lowest allowed). */
	void balance(Wire.Packet p, Wire.Ans a) {
		String ver = p.get("Version").trim();
		a.set("ErrorNo", 0);
		if (ver.isEmpty() || compare(ver, m_sRelease) >= 0)
			return;
		boolean force = compare(ver, m_sMinVersion) < 0;
		a.set("UpdateSign", force ? 2 : 1).set("UpdateAddr", m_sUpdateUrl + m_sRelease + ".apk")
				.set("ErrorMessage", "发现新版本" + m_sRelease + "，" + (force ? "当前版本" + ver + "已停止使用，请升级后使用。" : "是否现在升级？"));
	}

	/** Compares dotted version numbers: "1.0.9" < "1.0.10". */
	static int compare(String x, String y) {
		String[] a = x.split("\\."), b = y.split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int n = i < a.length ? num(a[i]) : 0, m = i < b.length ? num(b[i]) : 0;
			if (n != m)
				return Integer.compare(n, m);
		}
		return 0;
	}

	private static int num(String s) {
		String d = s.replaceAll("\\D.*", "");
		return d.isEmpty() ? 0 : Integer.parseInt(d);
	}

	void run(int action, Wire.Packet p, Wire.Ans a) {
		switch (action) {
		case 41040:
			if (p.get("Grid").trim().isEmpty())
				throw new Actions.Refused(-1, "错误报告内容为空");
			m_vReports.add(new String[] { p.get("Version"), p.get("date"), p.get("Grid") });
			a.set("ErrorNo", 0).set("ErrorMessage", "错误报告已提交，谢谢！");
			return;
		case 41037: {
			String[] t = m_mPushTime.get(p.get("MobileCode"));
			if (t != null)
				a.set("begindate", t[0]).set("Enddate", t[1]);
			return;
		}
		case 41034: {
			String b = p.get("BeginDate").trim(), e = p.get("EndDate").trim();
			if (!b.matches("\\d{3,4}") || !e.matches("\\d{3,4}") || Integer.parseInt(b) >= Integer.parseInt(e) || Integer.parseInt(e) > 2400)
				throw new Actions.Refused(-1, "接收时间设置有误");
			m_mPushTime.put(p.get("MobileCode"), new String[] { b, e });
			a.set("ErrorMessage", "设置成功");
			return;
		}
		case 20250:
		case 42004:
			nextPush(p.get("MobileCode"), a);
			return;
		case 20251:
			// the client confirms the ids it got under its own session's push id; the last login names it
			for (String id : p.get("AccountIndex").split(","))
				if (!id.trim().isEmpty())
					confirmed(m_sLastPushId).add(id.trim());
			nextPush(m_sLastPushId, a);
			return;
		case 41048:
			pushDetail(p, a);
			return;
		case 221:
		case 222: {
			String[][] rows = action == 221 ? FAQ : QUESTION_TYPES;
			StringBuilder b = new StringBuilder();
			for (String[] r : rows)
				b.append(Table.line(action == 221 ? new String[] { r[2], "title_kf_" + r[0], r[1] } : new String[] { r[1], r[0], "1" }));
			a.set("ErrorNo", rows.length).set("MaxCount", rows.length).set("Grid", b.toString());
			return;
		}
		case 41049:
		case 48: {
			String to = p.get(action == 41049 ? "fdMobileCode" : "StockCode").trim();
			if (!to.matches("1\\d{10}"))
				throw new Actions.Refused(-1, "好友手机号码格式错误");
			if (to.equals(p.get("MobileCode")))
				throw new Actions.Refused(-1, "您不能推荐自己");
			m_vRecommend.add(new String[] { p.get("MobileCode"), to });
			a.set("ErrorMessage", "已向" + to + "发送推荐短信");
			return;
		}
		case 10124:
			software(p, a);
			return;
		case 10125:
			throw new Actions.Refused(-1, "未查询到本机的软件使用期限，请先充值注册");
		case 80:
			recharge(p, a);
			return;
		default:
			break;
		}
	}

	private Set<String> confirmed(String pushId) {
		Set<String> s = m_mConfirmed.get(pushId);
		if (s == null)
			m_mConfirmed.put(pushId, s = ConcurrentHashMap.newKeySet());
		return s;
	}

	private String m_sLastPushId = "";

	/** The next unconfirmed push for the id: the deals of the customers with that mobile number. */
	private void nextPush(String pushId, Wire.Ans a) {
		m_sLastPushId = pushId;
		for (Trade.Customer c : m_act.m_tr.byPhone(pushId))
			for (Trade.Deal d : c.m_stock.m_vDeals)
				if (!confirmed(pushId).contains("" + d.m_nId)) {
					a.set("messageid", d.m_nId).set("zxid", d.m_nId).set("title", "成交提醒").set("message", dealText(d))
							.set("date", d.m_t.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))).set("stockcode", d.m_sCode).set("socid", d.m_nId)
							.set("type", PUSH_DEAL).set("accounttype", "ZJACCOUNT");
					return;
				}
		a.set("messageid", -1);
	}

	private static String dealText(Trade.Deal d) {
		return (d.m_bBuy ? "买入" : "卖出") + d.m_sName + "(" + d.m_sCode + ")" + d.m_lQty + "股，成交价" + Market.price(d.m_nPrice);
	}

	/** 41048: a pushed message by socid and type. */
	private void pushDetail(Wire.Packet p, Wire.Ans a) {
		if (PUSH_DEAL.equals(p.get("type").trim()))
			for (Trade.Customer c : m_act.m_tr.m_vCustomers)
				for (Trade.Deal d : c.m_stock.m_vDeals)
					if (("" + d.m_nId).equals(p.get("socid").trim())) {
						// shown as a message (oper 3, modify 1), the form the inbox opens
						a.set("title", "成交提醒").set("StockCode", d.m_sCode).set("oper", 3).set("modify", 1).set("Grid", dealText(d));
						return;
					}
		throw new Actions.Refused(-1, "该消息不存在或已过期");
	}

	/** The question whose 221 row id the menu id carries; the client sends it as its list shows it, after a bullet. */
	static String[] question(String sId) {
		for (String[] r : FAQ)
			if (sId.endsWith("title_kf_" + r[0]))
				return r;
		return null;
	}

	private void software(Wire.Packet p, Wire.Ans a) {
		List<String[]> v = new ArrayList<String[]>();
		for (String[] s : SOFTWARE)
			if (s[1].equals(p.get("Direction").trim().isEmpty() ? "0" : p.get("Direction").trim()))
				v.add(s);
		int start = Math.max(1, p.getInt("StartPos", 1)), max = p.getInt("MaxCount", 10);
		StringBuilder b = new StringBuilder();
		int n = 0;
		for (int i = start - 1; i < v.size() && n < max; i++, n++)
			b.append(Table.line(v.get(i)));
		a.set("ErrorNo", n).set("MaxCount", v.size());
		if (n > 0)
			a.set("Grid", b.toString());
	}

	/** 80: HsString -1 lists the products, a product id its items; a filled card form is a recharge, and no card is ever valid. */
	private void recharge(Wire.Packet p, Wire.Ans a) {
		if (p.has("cardNumber") || p.has("card_no")) {
			String card = p.get(p.has("cardNumber") ? "cardNumber" : "card_no").trim();
			if (card.isEmpty())
				throw new Actions.Refused(-1, "卡号不能为空");
			throw new Actions.Refused(-1, "充值失败：卡号" + card + "无效或密码错误");
		}
		String id = p.get("HsString").trim();
		StringBuilder b = new StringBuilder();
		int n = 0;
		if (id.isEmpty() || id.equals("-1"))
			for (String[] r : RECHARGE) {
				b.append(Table.line(new String[] { r[0], r[2], "1" }));
				n++;
			}
		else
			for (String[] r : RECHARGE_ITEMS)
				if (r[1].equals(id)) {
					String[] row = new String[r.length - 1];
					row[0] = r[0];
					System.arraycopy(r, 2, row, 1, r.length - 2);
					b.append(Table.line(row));
					n++;
				}
		if (n == 0)
			throw new Actions.Refused(-1, "该栏目下暂无内容");
		a.set("ErrorNo", n).set("MaxCount", n).set("Direction", 1).set("Grid", b.toString());
	}
}
