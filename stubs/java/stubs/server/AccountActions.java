/*
 * Stand-in for the firm's trade server, which can't be had: the account actions of the stock
 * trade screens that TradeActions lacks, answered from Trade's state: the broker list (200) and
 * binding an account to the phone (208; 207 lists the bound ones, 209 unbinds), the 风险警示 and
 * 退市整理 rights of a holder account (564 open, 565 cancel; 122 lists them), bond conversion and
 * put-back (350, 351), and the app versions the mobile login (44201) asks to upgrade from.
 */
package stubs.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class AccountActions {
	static final String BROKER = "1100";

	static boolean handles(int action) {
		return action == 200 || action == 208 || action == 350 || action == 351 || action == 564 || action == 565;
	}

	/** What these actions keep between requests. */
	static final class State {
		/** Accounts bound to a phone: account, account type, branch. */
		final Map<String, List<String[]>> m_mBound = new HashMap<String, List<String[]>>();
		/** Rights of a holder account: "w" 风险警示, "d" 退市整理. */
		final Map<String, String> m_mRights = new HashMap<String, String>();
		/** Below m_sLeast the mobile login is refused until the app is upgraded; below m_sLatest it is only advised. */
		String m_sLeast = "", m_sLatest = "", m_sUpdateUrl = "http://127.0.0.1/app/update.apk";
	}

	private final Trade m_tr;
	private final Wire.Packet m_p;
	private final Wire.Ans m_a;

	AccountActions(Trade tr, Wire.Packet p, Wire.Ans a) {
		m_tr = tr;
		m_p = p;
		m_a = a;
	}

	void run(int action, Trade.Customer c) {
		switch (action) {
		case 200:
			m_a.set("Grid", Table.line(new String[] { BROKER, "证券通" })).set("ErrorNo", 1);
			return;
		case 208: {
			Trade.Customer who = m_tr.byAccount(m_p.get("account"));
			if (who == null || !who.m_sPwd.equals(m_p.get("password")))
				throw new Actions.Refused(-1, "账号或交易密码错误");
			List<String[]> v = bound(m_tr, m_p.get("MobileCode"));
			for (String[] r : v)
				if (r[0].equals(who.m_sId) && r[1].equals(m_p.get("accounttype")))
					throw new Actions.Refused(-1, "该账号已添加");
			v.add(new String[] { who.m_sId, m_p.get("accounttype"), who.m_sBranch });
			m_a.set("ErrorMessage", "账号" + who.m_sId + "添加成功");
			return;
		}
		case 350:
		case 351: {
			Market.Stock s = m_tr.m_mk.find(m_p.get("StockCode"));
			throw new Actions.Refused(-1, "证券[" + m_p.get("StockCode") + (s == null ? "]不存在" : "]不是可转债，不能" + (action == 350 ? "转股" : "回售")));
		}
		default: {
			String acct = m_p.get("WTACCOUNT"), kind = m_p.get("STOCKKIND"), right = kind.equals("SHR") ? "w" : "d";
			if (kind.length() < 3 || !acct.equals(kind.startsWith("SH") ? c.m_sSH : c.m_sSZ))
				throw new Actions.Refused(-1, "股东代码[" + acct + "]不能办理该业务");
			String have = m_tr.m_acct.m_mRights.getOrDefault(acct, "");
			String name = right.equals("w") ? "风险警示" : "退市整理";
			if (action == 564 == have.contains(right))
				throw new Actions.Refused(-1, name + "权限" + (action == 564 ? "已开通" : "未开通"));
			m_tr.m_acct.m_mRights.put(acct, action == 564 ? have + right : have.replace(right, ""));
			m_a.set("ErrorMessage", name + "权限" + (action == 564 ? "开通" : "取消") + "成功");
		}
		}
	}

	/** The rights of a holder account as 122 lists them: "0" for none. */
	static String rights(Trade tr, String holder) {
		String s = tr.m_acct.m_mRights.getOrDefault(holder, "");
		return s.isEmpty() ? "0" : s;
	}

	/** The accounts bound to the phone; at first those the customers registered with it. */
	static List<String[]> bound(Trade tr, String phone) {
		List<String[]> v = tr.m_acct.m_mBound.get(phone);
		if (v == null) {
			tr.m_acct.m_mBound.put(phone, v = new ArrayList<String[]>());
			for (Trade.Customer c : tr.byPhone(phone)) {
				v.add(new String[] { c.m_sId, "ZJACCOUNT", c.m_sBranch });
				v.add(new String[] { c.m_sId, "RZRQZJACCOUNT", c.m_sBranch });
			}
		}
		return v;
	}

	/**
	 * The upgrade check of the mobile login: true when the answer is set (ErrorNo -203009, the
	 * login refused) and nothing else is to be done; an advised upgrade sets ErrorNo 203007.
	 */
	static boolean upgrade(Trade tr, Wire.Packet p, Wire.Ans a, boolean force) {
		State st = tr.m_acct;
		String v = p.get("Version");
		if (force ? older(v, st.m_sLeast) : older(v, st.m_sLatest)) {
			a.set("ErrorNo", force ? -203009 : 203007).set("updateurl", st.m_sUpdateUrl)
					.set("ErrorMessage", force ? "您的版本" + v + "已停止使用，请升级到" + (st.m_sLatest.isEmpty() ? st.m_sLeast : st.m_sLatest) + "后登录" : "发现新版本" + st.m_sLatest + "，建议升级");
			return true;
		}
		return false;
	}

	/** Dotted versions compared part by part; nothing is older than an empty one. */
	static boolean older(String v, String than) {
		if (than.isEmpty())
			return false;
		String[] a = v.split("\\."), b = than.split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = i < a.length ? Integer.parseInt("0" + a[i].replaceAll("\\D", "")) : 0, y = i < b.length ? Integer.parseInt("0" + b[i].replaceAll("\\D", "")) : 0;
			if (x != y)
				return x < y;
		}
		return false;
	}
}
