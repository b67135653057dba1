package stubs.server;

import java.time.LocalDate;

/** Reads the fund stand-in's state of an account, and closes the trading day of its open orders for a test. */
public final class FundProbe {
	private final Trade m_tr;
	private final Trade.Customer m_c;

	public FundProbe(StubServer s, String account) throws Exception {
		java.lang.reflect.Field f = StubServer.class.getDeclaredField("m_trade");
		f.setAccessible(true);
		m_tr = (Trade) f.get(s);
		m_c = m_tr.byAccount(account);
	}

	private FundActions.Book book() {
		return FundActions.book(m_tr, m_c);
	}

	public double cash() {
		synchronized (m_tr) {
			return m_c.m_stock.m_dCash;
		}
	}

	/** Open-end fund shares. */
	public double shares(String code) {
		return m_c.m_mFundShares.getOrDefault(code, 0.0);
	}

	/** Exchange-listed fund shares. */
	public double listed(String code) {
		return book().m_mListed.getOrDefault(code, 0.0);
	}

	/** "kind/status/money/shares" of the last open-end fund order (kind 139, 140, 143, 144; status 0 已报, 1 已确认, 2 已撤). */
	public String lastFundOrder() {
		Trade.FundOrder o = m_c.m_vFundOrders.get(m_c.m_vFundOrders.size() - 1);
		return o.m_fund.m_sCode + "/" + o.m_nKind + "/" + o.m_nStatus + "/" + Trade.money(o.m_dMoney) + "/" + Trade.money(o.m_dShares);
	}

	/** "code/kind/status" of the last listed (场内) order. */
	public String lastListedOrder() {
		java.util.List<FundActions.Listed> v = book().m_vListed;
		FundActions.Listed o = v.get(v.size() - 1);
		return o.m_fund.m_sCode + "/" + o.m_sKind + "/" + o.m_nStatus;
	}

	public String dividend(String code) {
		return m_c.m_mFundDividend.getOrDefault(code, "红利再投资");
	}

	public boolean hasAccount(String company) {
		return book().m_setCompanies.contains(company);
	}

	/** "code/amount/day/open" of each auto-invest plan. */
	public String plans() {
		StringBuilder b = new StringBuilder();
		for (FundActions.Plan p : book().m_vPlans)
			b.append(p.m_fund.m_sCode).append('/').append(Trade.money(p.m_dAmount)).append('/').append(p.m_sDay).append('/').append(p.m_bOpen).append(';');
		return b.toString();
	}

	/** "code/kept/open" of each cash-management contract, then "amount/open" of each booked withdrawal. */
	public String cashService() {
		StringBuilder b = new StringBuilder();
		for (FundActions.Contract k : book().m_vContracts)
			b.append(k.m_fund.m_sCode).append('/').append(Trade.money(k.m_dKeep)).append('/').append(k.m_bOpen).append(';');
		for (FundActions.Booking x : book().m_vBookings)
			b.append(Trade.money(x.m_dAmount)).append('/').append(x.m_bOpen).append(';');
		return b.toString();
	}

	/** "code/kind/status" of each OTC order. */
	public String otcOrders() {
		StringBuilder b = new StringBuilder();
		for (FundActions.Listed o : book().m_vOtc)
			b.append(o.m_fund.m_sCode).append('/').append(o.m_sKind).append('/').append(o.m_nStatus).append(';');
		return b.toString();
	}

	/** Moves the day of every open order one trading day back, as if the close had passed: the next request confirms them. */
	public void closeDay() {
		synchronized (m_tr) {
			for (Trade.FundOrder o : m_c.m_vFundOrders)
				if (o.m_nStatus == 0)
					o.m_dDay = back(o.m_dDay);
			for (FundActions.Listed o : book().m_vListed)
				if (o.m_nStatus == 0)
					o.m_dDay = back(o.m_dDay);
			for (FundActions.Listed o : book().m_vOtc)
				if (o.m_nStatus == 0)
					o.m_dDay = back(o.m_dDay);
		}
	}

	private static LocalDate back(LocalDate d) {
		return Market.prevTradingDay(d);
	}
}
