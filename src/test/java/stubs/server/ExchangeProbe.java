package stubs.server;

import java.lang.reflect.Field;

/** Test access to the stub server's exchange, futures and customer state (package-private in the server). */
public final class ExchangeProbe {
	private final Actions m_act;

	public ExchangeProbe(StubServer s) throws Exception {
		Field f = StubServer.class.getDeclaredField("m_actions");
		f.setAccessible(true);
		m_act = (Actions) f.get(s);
	}

	private Trade.Customer customer(String id) {
		return m_act.m_tr.byAccount(id);
	}

	/** Cash of the customer's stock account. */
	public double cash(String id) {
		synchronized (m_act) {
			return customer(id).m_stock.m_dCash;
		}
	}

	/** Shares subscribed to an issue from the stock (or margin) account, 0 when none. */
	public long subscribed(String id, String code, boolean credit) {
		synchronized (m_act) {
			Trade.Customer c = customer(id);
			NewStockActions ipo = (NewStockActions) get(m_act.m_exchange, "m_ipo");
			for (NewStockActions.Sub s : ipo.m_vSubs)
				if (s.m_acct == (credit ? c.m_credit : c.m_stock) && s.m_ipo.m_stock.m_sCode.equals(code))
					return s.m_lQty;
			return 0;
		}
	}

	/** 三板 shares the customer holds. */
	public long sanbanShares(String id, String code) {
		synchronized (m_act) {
			SanBanActions sb = (SanBanActions) get(m_act.m_exchange, "m_sanban");
			return sb.m_mPos.containsKey(customer(id)) ? sb.m_mPos.get(customer(id)).getOrDefault(code, 0L) : 0;
		}
	}

	/** Status of the customer's 三板 order: 0 已报, 1 已成, 2 已撤, -1 none. */
	public int sanbanOrder(int id) {
		synchronized (m_act) {
			SanBanActions sb = (SanBanActions) get(m_act.m_exchange, "m_sanban");
			for (SanBanActions.Order o : sb.m_vOrders)
				if (o.m_nId == id)
					return o.m_nStatus;
			return -1;
		}
	}

	/** Status of a 报价回购 contract (0 持有, 1 到期, 2 提前购回, 3 已撤) and whether it renews, or null. */
	public Object[] bjhg(int id) {
		synchronized (m_act) {
			BjhgActions bj = (BjhgActions) get(m_act.m_exchange, "m_bjhg");
			for (BjhgActions.Contract k : bj.m_vContracts)
				if (k.m_nId == id)
					return new Object[] { k.m_nStatus, k.m_bRenew, k.m_dAmount };
			return null;
		}
	}

	/** Repo orders of the customer: {code, lend, quantity, status} each. */
	public java.util.List<Object[]> repos(String id) {
		synchronized (m_act) {
			RepoActions r = (RepoActions) get(m_act.m_exchange, "m_repo");
			java.util.List<Object[]> v = new java.util.ArrayList<Object[]>();
			for (RepoActions.Order o : r.m_vOrders)
				if (o.m_customer == customer(id))
					v.add(new Object[] { o.m_stock.m_sCode, o.m_bLend, o.m_lQty, o.m_nStatus, o.m_nId });
			return v;
		}
	}

	private static Object get(Object o, String name) {
		try {
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
