/*
 * Stand-in for the firm's trade server, which can't be had: the trade logins and the stock,
 * bank, fund and margin (RZRQ) actions the screens send, each answered from Trade's state.
 * Requests after a login must carry its Token; without a valid one the answer is ErrorNo
 * -204007, which makes the client log in again.
 */
package stubs.server;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

final class TradeActions {
	private static final int[] ACTIONS = { 100, 101, 104, 112, 110, 113, 114, 115, 116, 117, 120, 121, 122, 125, 126, 127, 128, 132, 134, 135,
			136, 137, 139, 140, 141, 142, 144, 145, 149, 150, 151, 152, 154, 157, 159, 194, 201, 207, 209, 395, 400, 401, 403, 404, 405,
			411, 415, 416, 433, 446, 428, 429, 432, 630, 631 };

	static boolean handles(int action) {
		return Arrays.binarySearch(SORTED, action) >= 0 || AccountActions.handles(action);
	}

	private static final int[] SORTED = ACTIONS.clone();
	static {
		Arrays.sort(SORTED);
	}

	private final Actions m_act;
	private final Trade m_tr;
	private final Market m_mk;
	private final Wire.Packet m_p;
	private final Wire.Ans m_a;

	TradeActions(Actions act, Wire.Packet p, Wire.Ans a) {
		m_act = act;
		m_tr = act.m_tr;
		m_mk = act.m_mk;
		m_p = p;
		m_a = a;
	}

	private Trade.Customer customer(boolean credit) {
		Trade.Customer c = m_act.customer(m_p, credit);
		m_tr.confirmFunds(c);
		return c;
	}

	private void page(Table t) {
		t.page(m_a, m_p);
	}

	void run(int action) {
		if (AccountActions.handles(action)) {
			Trade.Session s = action == 200 || action == 208 ? null : m_tr.session(m_p.get("Token"));
			new AccountActions(m_tr, m_p, m_a).run(action, action == 200 || action == 208 ? null : customer(s != null && s.m_bCredit));
			return;
		}
		switch (action) {
		case 201:
			m_a.set("accounttype", "ZJACCOUNT|资金账号|\r\nRZRQZJACCOUNT|信用资金账号|\r\n").set("Grid", "0001|总部营业部|0|\r\n").set("ErrorNo", 1);
			return;
		case 207:
			StringBuilder b = new StringBuilder();
			for (String[] r : AccountActions.bound(m_tr, m_p.get("MobileCode")))
				b.append(Table.line(new String[] { r[0], r[1], r[2], "总部营业部", "0" }));
			m_a.set("ErrorNo", 0).set("Grid", b.toString());
			return;
		case 209:
			AccountActions.bound(m_tr, m_p.get("MobileCode")).removeIf(r -> r[0].equals(m_p.get("account")) && r[1].equals(m_p.get("accounttype")));
			m_a.set("ErrorMessage", "账号已从本机删除");
			return;
		case 395:
			Trade.Customer who = m_tr.byAccount(m_p.get("account"));
			if (who == null)
				throw new Actions.Refused(-1, "账号不存在");
			m_tr.sendSms(who.m_sPhone);
			return;
		case 100:
		case 104:
			login(action == 104);
			return;
		case 101:
			throw new Actions.Refused(-1, "该账号未开通期货业务");
		case 112:
		case 432:
			password(customer(action == 432));
			return;
		default:
			break;
		}
		if (action >= 400 && action < 500)
			margin(action, customer(true));
		else if (action >= 132 && action <= 157 && action != 150 && action != 151 && action != 152)
			funds(action, customer(false));
		else
			stock(action, customer(false));
	}

	// ---- login ----

	private void login(boolean credit) {
		Trade.Customer c = m_tr.byAccount(m_p.get("account"));
		String pwd = m_p.get("password");
		// Direction 1 with no ComPassword: the password field holds the dynamic code (from 395) followed by the trade password
		if (c != null && !c.m_sPwd.equals(pwd) && m_p.get("Direction").equals("1") && pwd.endsWith(c.m_sPwd) && pwd.length() > c.m_sPwd.length()
				&& m_tr.checkSms(c.m_sPhone, pwd.substring(0, pwd.length() - c.m_sPwd.length())) != null)
			pwd = c.m_sPwd;
		if (c == null || !c.m_sPwd.equals(pwd))
			throw new Actions.Refused(-1, "账号或交易密码错误");
		String token = m_tr.login(c, credit);
		LocalDateTime last = c.m_tLastLogin;
		c.m_tLastLogin = m_mk.now();
		m_a.set("ErrorNo", 0).set("Token", token).set("usercode", c.m_sId).set("fundaccount", c.m_sId).set("mobileno", c.m_sPhone)
				.set("lastlogintime", last.format(Trade.YMD) + " " + last.format(Trade.HMS)).set("lastnetaddr", "127.0.0.1").set("lastloginmac", "--")
				.set("ylxx", c.m_sName + "的账户").set("passwordidentifyindex", 5)
				.set("Grid", Table.line(new String[] { "银行代码", "银行名称", "币种代码", "币种", "资金账号", "密码标志" })
						+ Table.line(new String[] { c.m_sBankCode, c.m_sBankName, "0", "人民币", c.m_sId, "235" }));
	}

	private void password(Trade.Customer c) {
		String np = m_p.get("NewPassword");
		boolean fund = m_p.get("PASSWORDTYPE").equals("2");
		if (!(fund ? c.m_sFundPwd : c.m_sPwd).equals(m_p.get("password")))
			throw new Actions.Refused(-1, "原密码错误");
		if (!np.matches("\\d{6}"))
			throw new Actions.Refused(-1, "新密码须为6位数字");
		if (fund)
			c.m_sFundPwd = np;
		else
			c.m_sPwd = np;
		m_a.set("ErrorMessage", (fund ? "资金" : "交易") + "密码修改成功");
	}

	// ---- ordinary stock account ----

	private void stock(int action, Trade.Customer c) {
		Trade.Account a = c.m_stock;
		switch (action) {
		case 150:
		case 151:
		case 159:
			buySellQuery(c, a, action != 151, 0);
			return;
		case 110:
			order(c, a, m_p.get("Direction").equalsIgnoreCase("B"), 0);
			return;
		case 117:
			page(holdings(a));
			return;
		case 116:
			page(funds(c, a));
			return;
		case 113:
			page(orders(a, false, m_mk.session().m_day, LocalDate.MAX));
			return;
		case 152:
			page(orders(a, true, m_mk.session().m_day, LocalDate.MAX));
			return;
		case 120:
			cancel(c, a);
			return;
		case 114:
			page(deals(a, m_mk.session().m_day, m_mk.session().m_day, false));
			return;
		case 115:
			page(deals(a, from(), to(), false));
			return;
		case 121:
		case 630:
			page(deals(a, from(), to(), true));
			return;
		case 122: {
			Table t = new Table("股东代码", "交易市场", "资金账号", "客户姓名", "市场代码", "权限").index("股东代码", "AccountIndex").index("交易市场", "MarketNameIndex")
					.index("市场代码", "MarketIndex").index("权限", "RightsIndex");
			t.row(c.m_sSH, "上海A股", c.m_sId, c.m_sName, "SHACCOUNT", AccountActions.rights(m_tr, c.m_sSH))
					.row(c.m_sSZ, "深圳A股", c.m_sId, c.m_sName, "SZACCOUNT", AccountActions.rights(m_tr, c.m_sSZ));
			page(t);
			return;
		}
		case 125:
			page(flows(a.m_vFlows, from(), to()));
			return;
		case 127:
			page(flows(c.m_vTransfers, from(), to()));
			return;
		case 126: {
			double amount = ExchangeActions.parseMoney(m_p.get("BankVolume"));
			m_a.set("ErrorMessage", m_tr.transfer(c, m_p.getInt("BankDirection", -1), amount, m_p.get("BankPassword"), m_p.get("FetchPassword")));
			return;
		}
		case 128:
			m_a.set("ErrorMessage", bankBalance(c, m_p.get("BankPassword")));
			return;
		case 194: {
			Table t = MarginActions.links(m_tr, c, "银行名称", "银行代码", "币种", "币种代码", "资金账号", "可取金额", "密码标志").index("银行名称", "banknameindex").index("币种", "currencyindex")
					.index("币种代码", "currencycodeindex").index("资金账号", "fundaccountindex").index("可取金额", "availableindex").index("密码标志", "passwordidentifyindex");
			page(t);
			return;
		}
		case 631: {
			double mv = marketValue(a);
			Table t = new Table("项目", "金额");
			t.row("资金余额", Trade.money(a.m_dCash)).row("冻结资金", Trade.money(a.m_dFrozen)).row("股票市值", Trade.money(mv)).row("基金市值", Trade.money(fundValue(c)))
					.row("总资产", Trade.money(a.m_dCash + mv + fundValue(c)));
			page(t);
			return;
		}
		default:
			throw new Actions.Refused(-1, "功能号[" + action + "]暂不支持");
		}
	}

	private LocalDate date(String s, LocalDate def) {
		s = s.trim();
		if (!s.matches("\\d{8}"))
			return def;
		return LocalDate.of(Integer.parseInt(s.substring(0, 4)), Integer.parseInt(s.substring(4, 6)), Integer.parseInt(s.substring(6)));
	}

	private LocalDate to() {
		return date(m_p.get("EndDate"), m_act.today());
	}

	private LocalDate from() {
		return date(m_p.get("BeginDate"), to().minusDays(30));
	}

	/** The 150/151 (and 428/429) answer: quote text, default price, usable money and the account with its largest quantity. */
	private void buySellQuery(Trade.Customer c, Trade.Account a, boolean buy, int credit) {
		Market.Stock s = m_act.stock(m_p);
		if (s.isIndex())
			throw new Actions.Refused(-1, "指数不能交易");
		Market.Quote q = m_mk.quoteOf(s);
		long[][] bk = q.book(m_mk);
		int dflt = buy ? (bk[5][0] > 0 ? (int) bk[5][0] : q.m_nLast) : (bk[0][0] > 0 ? (int) bk[0][0] : q.m_nLast);
		int px = m_p.get("Price").trim().isEmpty() ? dflt : ExchangeActions.parsePrice(m_p.get("Price"));
		long most;
		if (buy)
			most = credit == 5 ? Math.min(m_tr.maxBuy(a, px, false), a.m_mShort.getOrDefault(s.m_sCode, 0L)) : m_tr.maxBuy(a, px, credit == 3);
		else if (credit == 4)
			most = m_tr.maxShort(a, px);
		else {
			Trade.Position p = a.m_mPos.get(s.m_sCode);
			most = p == null ? 0 : p.usable(m_mk.session().m_day);
		}
		ExchangeActions.quote(m_a, c, s, q, bk, dflt, credit == 3 ? a.m_dLimit - a.m_dDebt : a.usable(), most);
	}

	private void order(Trade.Customer c, Trade.Account a, boolean buy, int credit) {
		Market.Stock s = m_act.stock(m_p);
		ExchangeActions.checkHolder(m_p, c, s);
		String pt = m_p.get("PriceType").trim();
		if (pt.equals("P"))
			throw new Actions.Refused(-1, "证券[" + s.m_sCode + "]不是权证，不能行权");
		boolean market = !pt.isEmpty() && !pt.equals("0");
		long qty;
		try {
			qty = Long.parseLong(m_p.get("Volume").trim());
		} catch (Exception e) {
			throw new Actions.Refused(-1, "委托数量错误");
		}
		Trade.Order o = m_tr.place(c, a, s, buy, market ? 0 : ExchangeActions.parsePrice(m_p.get("Price")), qty, market, credit);
		m_a.set("ErrorMessage", "委托已提交," + (o.m_nStatus == 1 ? "已全部成交," : "") + "合同号为:" + o.m_nId).set("ContactID", o.m_nId);
	}

	private void cancel(Trade.Customer c, Trade.Account a) {
		List<Integer> ids = new ArrayList<Integer>();
		for (String e : m_p.get("CommBatchEntrustInfo").split(";")) {
			String[] f = e.split(",");
			if (f.length >= 3)
				ids.add(parseId(f[2]));
		}
		if (ids.isEmpty() && !m_p.get("ContactID").isEmpty())
			ids.add(parseId(m_p.get("ContactID")));
		if (ids.isEmpty())
			throw new Actions.Refused(-1, "请选择要撤销的委托");
		StringBuilder b = new StringBuilder();
		for (int id : ids)
			b.append("合同号").append(id).append(m_tr.cancel(c, a, id) ? "撤单成功" : "已成交或已撤销，不能撤单").append(';');
		m_a.set("ErrorMessage", b.toString());
	}

	/** The bank's balance as the bank-balance queries (128, 427, 369) show it, after the bank password. */
	static String bankBalance(Trade.Customer c, String sBankPwd) {
		if (!c.m_sBankPwd.equals(sBankPwd))
			throw new Actions.Refused(-1, "银行密码错误");
		return c.m_sBankName + "账户余额：" + Trade.money(c.m_dBank) + "元";
	}

	private static int parseId(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return -1;
		}
	}

	private double marketValue(Trade.Account a) {
		double v = 0;
		for (Trade.Position p : a.m_mPos.values())
			v += p.m_lQty * m_mk.quoteOf(m_mk.find(p.m_sCode)).m_nLast / 1000.0;
		return Trade.cents(v);
	}

	private double fundValue(Trade.Customer c) {
		double v = 0;
		for (Map.Entry<String, Double> e : c.m_mFundShares.entrySet())
			v += e.getValue() * m_tr.nav(m_tr.fund(e.getKey()), m_tr.navDay());
		return Trade.cents(v);
	}

	private Table holdings(Trade.Account a) {
		Table t = new Table("证券代码", "证券名称", "股票余额", "可用股份", "成本价", "当前价", "最新市值", "浮动盈亏", "盈亏比例", "股东代码", "交易市场").index("证券代码", "StockIndex")
				.index("证券名称", "StockNameIndex", "stocknameindex").index("可用股份", "KYIndex").index("浮动盈亏", "ykindex").index("股东代码", "AccountIndex");
		LocalDate day = m_mk.session().m_day;
		for (Trade.Position p : a.m_mPos.values()) {
			Market.Stock s = m_mk.find(p.m_sCode);
			Market.Quote q = m_mk.quoteOf(s);
			double mv = p.m_lQty * q.m_nLast / 1000.0, pl = mv - p.m_dCost;
			Trade.Customer c = null;
			for (Trade.Customer x : m_tr.m_vCustomers)
				if (x.m_stock == a || x.m_credit == a)
					c = x;
			t.row(s.m_sCode, s.m_sName, p.m_lQty, s == m_mk.m_bond && c.m_stock == a ? p.m_lQty - m_act.m_exchange.pledged(c) : p.usable(day), Trade.money(p.m_lQty == 0 ? 0 : p.m_dCost / p.m_lQty), Market.price(q.m_nLast), Trade.money(mv),
					Trade.money(pl), p.m_dCost == 0 ? "0.00%" : String.format(java.util.Locale.ROOT, "%.2f%%", pl * 100 / p.m_dCost), c.holder(s),
					s.isSH() ? "上海A股" : "深圳A股");
		}
		for (Trade.Customer x : m_tr.m_vCustomers)
			if (x.m_stock == a)
				FundActions.holdingRows(m_tr, x, t);
		return t;
	}

	private Table funds(Trade.Customer c, Trade.Account a) {
		double mv = marketValue(a);
		Table t = new Table("币种", "资金余额", "可用资金", "冻结资金", "可取资金", "股票市值", "总资产").index("可用资金", "usableindex", "availableindex").index("币种", "currencyindex");
		t.row("人民币", Trade.money(a.m_dCash), Trade.money(a.usable()), Trade.money(a.m_dFrozen), Trade.money(a.usable()), Trade.money(mv),
				Trade.money(a.m_dCash + mv));
		return t;
	}

	private static final String[] CREDIT = { "", "担保品买入", "担保品卖出", "融资买入", "融券卖出", "买券还券", "卖券还款" };

	private Table orders(Trade.Account a, boolean onlyOpen, LocalDate from, LocalDate to) {
		Table t = new Table("委托日期", "委托时间", "证券代码", "证券名称", "买卖", "委托价格", "委托数量", "成交数量", "成交均价", "状态", "合同号", "股东代码", "可撤")
				.index("证券代码", "StockIndex", "stockcodeindex").index("证券名称", "stocknameindex").index("股东代码", "AccountIndex").index("合同号", "ContactIndex", "contactindex")
				.index("可撤", "DrawIndex", "drawindex").index("委托日期", "DateIndex", "dateindex").index("委托价格", "priceindex", "PriceIndex")
				.index("买卖", "buydirectionindex").index("委托数量", "amountindex");
		for (int i = a.m_vOrders.size() - 1; i >= 0; i--) {
			Trade.Order o = a.m_vOrders.get(i);
			if (o.m_dDay.isBefore(from) || o.m_dDay.isAfter(to) || (onlyOpen && o.m_nStatus != 0))
				continue;
			t.row(o.m_tPlaced.format(Trade.YMD), o.m_tPlaced.format(Trade.HMS), o.m_sCode, o.m_sName, o.m_nCredit > 0 ? CREDIT[o.m_nCredit] : o.m_bBuy ? "买入" : "卖出",
					Market.price(o.m_nPrice), o.m_lQty, o.m_lFilled, o.m_lFilled == 0 ? "0.00" : Trade.money(o.m_dFillAmt / o.m_lFilled), o.status(), o.m_nId,
					o.m_sHolder, o.m_nStatus == 0 ? "1" : "0");
		}
		return t;
	}

	private Table deals(Trade.Account a, LocalDate from, LocalDate to, boolean slip) {
		Table t = slip
				? new Table("成交日期", "成交时间", "证券代码", "证券名称", "买卖", "成交价格", "成交数量", "成交金额", "佣金", "印花税", "发生金额", "资金余额", "合同号", "股东代码")
				: new Table("成交日期", "成交时间", "证券代码", "证券名称", "买卖", "成交价格", "成交数量", "成交金额", "合同号", "成交编号", "股东代码");
		t.index("证券代码", "StockIndex").index("合同号", "ContactIndex", "contactIndex").index("成交日期", "DateIndex", "dateindex").index("股东代码", "AccountIndex");
		for (int i = a.m_vDeals.size() - 1; i >= 0; i--) {
			Trade.Deal d = a.m_vDeals.get(i);
			LocalDate day = d.m_t.toLocalDate();
			if (day.isBefore(from) || day.isAfter(to))
				continue;
			String side = d.m_nCredit > 0 ? CREDIT[d.m_nCredit] : d.m_bBuy ? "买入" : "卖出";
			if (slip)
				t.row(d.m_t.format(Trade.YMD), d.m_t.format(Trade.HMS), d.m_sCode, d.m_sName, side, Market.price(d.m_nPrice), d.m_lQty, Trade.money(d.m_dAmount),
						Trade.money(d.m_dFee), Trade.money(d.m_dTax), Trade.money(d.m_bBuy ? -(d.m_dAmount + d.m_dFee) : d.m_dAmount - d.m_dFee - d.m_dTax),
						Trade.money(d.m_dBalance), d.m_nOrder == 0 ? "" : "" + d.m_nOrder, d.m_sHolder);
			else
				t.row(d.m_t.format(Trade.YMD), d.m_t.format(Trade.HMS), d.m_sCode, d.m_sName, side, Market.price(d.m_nPrice), d.m_lQty, Trade.money(d.m_dAmount),
						d.m_nOrder == 0 ? "" : "" + d.m_nOrder, d.m_nId, d.m_sHolder);
		}
		return t;
	}

	private Table flows(List<Trade.Flow> v, LocalDate from, LocalDate to) {
		Table t = new Table("发生日期", "发生时间", "业务名称", "发生金额", "余额", "备注").index("发生日期", "DateIndex", "dateindex");
		for (int i = v.size() - 1; i >= 0; i--) {
			Trade.Flow f = v.get(i);
			LocalDate day = f.m_t.toLocalDate();
			if (!day.isBefore(from) && !day.isAfter(to))
				t.row(f.m_t.format(Trade.YMD), f.m_t.format(Trade.HMS), f.m_sKind, Trade.money(f.m_dAmount), Trade.money(f.m_dBalance), f.m_sNote);
		}
		return t;
	}

	// ---- open-end funds ----

	private Table fundTable(String... head) {
		return new Table(head);
	}

	private void funds(int action, Trade.Customer c) {
		switch (action) {
		case 145: {
			String code = m_p.get("FUNDCODE").trim().isEmpty() ? m_p.get("StockCode").trim() : m_p.get("FUNDCODE").trim();
			String co = m_p.get("JJDJGSDM").trim();
			Table t = fundTable("基金代码", "基金名称", "基金净值", "基金状态", "基金公司代码", "基金公司名称", "风险等级", "风险等级名称").index("基金代码", "jjdmindex", "JJDMIndex", "StockIndex")
					.index("基金名称", "jjmcindex", "JJMCIndex").index("基金净值", "priceindex", "PriceIndex").index("基金状态", "jjstateindex")
					.index("基金公司代码", "jjgsdm", "JJGSDM").index("基金公司名称", "jjgsmc").index("风险等级", "jjfxjbindex", "RiskLevelIndex")
					.index("风险等级名称", "fxjbnameindex", "RiskLevelNameIndex", "risklevelnameindex");
			// the 转换 page (2517) sends the fund to convert out with its company and reads the funds it converts into (143), itself among them
			boolean into = !code.isEmpty() && !co.isEmpty();
			Trade.Fund one = null;
			for (Trade.Fund f : m_tr.m_vFunds)
				if (into ? f.m_sCompany.equals(co) && FundActions.convertible(f.m_sCode)
						: (code.isEmpty() || f.m_sCode.equals(code)) && (co.isEmpty() || f.m_sCompany.equals(co))) {
					t.row(f.m_sCode, f.m_sName, String.format(java.util.Locale.ROOT, "%.4f", m_tr.nav(f, m_tr.navDay())),
							FundActions.subscribing(f.m_sCode) ? "认购期" : "正常", f.m_sCompany, f.m_sCompanyName, FundActions.risk(f.m_sCode),
							FundActions.RISK[FundActions.risk(f.m_sCode)]);
					if (!into || f.m_sCode.equals(code))
						one = f;
				}
			if (!code.isEmpty() && one == null)
				throw new Actions.Refused(-1, "基金代码[" + code + "]不存在");
			m_a.set("Usable", Trade.money(c.m_stock.usable()));
			if (one != null && !code.isEmpty())
				m_a.set("Title", one.m_sName).set("StockCode", one.m_sCode).set("Price", String.format(java.util.Locale.ROOT, "%.4f", m_tr.nav(one, m_tr.navDay())));
			page(t);
			return;
		}
		case 132: {
			Table t = fundTable("币种", "可用资金", "资金余额").index("可用资金", "usableindex").index("币种", "currencyindex");
			t.row("人民币", Trade.money(c.m_stock.usable()), Trade.money(c.m_stock.m_dCash));
			page(t);
			return;
		}
		case 137: {
			Table t = fundTable("基金代码", "基金名称", "基金份额", "可用份额", "基金净值", "参考市值", "基金公司代码", "基金账号", "分红方式").index("基金代码", "JJDMIndex", "jjdmindex", "StockIndex")
					.index("基金名称", "JJMCIndex", "jjmcindex").index("可用份额", "jjkyindex", "JJKYIndex").index("基金公司代码", "jjgsdm", "JJGSDM")
					.index("基金账号", "jjaccountindex").index("分红方式", "currentset");
			for (Map.Entry<String, Double> e : c.m_mFundShares.entrySet()) {
				Trade.Fund f = m_tr.fund(e.getKey());
				double nav = m_tr.nav(f, m_tr.navDay());
				t.row(f.m_sCode, f.m_sName, Trade.money(e.getValue()), Trade.money(e.getValue() - m_tr.pendingRedeem(c, f)), String.format(java.util.Locale.ROOT, "%.4f", nav),
						Trade.money(e.getValue() * nav), f.m_sCompany, c.m_sFundAcct, c.m_mFundDividend.getOrDefault(f.m_sCode, "红利再投资"));
			}
			page(t);
			return;
		}
		case 139:
		case 140:
		case 144: {
			String v = m_p.get("MONEY").trim();
			if (v.isEmpty())
				v = m_p.get("Price").trim();
			if (v.isEmpty())
				v = m_p.get("VOLUME").trim();
			if (action != 140)
				FundActions.checkPurchase(m_tr, c, m_tr.fund(m_p.get("FUNDCODE")));
			Trade.FundOrder o = m_tr.fundOrder(c, m_tr.fund(m_p.get("FUNDCODE")), action, ExchangeActions.parseMoney(v));
			m_a.set("ErrorMessage", (action == 140 ? "赎回" : action == 144 ? "认购" : "申购") + "委托已提交,合同号为:" + o.m_nId + "，将按" + o.m_dDay + "收盘后的净值确认");
			return;
		}
		case 134:
		case 157:
		case 135:
		case 136: {
			// 134 当日委托 lists today's orders, 157 the open ones to cancel
			boolean open = action == 157, today = action == 134;
			Table t = fundTable("委托日期", "委托时间", "基金代码", "基金名称", "业务名称", "申请金额", "申请份额", "确认净值", "状态", "合同号", "可撤").index("委托日期", "DateIndex", "dateindex")
					.index("基金代码", "JJDMIndex", "jjdmindex", "StockIndex").index("基金名称", "jjmcindex").index("合同号", "ContactIndex", "contactindex")
					.index("可撤", "DrawIndex", "drawindex");
			LocalDate from = open ? m_act.today().minusDays(7) : today ? m_act.today() : from(), to = open ? m_act.today().plusDays(7) : today ? m_act.today() : to();
			for (int i = c.m_vFundOrders.size() - 1; i >= 0; i--) {
				Trade.FundOrder o = c.m_vFundOrders.get(i);
				LocalDate d = o.m_t.toLocalDate();
				if ((open && o.m_nStatus != 0) || (action == 136 && o.m_nStatus != 1) || d.isBefore(from) || d.isAfter(to))
					continue;
				t.row(o.m_t.format(Trade.YMD), o.m_t.format(Trade.HMS), o.m_fund.m_sCode, o.m_fund.m_sName, o.m_nKind == 140 ? "赎回" : o.m_nKind == 144 ? "认购" : o.m_nKind == 143 ? "转换" : "申购",
						Trade.money(o.m_dMoney), Trade.money(o.m_dShares), o.m_nStatus == 1 ? String.format(java.util.Locale.ROOT, "%.4f", o.m_dNav) : "",
						o.m_nStatus == 0 ? "已报" : o.m_nStatus == 1 ? "已确认" : "已撤", o.m_nId, o.m_nStatus == 0 ? "1" : "0");
			}
			page(t);
			return;
		}
		case 141: {
			int id = parseId(m_p.get("ContactID"));
			if (!m_tr.cancelFund(c, id))
				throw new Actions.Refused(-1, "合同号" + id + "已确认或已撤销，不能撤单");
			m_a.set("ErrorMessage", "撤单成功,合同号为:" + id);
			return;
		}
		case 154:
		case 149: {
			Table t = fundTable("基金公司代码", "基金公司名称", "基金账号").index("基金公司代码", "jjgsdm", "JJGSDM").index("基金公司名称", "jjgsmc", "JJGSMC");
			List<String> seen = new ArrayList<String>();
			for (Trade.Fund f : m_tr.m_vFunds)
				if (!seen.contains(f.m_sCompany)) {
					seen.add(f.m_sCompany);
					t.row(f.m_sCompany, f.m_sCompanyName, c.m_sFundAcct);
				}
			page(t);
			return;
		}
		case 142: {
			Trade.Fund f = m_tr.fund(m_p.get("FUNDCODE"));
			if (f == null)
				throw new Actions.Refused(-1, "基金代码不存在");
			String mode = m_p.get("FHTYPE").equals("1") ? "现金分红" : "红利再投资";
			c.m_mFundDividend.put(f.m_sCode, mode);
			m_a.set("ErrorMessage", f.m_sName + "分红方式已设置为" + mode);
			return;
		}
		default:
			throw new Actions.Refused(-1, "功能号[" + action + "]暂不支持");
		}
	}

	// ---- margin (RZRQ) ----

	private void margin(int action, Trade.Customer c) {
		Trade.Account a = c.m_credit;
		switch (action) {
		case 428:
		case 429:
			buySellQuery(c, a, action == 428, m_p.getInt("CREDITTYPE", action == 428 ? 1 : 2));
			return;
		case 400: {
			int credit = m_p.getInt("CREDITTYPE", 0);
			boolean buy = m_p.get("Direction").equalsIgnoreCase("B");
			if (credit < 1 || credit > 6)
				credit = buy ? 1 : 2;
			order(c, a, buy, credit);
			return;
		}
		case 403:
			page(holdings(a));
			return;
		case 404:
			page(orders(a, true, m_mk.session().m_day, LocalDate.MAX));
			return;
		case 401:
			cancel(c, a);
			return;
		case 405:
			page(deals(a, m_mk.session().m_day, m_mk.session().m_day, false));
			return;
		case 433:
			page(deals(a, from(), to(), false));
			return;
		case 446:
			page(orders(a, false, from(), to()));
			return;
		case 411:
			page(flows(a.m_vFlows, from(), to()));
			return;
		case 415:
		case 416: {
			Table t = action == 415 ? new Table("证券代码", "证券名称", "融券保证金比例", "最新价") : new Table("证券代码", "证券名称", "折算率", "最新价");
			t.index("证券代码", "StockIndex", "stockcodeindex").index("证券名称", "stocknameindex");
			for (Market.Stock s : m_mk.stocksOnly())
				t.row(s.m_sCode, s.m_sName, action == 415 ? "100%" : "70%", Market.price(m_mk.quoteOf(s).m_nLast));
			page(t);
			return;
		}
		default:
			throw new Actions.Refused(-1, "功能号[" + action + "]暂不支持");
		}
	}
}
