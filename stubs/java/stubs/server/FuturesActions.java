/*
 * Stand-in for the firm's futures trade server, which can't be had: the futures login (101) of a
 * customer who has a futures account, its own token, and the futures actions sent with it:
 * contract info (360), orders to open or close (365) matched against the contract's price from the
 * market model, cancel (366), positions (165), open orders (166), the day's orders and deals
 * (164, 170), history (163, 368), the futures password (173) and the bank transfers of the futures
 * account: its bank (176), transfers either way (367) and the bank's balance (369). Margin is held
 * at the contract's rate of the last price; closing books the profit into the account's money.
 */
package stubs.server;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class FuturesActions {
	static final double FEE_RATE = 0.00005;

	static final class Contract {
		Market.Stock m_stock;
		int m_nMult;
		double m_dMargin;
	}

	static final class Position {
		Contract m_contract;
		boolean m_bLong;
		long m_lQty, m_lToday;
		java.time.LocalDate m_dToday;
		/** price times quantity of what is held, in yuan per unit of the contract */
		double m_dCost;

		double avg() {
			return m_lQty == 0 ? 0 : m_dCost / m_lQty;
		}
	}

	static final class Order {
		int m_nId, m_nPrice;
		Contract m_contract;
		boolean m_bBuy;
		/** 0 开仓, 1 平仓, 2 平今 */
		int m_nOffset;
		long m_lQty, m_lFilled;
		/** 0 已报, 1 已成, 2 已撤 */
		int m_nStatus;
		double m_dFrozen;
		LocalDateTime m_t;
	}

	static final class Deal {
		Order m_order;
		int m_nPrice;
		long m_lQty;
		double m_dFee, m_dProfit;
		LocalDateTime m_t;
	}

	static final class Account {
		Trade.Customer m_customer;
		String m_sPwd;
		double m_dCash, m_dFrozen;
		final Map<String, Position> m_mPos = new LinkedHashMap<String, Position>();
		final List<Order> m_vOrders = new ArrayList<Order>();
		final List<Deal> m_vDeals = new ArrayList<Deal>();
	}

	private static final String[] OFFSET = { "开仓", "平仓", "平今" };
	private final Actions m_act;
	private final List<Contract> m_vContracts = new ArrayList<Contract>();
	final Map<Trade.Customer, Account> m_mAccounts = new HashMap<Trade.Customer, Account>();
	private final Map<String, Account> m_mTokens = new HashMap<String, Account>();

	FuturesActions(Actions act) {
		m_act = act;
	}

	/** Built on first use, once Actions has its market and customers: 880001 has a futures account holding two lots of rebar. */
	private void init() {
		if (!m_vContracts.isEmpty())
			return;
		contract("IF2406", "沪深300指数2406", 3650000, 300, 0.12);
		contract("rb2410", "螺纹钢2410", 3620000, 10, 0.10);
		contract("cu2407", "沪铜2407", 78500000, 5, 0.10);
		Trade.Customer c = m_act.m_tr.byAccount("880001");
		Account a = new Account();
		a.m_customer = c;
		a.m_sPwd = c.m_sPwd;
		a.m_dCash = 500000;
		m_mAccounts.put(c, a);
		Contract rb = find("rb2410");
		Position p = pos(a, rb, true);
		p.m_lQty = 2;
		p.m_dCost = 2 * m_act.m_mk.prevClose(rb.m_stock, Market.prevTradingDay(m_act.m_mk.session().m_day)) / 1000.0;
	}

	private void contract(String code, String name, int base, int mult, double margin) {
		Contract k = new Contract();
		k.m_stock = new Market.Stock(code, name, "", Market.SH_A, base, 0, 2000, "期货");
		k.m_nMult = mult;
		k.m_dMargin = margin;
		m_vContracts.add(k);
	}

	Contract find(String code) {
		for (Contract k : m_vContracts)
			if (k.m_stock.m_sCode.equalsIgnoreCase(code.trim()))
				return k;
		return null;
	}

	private static Position pos(Account a, Contract k, boolean bLong) {
		String key = k.m_stock.m_sCode + (bLong ? "/L" : "/S");
		Position p = a.m_mPos.get(key);
		if (p == null) {
			p = new Position();
			p.m_contract = k;
			p.m_bLong = bLong;
			a.m_mPos.put(key, p);
		}
		return p;
	}

	/** Lots of the position opened on the market clock's day. */
	private long today(Position p) {
		return m_act.m_mk.session().m_day.equals(p.m_dToday) ? p.m_lToday : 0;
	}

	int last(Contract k) {
		return m_act.m_mk.quoteOf(k.m_stock).m_nLast;
	}

	private double margin(Contract k, int px, long qty) {
		return Trade.cents(px / 1000.0 * qty * k.m_nMult * k.m_dMargin);
	}

	private double floating(Account a) {
		double v = 0;
		for (Position p : a.m_mPos.values())
			v += (last(p.m_contract) / 1000.0 * p.m_lQty - p.m_dCost) * p.m_contract.m_nMult * (p.m_bLong ? 1 : -1);
		return v;
	}

	private double usedMargin(Account a) {
		double v = 0;
		for (Position p : a.m_mPos.values())
			v += margin(p.m_contract, last(p.m_contract), p.m_lQty);
		return v;
	}

	double available(Account a) {
		return Trade.cents(a.m_dCash + floating(a) - usedMargin(a) - a.m_dFrozen);
	}

	/** Lots of the position an order on this side can still close (平今: of those opened today). */
	private long closable(Account a, Contract k, boolean buy, boolean today) {
		Position p = pos(a, k, !buy);
		long n = today ? p.m_lToday : p.m_lQty;
		for (Order o : a.m_vOrders)
			if (o.m_nStatus == 0 && o.m_contract == k && o.m_bBuy == buy && o.m_nOffset != 0)
				n -= o.m_lQty;
		return Math.max(0, n);
	}

	boolean handle(int action, Wire.Packet p, Wire.Ans a) {
		init();
		if (action == 101) {
			login(p, a);
			return true;
		}
		Account acc = m_mTokens.get(p.get("Token"));
		boolean futuresOnly = action == 360 || action == 365 || action == 366 || action == 367 || action == 368 || action == 369 || action == 176 || (action >= 163 && action <= 170);
		if (acc == null) {
			if (futuresOnly)
				throw new Actions.Refused(-204007, "期货交易未登录或登录已失效，请重新登录");
			return false;
		}
		match(acc);
		switch (action) {
		case 360: {
			Contract k = find(p.get("StockCode"));
			if (k == null)
				throw new Actions.Refused(-1, "合约代码[" + p.get("StockCode") + "]不存在");
			boolean buy = !p.get("Direction").equals("1");
			int off = p.getInt("futures_direction", 0), px = last(k);
			long open = (long) (available(acc) / (margin(k, px, 1) * (1 + FEE_RATE)));
			long close = closable(acc, k, buy, off == 2);
			Table t = new Table("合约代码", "合约名称", "最新价", "可开数量", "可平数量");
			t.row(k.m_stock.m_sCode, k.m_stock.m_sName, Market.price(px), open, close);
			t.page(a, 0, 0);
			// the quote as the order page reads it: 总量, 买一 and 卖一 price and lots, 昨收, 涨停, 跌停
			Market.Quote q = m_act.m_mk.quoteOf(k.m_stock);
			long[][] bk = q.book(m_act.m_mk);
			String bs = String.join("|", "" + q.m_lVol / 100, Market.price(bk[0][0]), "" + bk[0][1] / 100, Market.price(bk[5][0]), "" + bk[5][1] / 100,
					Market.price(q.m_nPrev), Market.price(q.upLimit()), Market.price(q.downLimit()));
			a.set("StockCode", k.m_stock.m_sCode).set("Title", k.m_stock.m_sName).set("Price", Market.price(px)).set("buysell", bs).set("kyacount", off == 0 ? 3 : 4);
			return true;
		}
		case 176: {
			// the one bank of the customer, for every kind of transfer with the bank password only
			Trade.Customer c = acc.m_customer;
			Table t = new Table("银行代码", "银行名称", "币种代码", "币种", "资金账号", "可取金额", "密码标志").index("银行名称", "banknameindex")
					.index("币种", "currencyindex").index("币种代码", "currencycodeindex").index("资金账号", "fundaccountindex").index("可取金额", "availableindex")
					.index("密码标志", "passwordidentifyindex");
			t.row(c.m_sBankCode, c.m_sBankName, "0", "人民币", c.m_sId, Trade.money(Math.max(0, available(acc))), "135");
			t.page(a, p);
			return true;
		}
		case 367: {
			Trade.Customer c = acc.m_customer;
			boolean in = p.get("BankDirection").equals("0");
			double amount = ExchangeActions.parseMoney(p.get("BankVolume"));
			if (amount <= 0)
				throw new Actions.Refused(-1, "转账金额错误");
			if (!c.m_sBankPwd.equals(p.get("BANKPASSWORD")))
				throw new Actions.Refused(-1, "银行密码错误");
			if (in ? c.m_dBank < amount : available(acc) < amount)
				throw new Actions.Refused(-1, in ? "银行余额不足" : "可取资金不足，可取" + Trade.money(Math.max(0, available(acc))) + "元");
			c.m_dBank = Trade.cents(c.m_dBank + (in ? -amount : amount));
			acc.m_dCash = Trade.cents(acc.m_dCash + (in ? amount : -amount));
			a.set("ErrorMessage", (in ? "银行转期货" : "期货转银行") + "成功，金额" + Trade.money(amount) + "元");
			return true;
		}
		case 369:
			a.set("ErrorMessage", TradeActions.bankBalance(acc.m_customer, p.get("BankPassword")));
			return true;
		case 365:
			order(acc, p, a);
			return true;
		case 366: {
			int id = (int) ExchangeActions.parseLong(p.get("ContactID"));
			for (Order o : acc.m_vOrders)
				if (o.m_nId == id && o.m_nStatus == 0) {
					o.m_nStatus = 2;
					acc.m_dFrozen = Math.max(0, acc.m_dFrozen - o.m_dFrozen);
					a.set("ErrorMessage", "撤单成功,合同号为:" + id);
					return true;
				}
			throw new Actions.Refused(-1, "合同号" + id + "已成交或已撤销，不能撤单");
		}
		case 165: {
			Table t = new Table("合约代码", "合约名称", "买卖", "持仓数量", "今仓数量", "开仓均价", "最新价", "浮动盈亏", "占用保证金").index("合约代码", "StockIndex");
			for (Position q : acc.m_mPos.values())
				if (q.m_lQty > 0) {
					int px = last(q.m_contract);
					t.row(q.m_contract.m_stock.m_sCode, q.m_contract.m_stock.m_sName, q.m_bLong ? "多" : "空", q.m_lQty, today(q),
							String.format(Locale.ROOT, "%.2f", q.avg()), Market.price(px),
							Trade.money((px / 1000.0 * q.m_lQty - q.m_dCost) * q.m_contract.m_nMult * (q.m_bLong ? 1 : -1)), Trade.money(margin(q.m_contract, px, q.m_lQty)));
				}
			t.page(a, p);
			return true;
		}
		case 163:
		case 164:
		case 166: {
			// 166 the orders that can still be cancelled, 164 the day's orders, 163 all of them
			Table t = new Table("委托日期", "委托时间", "合约代码", "合约名称", "买卖", "开平", "委托价格", "委托数量", "成交数量", "状态", "合同号", "可撤")
					.index("合约代码", "StockIndex").index("合同号", "ContactIndex", "contactindex").index("可撤", "DrawIndex", "drawindex").index("委托日期", "DateIndex");
			for (int i = acc.m_vOrders.size() - 1; i >= 0; i--) {
				Order o = acc.m_vOrders.get(i);
				if ((action == 166 && o.m_nStatus != 0) || (action == 164 && !o.m_t.toLocalDate().equals(m_act.today())))
					continue;
				t.row(o.m_t.format(Trade.YMD), o.m_t.format(Trade.HMS), o.m_contract.m_stock.m_sCode, o.m_contract.m_stock.m_sName, o.m_bBuy ? "买入" : "卖出",
						OFFSET[o.m_nOffset], Market.price(o.m_nPrice), o.m_lQty, o.m_lFilled, o.m_nStatus == 0 ? "已报" : o.m_nStatus == 1 ? "已成" : "已撤", o.m_nId,
						o.m_nStatus == 0 ? "1" : "0");
			}
			t.page(a, p);
			return true;
		}
		case 170:
		case 368: {
			java.time.LocalDate to = action == 170 ? m_act.today() : ExchangeActions.date(p.get("EndDate"), m_act.today());
			java.time.LocalDate from = action == 170 ? to : ExchangeActions.date(p.get("BeginDate"), to.minusDays(30));
			String code = action == 368 ? p.get("StockCode").trim() : "";
			Table t = new Table("成交日期", "成交时间", "合约代码", "合约名称", "买卖", "开平", "成交价格", "成交数量", "手续费", "平仓盈亏", "合同号").index("合约代码", "StockIndex")
					.index("合同号", "ContactIndex");
			for (int i = acc.m_vDeals.size() - 1; i >= 0; i--) {
				Deal d = acc.m_vDeals.get(i);
				Order o = d.m_order;
				if (ExchangeActions.within(d.m_t.toLocalDate(), from, to) && (code.isEmpty() || code.equalsIgnoreCase(o.m_contract.m_stock.m_sCode)))
					t.row(d.m_t.format(Trade.YMD), d.m_t.format(Trade.HMS), o.m_contract.m_stock.m_sCode, o.m_contract.m_stock.m_sName, o.m_bBuy ? "买入" : "卖出",
							OFFSET[o.m_nOffset], Market.price(d.m_nPrice), d.m_lQty, Trade.money(d.m_dFee), Trade.money(d.m_dProfit), o.m_nId);
			}
			t.page(a, p);
			return true;
		}
		case 173: {
			if (!acc.m_sPwd.equals(p.get("password")))
				throw new Actions.Refused(-1, "原密码错误");
			if (!p.get("NewPassword").matches("\\d{6}"))
				throw new Actions.Refused(-1, "新密码须为6位数字");
			acc.m_sPwd = p.get("NewPassword");
			a.set("ErrorMessage", "期货交易密码修改成功");
			return true;
		}
		default:
			return false;
		}
	}

	private void login(Wire.Packet p, Wire.Ans a) {
		Trade.Customer c = m_act.m_tr.byAccount(p.get("account"));
		Account acc = c == null ? null : m_mAccounts.get(c);
		if (c != null && acc == null)
			throw new Actions.Refused(-1, "该账号未开通期货业务");
		if (acc == null || !acc.m_sPwd.equals(p.get("password")))
			throw new Actions.Refused(-1, "账号或交易密码错误");
		String token = String.format(Locale.ROOT, "F%s%X", c.m_sId, System.nanoTime());
		m_mTokens.put(token, acc);
		a.set("Token", token).set("usercode", c.m_sId).set("fundaccount", c.m_sId);
	}

	private void order(Account acc, Wire.Packet p, Wire.Ans a) {
		Contract k = find(p.get("StockCode"));
		if (k == null)
			throw new Actions.Refused(-1, "合约代码[" + p.get("StockCode") + "]不存在");
		boolean buy = !p.get("Direction").equals("1");
		int off = p.getInt("futures_direction", 0);
		int px = ExchangeActions.parsePrice(p.get("Price"));
		long qty = ExchangeActions.parseLong(p.get("Volume"));
		Market.Quote q = m_act.m_mk.quoteOf(k.m_stock);
		if (off < 0 || off > 2)
			throw new Actions.Refused(-1, "开平方向错误");
		if (qty <= 0)
			throw new Actions.Refused(-1, "委托数量错误");
		if (px <= 0 || px > q.upLimit() || px < q.downLimit())
			throw new Actions.Refused(-1, "委托价格超出涨跌停范围(" + Market.price(q.downLimit()) + "-" + Market.price(q.upLimit()) + ")");
		Order o = new Order();
		if (off == 0) {
			double need = margin(k, px, qty) * (1 + FEE_RATE);
			if (available(acc) < need)
				throw new Actions.Refused(-1, "可用资金不足，可用" + Trade.money(available(acc)) + "元，需保证金" + Trade.money(need) + "元");
			o.m_dFrozen = need;
		} else if (closable(acc, k, buy, off == 2) < qty)
			throw new Actions.Refused(-1, "可平数量不足，可平" + closable(acc, k, buy, off == 2) + "手");
		o.m_nId = m_act.m_exchange.nextId();
		o.m_contract = k;
		o.m_bBuy = buy;
		o.m_nOffset = off;
		o.m_nPrice = px;
		o.m_lQty = qty;
		o.m_t = m_act.now();
		acc.m_vOrders.add(o);
		acc.m_dFrozen += o.m_dFrozen;
		match(acc);
		a.set("ErrorMessage", "委托已提交," + (o.m_nStatus == 1 ? "已全部成交," : "") + "合同号为:" + o.m_nId).set("ContactID", o.m_nId);
	}

	/** Open orders whose price the contract's last price has reached trade at that price. */
	private void match(Account acc) {
		for (Order o : acc.m_vOrders) {
			if (o.m_nStatus != 0)
				continue;
			int px = last(o.m_contract);
			if (o.m_bBuy ? o.m_nPrice < px : o.m_nPrice > px)
				continue;
			long qty = o.m_lQty - o.m_lFilled;
			Deal d = new Deal();
			d.m_order = o;
			d.m_nPrice = px;
			d.m_lQty = qty;
			d.m_t = m_act.now();
			d.m_dFee = Trade.cents(px / 1000.0 * qty * o.m_contract.m_nMult * FEE_RATE);
			acc.m_dFrozen = Math.max(0, acc.m_dFrozen - o.m_dFrozen);
			o.m_dFrozen = 0;
			if (o.m_nOffset == 0) {
				Position p = pos(acc, o.m_contract, o.m_bBuy);
				p.m_lToday = today(p) + qty;
				p.m_dToday = m_act.m_mk.session().m_day;
				p.m_lQty += qty;
				p.m_dCost += px / 1000.0 * qty;
			} else {
				Position p = pos(acc, o.m_contract, !o.m_bBuy);
				double avg = p.avg();
				d.m_dProfit = Trade.cents((px / 1000.0 - avg) * qty * o.m_contract.m_nMult * (p.m_bLong ? 1 : -1));
				p.m_dCost -= avg * qty;
				p.m_lQty -= qty;
				p.m_lToday = Math.max(0, Math.min(today(p) - (o.m_nOffset == 2 ? qty : 0), p.m_lQty));
			}
			acc.m_dCash = Trade.cents(acc.m_dCash + d.m_dProfit - d.m_dFee);
			o.m_lFilled = o.m_lQty;
			o.m_nStatus = 1;
			acc.m_vDeals.add(d);
		}
	}
}
