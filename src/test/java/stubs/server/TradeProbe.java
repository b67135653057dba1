package stubs.server;

/** Reads (and for a test's setup, sets) the trade stand-in's state of an account. */
public final class TradeProbe {
	private final Trade m_tr;
	private final Trade.Customer m_c;

	public TradeProbe(StubServer s, String account) throws Exception {
		java.lang.reflect.Field f = StubServer.class.getDeclaredField("m_trade");
		f.setAccessible(true);
		m_tr = (Trade) f.get(s);
		m_c = m_tr.byAccount(account);
	}

	public double cash() {
		return m_c.m_stock.m_dCash;
	}

	public double usable() {
		synchronized (m_tr) {
			return m_c.m_stock.usable();
		}
	}

	public long qty(String code) {
		Trade.Position p = m_c.m_stock.m_mPos.get(code);
		return p == null ? 0 : p.m_lQty;
	}

	/** Status of the last order: 0 已报, 1 已成, 2 已撤, 3 过期; -1 when there is none. */
	public int lastOrderStatus() {
		java.util.List<Trade.Order> v = m_c.m_stock.m_vOrders;
		return v.isEmpty() ? -1 : v.get(v.size() - 1).m_nStatus;
	}

	public int orderStatus(String sId) {
		for (Trade.Order o : m_c.m_stock.m_vOrders)
			if (String.valueOf(o.m_nId).equals(sId))
				return o.m_nStatus;
		return -1;
	}

	/** What the filled order cost with its fee. */
	public double cost(String sId) {
		for (Trade.Order o : m_c.m_stock.m_vOrders)
			if (String.valueOf(o.m_nId).equals(sId))
				return o.m_dFillAmt + Trade.fee(o.m_dFillAmt);
		return 0;
	}

	public int orders() {
		return m_c.m_stock.m_vOrders.size();
	}

	public String password() {
		return m_c.m_sPwd;
	}

	public String fundPassword() {
		return m_c.m_sFundPwd;
	}

	public double bank() {
		return m_c.m_dBank;
	}

	public int tokens() {
		return m_tr.m_mTokens.size();
	}

	/** Sets the app versions below which the mobile login is refused (least) or an upgrade advised (latest). */
	public void versions(String sLeast, String sLatest) {
		m_tr.m_acct.m_sLeast = sLeast;
		m_tr.m_acct.m_sLatest = sLatest;
	}

	public String updateUrl() {
		return m_tr.m_acct.m_sUpdateUrl;
	}

	/** The accounts bound to the phone, as "account/type". */
	public java.util.List<String> bound(String sPhone) {
		java.util.List<String> v = new java.util.ArrayList<String>();
		for (String[] r : AccountActions.bound(m_tr, sPhone))
			v.add(r[0] + "/" + r[1]);
		return v;
	}

	/** The 风险警示 (w) and 退市整理 (d) rights of a holder account. */
	public String rights(String sHolder) {
		return m_tr.m_acct.m_mRights.getOrDefault(sHolder, "");
	}

	/** Ends every login session of the server, as a session timeout does. */
	public void expireTokens() {
		m_tr.m_mTokens.clear();
	}
}
