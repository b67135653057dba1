/*
 * Stand-in for the firm's trade server, which can't be had: the margin (RZRQ) bank transfers,
 * the multi-bank depository (多银行存管), the margin repayments, collateral moves and queries,
 * and 转融通 / 专项融资融券 / 证券出借, each answered from Trade's state.
 */
package stubs.server;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

final class MarginActions {
	private static final int[] ACTIONS = { 195, 197, 340, 341, 343, 344, 345, 346, 402, 406, 407, 408, 412, 413, 414, 417, 418, 419, 420, 421, 422, 425,
			426, 427, 430, 431, 434, 437, 440, 441, 442, 445, 448, 454, 455, 456, 460, 461, 462, 463, 465, 469, 470, 474, 475, 511, 651, 7000, 7001, 7003, 7004,
			7005, 7006, 7007, 7008, 7009, 7010, 7011, 7017 };

	static boolean handles(int action) {
		return Arrays.binarySearch(SORTED, action) >= 0;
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

	MarginActions(Actions act, Wire.Packet p, Wire.Ans a) {
		m_act = act;
		m_tr = act.m_tr;
		m_mk = act.m_mk;
		m_p = p;
		m_a = a;
	}

	private void page(Table t) {
		t.page(m_a, m_p);
	}

	void run(int action) {
		if (action == 469 || action == 470 || action >= 7000) {
			Trade.Session s = m_tr.session(m_p.get("Token"));
			Trade.Customer c = m_act.customer(m_p, s != null && s.m_bCredit);
			if (action >= 7000)
				lending(action, c);
			else
				special(action, c);
			return;
		}
		if (action >= 400 && action < 500) {
			margin(action, m_act.customer(m_p, true));
			return;
		}
		multiBank(action, m_act.customer(m_p, false));
	}

	private LocalDate to() {
		return m_act.m_exchange.to(m_p);
	}

	private LocalDate from() {
		return m_act.m_exchange.from(m_p);
	}

	/** Flows between two days, newest first, with the fund account each concerns. */
	private Table flows(List<Trade.Flow> v, LocalDate from, LocalDate to, String... head) {
		Table t = new Table(head).index("发生日期", "DateIndex", "dateindex");
		for (int i = v.size() - 1; i >= 0; i--) {
			Trade.Flow f = v.get(i);
			LocalDate day = f.m_t.toLocalDate();
			if (!day.isBefore(from) && !day.isAfter(to))
				t.row(f.m_t.format(Trade.YMD), f.m_t.format(Trade.HMS), f.m_sKind, Trade.money(f.m_dAmount), Trade.money(f.m_dBalance), f.m_sNote, f.m_sAcct);
		}
		return t;
	}

	// ---- multi-bank depository ----

	/** The fund account the request names: null for the main one (the ordinary account), else the sub-account. */
	private Trade.SubAccount sub(Trade.Customer c, String acct) {
		acct = acct.trim();
		if (acct.isEmpty() || acct.equals(c.m_sId))
			return null;
		for (Trade.SubAccount s : c.m_vSubs)
			if (s.m_sFundAcct.equals(acct))
				return s;
		throw new Actions.Refused(-1, "资金账号[" + acct + "]不存在");
	}

	/** The bank links: the main fund account with its bank, then each sub-account. */
	static Table links(Trade tr, Trade.Customer c, String... head) {
		Table t = new Table(head);
		t.row(c.m_sBankName, c.m_sBankCode, "人民币", "0", c.m_sId, Trade.money(c.m_stock.usable()), "235");
		for (Trade.SubAccount s : c.m_vSubs)
			t.row(s.m_sBankName, s.m_sBankCode, "人民币", "0", s.m_sFundAcct, Trade.money(s.m_dCash), "235");
		return t;
	}

	private Trade.Flow record(List<Trade.Flow> v, String kind, double amount, double balance, String note, String acct) {
		Trade.Flow f = new Trade.Flow();
		f.m_t = m_mk.now();
		f.m_sKind = kind;
		f.m_dAmount = Trade.cents(amount);
		f.m_dBalance = Trade.cents(balance);
		f.m_sNote = note;
		f.m_sAcct = acct;
		v.add(f);
		return f;
	}

	/** Moves money from one fund account to another of the same customer. */
	private void allocate(Trade.Customer c, String out, String in, double amount, String kind) {
		Trade.SubAccount from = sub(c, out), to = sub(c, in);
		if (from == to)
			throw new Actions.Refused(-1, "转出与转入资金账号相同");
		if (amount <= 0)
			throw new Actions.Refused(-1, "调拨金额错误");
		double have = from == null ? c.m_stock.usable() : from.m_dCash;
		if (have < amount)
			throw new Actions.Refused(-1, "可调拨资金不足，可用" + Trade.money(have) + "元");
		if (from == null) {
			c.m_stock.m_dCash = Trade.cents(c.m_stock.m_dCash - amount);
			m_tr.flow(c.m_stock, m_mk.now(), kind + "转出", -amount, in);
		} else
			from.m_dCash = Trade.cents(from.m_dCash - amount);
		if (to == null) {
			c.m_stock.m_dCash = Trade.cents(c.m_stock.m_dCash + amount);
			m_tr.flow(c.m_stock, m_mk.now(), kind + "转入", amount, out);
		} else
			to.m_dCash = Trade.cents(to.m_dCash + amount);
		record(c.m_vAllocs, kind, amount, to == null ? c.m_stock.m_dCash : to.m_dCash, out.trim() + "→" + in.trim(), in.trim());
	}

	private void multiBank(int action, Trade.Customer c) {
		switch (action) {
		case 340: {
			Table t = links(m_tr, c, "银行名称", "银行代码", "币种", "币种代码", "资金账号", "可用资金", "密码标志").index("银行名称", "banknameindex").index("银行代码", "bankindex")
					.index("币种", "currencyindex").index("币种代码", "currencycodeindex").index("资金账号", "fundaccountindex").index("可用资金", "usableindex")
					.index("密码标志", "passwordidentifyindex");
			page(t);
			return;
		}
		case 345: {
			String acct = m_p.get("FUNDACCOUNT");
			Trade.SubAccount s = sub(c, acct);
			int dir = m_p.getInt("BankDirection", -1);
			double amount = ExchangeActions.parseMoney(m_p.get("BankVolume"));
			if (s == null) {
				m_a.set("ErrorMessage", m_tr.transfer(c, dir, amount, m_p.get("BankPassword"), m_p.get("FetchPassword")));
				return;
			}
			if (amount <= 0)
				throw new Actions.Refused(-1, "转账金额错误");
			if (dir == 0) {
				if (!s.m_sBankPwd.equals(m_p.get("BankPassword")))
					throw new Actions.Refused(-1, "银行密码错误");
				if (s.m_dBank < amount)
					throw new Actions.Refused(-1, "银行余额不足");
				s.m_dBank = Trade.cents(s.m_dBank - amount);
				s.m_dCash = Trade.cents(s.m_dCash + amount);
			} else {
				if (!c.m_sFundPwd.equals(m_p.get("FetchPassword")))
					throw new Actions.Refused(-1, "资金密码错误");
				if (s.m_dCash < amount)
					throw new Actions.Refused(-1, "可取资金不足，可取" + Trade.money(s.m_dCash) + "元");
				s.m_dCash = Trade.cents(s.m_dCash - amount);
				s.m_dBank = Trade.cents(s.m_dBank + amount);
			}
			String kind = dir == 0 ? "银行转证券" : "证券转银行";
			record(c.m_vTransfers, kind, amount, s.m_dBank, s.m_sBankName, s.m_sFundAcct);
			m_a.set("ErrorMessage", kind + "成功，" + s.m_sBankName + "，资金账号" + s.m_sFundAcct + "，金额" + Trade.money(amount) + "元");
			return;
		}
		case 346: {
			Trade.SubAccount s = sub(c, m_p.get("FUNDACCOUNT"));
			if (!(s == null ? c.m_sBankPwd : s.m_sBankPwd).equals(m_p.get("BankPassword")))
				throw new Actions.Refused(-1, "银行密码错误");
			m_a.set("ErrorMessage", (s == null ? c.m_sBankName : s.m_sBankName) + "账户余额：" + Trade.money(s == null ? c.m_dBank : s.m_dBank) + "元");
			return;
		}
		case 344:
			allocate(c, m_p.get("OUTFUNDACCOUNT"), m_p.get("INFUNDACCOUNT"), ExchangeActions.parseMoney(m_p.get("BankVolume")), "资金调拨");
			m_a.set("ErrorMessage", "资金调拨成功，金额" + Trade.money(ExchangeActions.parseMoney(m_p.get("BankVolume"))) + "元");
			return;
		case 343:
		case 195: {
			String out = m_p.get("OUTFUNDACCOUNT").trim();
			Trade.SubAccount s = sub(c, out);
			if (s == null)
				throw new Actions.Refused(-1, "主资金账号无需归集");
			double amount = s.m_dCash;
			if (amount <= 0)
				throw new Actions.Refused(-1, "资金账号" + out + "无可归集资金");
			allocate(c, out, c.m_sId, amount, "资金归集");
			m_a.set("ErrorMessage", "资金归集成功，" + out + "归集" + Trade.money(amount) + "元到主资金账号" + c.m_sId);
			return;
		}
		case 341:
			page(flows(c.m_vTransfers, LocalDate.MIN, LocalDate.MAX, "发生日期", "发生时间", "业务名称", "发生金额", "银行余额", "银行名称", "资金账号"));
			return;
		case 197:
			page(flows(c.m_vAllocs, LocalDate.MIN, LocalDate.MAX, "发生日期", "发生时间", "业务名称", "发生金额", "转入账号余额", "转出→转入", "转入账号"));
			return;
		case 651:
			page(flows(c.m_vAllocs, from(), to(), "发生日期", "发生时间", "业务名称", "发生金额", "转入账号余额", "转出→转入", "转入账号"));
			return;
		case 511:
			// no transfer is ever booked ahead here, so the list of planned transfers stays empty
			page(new Table("计划日期", "业务名称", "转账金额", "银行名称", "资金账号", "状态"));
			return;
		default:
			throw new Actions.Refused(-1, "功能号[" + action + "]暂不支持");
		}
	}

	// ---- 转融通, 专项融资融券, 证券出借 ----

	static final int[] TERMS = { 7, 14, 28, 91, 182 };
	/** What each stock offers for 转融券 and for 专项头寸, before this customer's reservations. */
	static final long POOL = 100000;

	/** Standard yearly rate of a term in percent; 转融券 (direction 1) costs 1.5 points more than 转融资. */
	static double rate(int term, boolean short_) {
		return (term <= 3 ? 2.6 : term <= 7 ? 2.8 : term <= 14 ? 3.0 : term <= 28 ? 3.3 : term <= 91 ? 3.8 : 4.3) + (short_ ? 1.5 : 0);
	}

	private long booked(Trade.Customer c, int kind, String code) {
		long n = 0;
		for (Trade.Lend l : c.m_vLends)
			if (l.m_nKind == kind && l.m_sCode.equals(code))
				n += l.m_lQty;
		return n;
	}

	private Trade.Lend lend(Trade.Customer c, int kind, Market.Stock s, int term, long qty) {
		Trade.Lend l = new Trade.Lend();
		l.m_nId = m_tr.nextId();
		l.m_nKind = kind;
		l.m_sCode = s.m_sCode;
		l.m_sName = s.m_sName;
		l.m_sHolder = c.holder(s);
		l.m_nTerm = term;
		l.m_dRate = rate(term, kind != 2);
		l.m_lQty = qty;
		l.m_t = m_mk.now();
		l.m_dEnd = l.m_t.toLocalDate().plusDays(term);
		c.m_vLends.add(l);
		return l;
	}

	private Table lends(Trade.Customer c, int kind, boolean onlyExtend) {
		Table t = new Table("合约编号", "委托日期", "证券代码", "证券名称", "期限", "年费率", "数量", "到期日", "展期申请", "股东代码").index("合约编号", "ContactIndex", "contactindex")
				.index("证券代码", "StockIndex", "stockcodeindex").index("证券名称", "stocknameindex").index("委托日期", "DateIndex", "dateindex");
		for (Trade.Lend l : c.m_vLends)
			if (l.m_nKind == kind && (!onlyExtend || l.m_bExtend))
				t.row(l.m_nId, l.m_t.format(Trade.YMD), l.m_sCode, l.m_sName, l.m_nTerm + "天", String.format(java.util.Locale.ROOT, "%.2f%%", l.m_dRate), l.m_lQty,
						l.m_dEnd.format(Trade.YMD), l.m_bExtend ? "已申请" : "", l.m_sHolder);
		return t;
	}

	private int term() {
		int n = m_p.getInt("TermCode", -1);
		if (n <= 0)
			throw new Actions.Refused(-1, "请选择期限");
		return n;
	}

	private void lending(int action, Trade.Customer c) {
		switch (action) {
		case 7001: {
			String code = m_p.get("StockCode").trim(), dir = m_p.get("direction").trim();
			int only = m_p.getInt("TermCode", 0);
			Table t = new Table("证券代码", "证券名称", "期限", "标准年费率", "实际年费率", "市场", "业务类别").index("证券名称", "StockNameIndex").index("证券代码", "StockCodeIndex", "StockIndex")
					.index("标准年费率", "StdRateIndex").index("实际年费率", "RateIndex").index("市场", "MarketIndex");
			for (Market.Stock s : m_mk.stocksOnly())
				if (code.isEmpty() || s.m_sCode.equals(code))
					for (String d : dir.isEmpty() ? new String[] { "1", "0" } : new String[] { dir })
						for (int term : TERMS)
							if (only <= 0 || only == term) {
								double r = rate(term, d.equals("1"));
								// 实际费率 is the standard one less what the customer already has booked, by 0.1 point per 10000 shares, at most 0.5
								double off = Math.min(0.5, booked(c, 0, s.m_sCode) / 10000 * 0.1);
								t.row(s.m_sCode, s.m_sName, term + "天", String.format(java.util.Locale.ROOT, "%.2f%%", r), String.format(java.util.Locale.ROOT, "%.2f%%", r - off),
										s.isSH() ? "SHACCOUNT" : "SZACCOUNT", d.equals("1") ? "转融券" : "转融资");
							}
			if (!code.isEmpty() && t.m_vRows.isEmpty())
				throw new Actions.Refused(-1, "证券代码[" + code + "]不是转融通标的");
			page(t);
			return;
		}
		case 7000:
		case 7008: {
			int kind = action == 7000 ? 0 : 1;
			String code = m_p.get("StockCode").trim();
			Table t = new Table("证券代码", "证券名称", "最新价", "可预约数量").index("证券代码", "StockCodeIndex", "StockIndex", "stockcodeindex").index("证券名称", "StockNameIndex", "stocknameindex");
			for (Market.Stock s : m_mk.stocksOnly())
				if (code.isEmpty() || s.m_sCode.equals(code))
					t.row(s.m_sCode, s.m_sName, Market.price(m_mk.quoteOf(s).m_nLast), POOL - booked(c, kind, s.m_sCode));
			page(t);
			return;
		}
		case 7011: {
			Market.Stock s = m_act.stock(m_p);
			long n = POOL - booked(c, 1, s.m_sCode);
			m_a.set("Answerno", n);
			page(new Table("证券代码", "可预约数量").row(s.m_sCode, n));
			return;
		}
		case 7007: {
			Market.Stock s = m_act.stock(m_p);
			Trade.Position p = c.m_stock.m_mPos.get(s.m_sCode);
			long n = p == null ? 0 : p.usable(m_mk.session().m_day);
			m_a.set("Answerno", n);
			page(new Table("证券代码", "可出借数量").row(s.m_sCode, n));
			return;
		}
		case 7003:
		case 7010: {
			Market.Stock s = m_act.stock(m_p);
			int kind = action == 7003 ? 0 : 1, term = term();
			long qty = volume(), left = POOL - booked(c, kind, s.m_sCode);
			if (qty <= 0 || qty % 100 != 0)
				throw new Actions.Refused(-1, "数量错误，须为100股的整数倍");
			if (qty > left)
				throw new Actions.Refused(-1, "超过可预约数量" + left + "股");
			if (kind == 0) {
				// 约定融券 freezes half the value as 保证金 in the margin account
				double margin = Trade.cents(qty * m_mk.quoteOf(s).m_nLast / 1000.0 * 0.5);
				if (margin > c.m_credit.usable())
					throw new Actions.Refused(-1, "保证金不足，需" + Trade.money(margin) + "元，可用" + Trade.money(c.m_credit.usable()) + "元");
				c.m_credit.m_dFrozen = Trade.cents(c.m_credit.m_dFrozen + margin);
			}
			Trade.Lend l = lend(c, kind, s, term, qty);
			m_a.set("ErrorMessage", (kind == 0 ? "转融券预约" : "专项头寸证券申报") + "已提交，" + s.m_sName + qty + "股，期限" + term + "天，合同号为:" + l.m_nId);
			return;
		}
		case 7005: {
			Market.Stock s = m_act.stock(m_p);
			int term = term();
			long qty = volume();
			Trade.Position p = c.m_stock.m_mPos.get(s.m_sCode);
			long have = p == null ? 0 : p.usable(m_mk.session().m_day);
			if (qty <= 0 || qty > have)
				throw new Actions.Refused(-1, "可出借数量不足，可出借" + have + "股");
			p.m_dCost -= p.m_dCost * qty / p.m_lQty;
			p.m_lQty -= qty;
			if (p.m_lQty == 0)
				c.m_stock.m_mPos.remove(s.m_sCode);
			Trade.Lend l = lend(c, 2, s, term, qty);
			m_a.set("ErrorMessage", "证券出借已提交，" + s.m_sName + qty + "股，期限" + term + "天，年费率" + String.format(java.util.Locale.ROOT, "%.2f%%", l.m_dRate)
					+ "，合同号为:" + l.m_nId);
			return;
		}
		case 7004:
			page(lends(c, 0, m_p.get("Direction").trim().equals("1")));
			return;
		case 7009:
			page(lends(c, 1, false));
			return;
		case 7006:
			page(lends(c, 2, false));
			return;
		case 7017: {
			int id = (int) ExchangeActions.parseLong(m_p.get("ContactID"));
			for (Trade.Lend l : c.m_vLends)
				if (l.m_nId == id && l.m_nKind == 0) {
					if (l.m_bExtend)
						throw new Actions.Refused(-1, "合约" + id + "已申请展期");
					l.m_bExtend = true;
					l.m_dEnd = l.m_dEnd.plusDays(l.m_nTerm);
					m_a.set("ErrorMessage", "展期申请已提交，合约" + id + "到期日延至" + l.m_dEnd.format(Trade.YMD));
					return;
				}
			throw new Actions.Refused(-1, "合约" + id + "不存在");
		}
		default:
			throw new Actions.Refused(-1, "功能号[" + action + "]暂不支持");
		}
	}

	/** 专项头寸: 469 the shares declared (7010) and how many of them are sold short, 470 the money part of the credit line set aside. */
	private void special(int action, Trade.Customer c) {
		Trade.Account a = c.m_credit;
		if (action == 469) {
			Table t = new Table("证券代码", "证券名称", "头寸数量", "已用数量", "可用数量", "到期日").index("证券代码", "StockIndex", "stockcodeindex").index("证券名称", "stocknameindex");
			for (Trade.Lend l : c.m_vLends)
				if (l.m_nKind == 1) {
					long used = Math.min(l.m_lQty, a.m_mShort.getOrDefault(l.m_sCode, 0L));
					t.row(l.m_sCode, l.m_sName, l.m_lQty, used, l.m_lQty - used, l.m_dEnd.format(Trade.YMD));
				}
			page(t);
			return;
		}
		double pos = Trade.cents(a.m_dLimit * 0.2), used = Math.min(pos, a.m_dDebt);
		Table t = new Table("币种", "头寸金额", "已用金额", "可用金额");
		t.row("人民币", Trade.money(pos), Trade.money(used), Trade.money(pos - used));
		page(t);
	}

	// ---- margin ----

	private long volume() {
		return ExchangeActions.parseLong(m_p.get("Volume"));
	}

	/** 资产负债 in one row, with the column fields the order, repay and query screens read. */
	private Table balance(Trade.Customer c, Trade.Account a) {
		double mv = m_tr.assets(a) - a.m_dCash, shortValue = m_tr.shortValue(a), rzInterest = 0, rqInterest = 0;
		for (Trade.Contract k : a.m_vContracts)
			if (k.m_tClosed == null) {
				if (k.m_bShort)
					rqInterest += m_tr.interest(k);
				else
					rzInterest += m_tr.interest(k);
			}
		double debt = a.m_dDebt + shortValue + rzInterest + rqInterest, assets = a.m_dCash + mv;
		Table t = new Table("币种", "币种代码", "资金余额", "可用资金", "冻结资金", "证券市值", "总资产", "融资负债", "融资利息", "融券负债", "融券利息", "负债总额", "授信额度", "可用额度",
				"维持担保比例", "计算公式").index("币种", "currencyindex", "moneynameindex").index("币种代码", "moneytypeindex").index("可用资金", "usableindex", "zjhkindex", "CreditBalanceIndex")
				.index("融资负债", "fzjeindex").index("融资利息", "fzlxindex").index("负债总额", "fzzjeindex").index("维持担保比例", "dbblindex")
				.index("总资产", "dbzcindex").index("计算公式", "gsindex");
		t.row("人民币", "0", Trade.money(a.m_dCash), Trade.money(a.usable()), Trade.money(a.m_dFrozen), Trade.money(mv), Trade.money(assets), Trade.money(a.m_dDebt),
				Trade.money(rzInterest), Trade.money(shortValue), Trade.money(rqInterest), Trade.money(debt), Trade.money(a.m_dLimit),
				Trade.money(Math.max(0, a.m_dLimit - a.m_dDebt - shortValue)), debt <= 0 ? "--" : String.format(java.util.Locale.ROOT, "%.2f%%", assets * 100 / debt),
				"总资产/负债总额");
		return t;
	}

	private Trade.Move record(Trade.Customer c, Market.Stock s, long qty, String kind, boolean in) {
		Trade.Move mv = new Trade.Move();
		mv.m_nId = m_tr.nextId();
		mv.m_sKind = kind;
		mv.m_sCode = s.m_sCode;
		mv.m_sName = s.m_sName;
		mv.m_sHolder = c.holder(s);
		mv.m_bIn = in;
		mv.m_lQty = qty;
		mv.m_t = m_mk.now();
		c.m_credit.m_vMoves.add(mv);
		return mv;
	}

	/** Moves usable shares from one account to the other; kind null moves them back without a record. */
	private Trade.Move move(Trade.Customer c, Trade.Account from, Trade.Account to, Market.Stock s, long qty, String kind, boolean in) {
		Trade.Position p = from.m_mPos.get(s.m_sCode);
		long have = p == null ? 0 : p.usable(m_mk.session().m_day);
		if (qty <= 0 || qty > have)
			throw new Actions.Refused(-1, "可划转数量不足，可用" + have + "股");
		if (from.m_bCredit && kind != null) {
			double debt = from.m_dDebt + m_tr.shortValue(from), value = qty * m_mk.quoteOf(s).m_nLast / 1000.0;
			if (debt > 0 && m_tr.assets(from) - value < debt * 3)
				throw new Actions.Refused(-1, "划出后维持担保比例将低于300%");
		}
		double cost = p.m_dCost * qty / p.m_lQty;
		p.m_dCost -= cost;
		p.m_lQty -= qty;
		if (p.m_lQty == 0)
			from.m_mPos.remove(s.m_sCode);
		Trade.Position q = to.pos(s.m_sCode);
		q.m_lQty += qty;
		q.m_dCost += cost;
		return kind == null ? null : record(c, s, qty, kind, in);
	}

	private void margin(int action, Trade.Customer c) {
		Trade.Account a = c.m_credit;
		switch (action) {
		case 425: {
			double amount = ExchangeActions.parseMoney(m_p.get("BankVolume"));
			m_a.set("ErrorMessage", m_tr.transfer(c, a, m_p.getInt("BankDirection", -1), amount, m_p.get("BankPassword"), m_p.get("FetchPassword")));
			return;
		}
		case 427:
			m_a.set("ErrorMessage", TradeActions.bankBalance(c, m_p.get("BankPassword")));
			return;
		case 402:
		case 406:
		case 442:
			page(balance(c, a));
			return;
		case 462: {
			// 信用负债: what each open contract still owes, 融券 at the last price, with its interest
			Table t = new Table("合约编号", "负债类型", "证券代码", "证券名称", "未还数量", "未还金额", "利息", "负债合计").index("合约编号", "ContactIndex", "contactindex")
					.index("证券代码", "StockIndex", "stockcodeindex").index("证券名称", "stocknameindex");
			for (Trade.Contract k : a.m_vContracts)
				if (k.m_tClosed == null) {
					long qty = k.m_lQty - k.m_lRepaidQty;
					double owed = k.m_bShort ? qty * m_mk.quoteOf(m_mk.find(k.m_sCode)).m_nLast / 1000.0 : k.m_dAmount - k.m_dRepaid, interest = m_tr.interest(k);
					t.row(k.m_nId, k.m_bShort ? "融券负债" : "融资负债", k.m_sCode, k.m_sName, k.m_bShort ? qty : "", Trade.money(owed), Trade.money(interest),
							Trade.money(owed + interest));
				}
			page(t);
			return;
		}
		case 407:
		case 417:
		case 418:
		case 441:
		case 445:
		case 456:
		case 474:
		case 475: {
			boolean money = action != 418 && action != 475, shares = action != 417 && action != 474;
			boolean open = action == 407 || action == 417 || action == 418 || action == 456, closed = action == 445 || action == 474 || action == 475;
			LocalDate from = closed ? from() : LocalDate.MIN, to = closed ? to() : LocalDate.MAX;
			Table t = new Table("合约编号", "开仓日期", "合约类型", "证券代码", "证券名称", "成交价格", "合约数量", "合约金额", "已还数量", "已还金额", "未还数量", "未还金额", "利息", "了结日期")
					.index("合约编号", "ContactIndex", "contactindex").index("证券代码", "StockIndex", "stockcodeindex").index("证券名称", "stocknameindex")
					.index("未还数量", "debitamountindex").index("开仓日期", "DateIndex", "dateindex");
			for (Trade.Contract k : a.m_vContracts) {
				if (k.m_bShort ? !shares : !money)
					continue;
				if (open && k.m_tClosed != null || closed && (k.m_tClosed == null || k.m_tClosed.toLocalDate().isBefore(from) || k.m_tClosed.toLocalDate().isAfter(to)))
					continue;
				t.row(k.m_nId, k.m_tOpen.format(Trade.YMD), k.m_bShort ? "融券" : "融资", k.m_sCode, k.m_sName, Market.price(k.m_nPrice), k.m_lQty, Trade.money(k.m_dAmount),
						k.m_lRepaidQty, Trade.money(k.m_dRepaid), k.m_lQty - k.m_lRepaidQty, Trade.money(k.m_dAmount - k.m_dRepaid), Trade.money(m_tr.interest(k)),
						k.m_tClosed == null ? "" : k.m_tClosed.format(Trade.YMD));
			}
			page(t);
			return;
		}
		case 408:
		case 455: {
			Table t = new Table("证券代码", "证券名称", "负债数量", "最新价", "负债市值", "余券数量").index("证券代码", "StockIndex", "stockcodeindex").index("证券名称", "stocknameindex")
					.index("负债数量", "debitamountindex");
			for (Map.Entry<String, Long> e : a.m_mShort.entrySet()) {
				Market.Stock s = m_mk.find(e.getKey());
				int px = m_mk.quoteOf(s).m_nLast;
				t.row(s.m_sCode, s.m_sName, e.getValue(), Market.price(px), Trade.money(e.getValue() * px / 1000.0), a.m_mSurplus.getOrDefault(s.m_sCode, 0L));
			}
			page(t);
			return;
		}
		case 454: {
			Table t = new Table("证券代码", "证券名称", "融资余额", "合约笔数").index("证券代码", "StockIndex", "stockcodeindex").index("证券名称", "stocknameindex");
			Map<String, double[]> m = new java.util.LinkedHashMap<String, double[]>();
			for (Trade.Contract k : a.m_vContracts)
				if (!k.m_bShort && k.m_tClosed == null) {
					double[] v = m.computeIfAbsent(k.m_sCode, x -> new double[2]);
					v[0] += k.m_dAmount - k.m_dRepaid;
					v[1]++;
				}
			for (Map.Entry<String, double[]> e : m.entrySet())
				t.row(e.getKey(), m_mk.find(e.getKey()).m_sName, Trade.money(e.getValue()[0]), (int) e.getValue()[1]);
			page(t);
			return;
		}
		case 414:
		case 448: {
			Table t = new Table("证券代码", "证券名称", "持仓数量", "可用数量", "最新价", "市值", "折算率", "折算市值").index("证券代码", "StockIndex", "stockcodeindex")
					.index("证券名称", "stocknameindex").index("可用数量", "kyindex");
			for (Trade.Position p : a.m_mPos.values()) {
				Market.Stock s = m_mk.find(p.m_sCode);
				double mv = p.m_lQty * m_mk.quoteOf(s).m_nLast / 1000.0;
				t.row(s.m_sCode, s.m_sName, p.m_lQty, p.usable(m_mk.session().m_day), Market.price(m_mk.quoteOf(s).m_nLast), Trade.money(mv), "70%", Trade.money(mv * 0.7));
			}
			page(t);
			return;
		}
		case 437: {
			double used = a.m_dDebt, usedShort = m_tr.shortValue(a);
			Table t = new Table("授信额度", "已用融资额度", "已用融券额度", "可用额度");
			t.row(Trade.money(a.m_dLimit), Trade.money(used), Trade.money(usedShort), Trade.money(Math.max(0, a.m_dLimit - used - usedShort)));
			page(t);
			return;
		}
		case 434:
		case 463:
			page(flows(a.m_vFlows, from(), to(), "发生日期", "发生时间", "业务名称", "发生金额", "资金余额", "备注"));
			return;
		case 412: {
			Table t = new Table("成交日期", "成交时间", "证券代码", "证券名称", "买卖", "成交价格", "成交数量", "成交金额", "佣金", "印花税", "资金余额", "合同号")
					.index("证券代码", "StockIndex", "stockcodeindex").index("成交日期", "DateIndex", "dateindex");
			for (int i = a.m_vDeals.size() - 1; i >= 0; i--) {
				Trade.Deal d = a.m_vDeals.get(i);
				LocalDate day = d.m_t.toLocalDate();
				if (!day.isBefore(from()) && !day.isAfter(to()))
					t.row(d.m_t.format(Trade.YMD), d.m_t.format(Trade.HMS), d.m_sCode, d.m_sName, d.m_bBuy ? "买入" : "卖出", Market.price(d.m_nPrice), d.m_lQty,
							Trade.money(d.m_dAmount), Trade.money(d.m_dFee), Trade.money(d.m_dTax), Trade.money(d.m_dBalance), d.m_nOrder);
			}
			page(t);
			return;
		}
		case 419: {
			// each contract's opening, and what of it has been paid back by the end of the range
			Table t = new Table("发生日期", "业务名称", "合约编号", "证券代码", "证券名称", "变动数量", "变动金额").index("发生日期", "DateIndex", "dateindex")
					.index("证券代码", "StockIndex", "stockcodeindex");
			for (Trade.Contract k : a.m_vContracts) {
				String kind = k.m_bShort ? "融券" : "融资";
				if (!k.m_tOpen.toLocalDate().isBefore(from()) && !k.m_tOpen.toLocalDate().isAfter(to()))
					t.row(k.m_tOpen.format(Trade.YMD), kind + "开仓", k.m_nId, k.m_sCode, k.m_sName, k.m_lQty, Trade.money(k.m_dAmount));
				if (k.m_lRepaidQty > 0 || k.m_dRepaid > 0)
					t.row(k.m_tClosed == null ? "" : k.m_tClosed.format(Trade.YMD), kind + "归还", k.m_nId, k.m_sCode, k.m_sName, -k.m_lRepaidQty, Trade.money(-k.m_dRepaid));
			}
			page(t);
			return;
		}
		case 421: {
			double amount = ExchangeActions.parseMoney(m_p.get("Volume"));
			if (amount <= 0)
				throw new Actions.Refused(-1, "还款金额错误");
			if (a.m_dDebt <= 0)
				throw new Actions.Refused(-1, "没有需要归还的融资负债");
			amount = Math.min(amount, a.m_dDebt);
			if (amount > a.usable())
				throw new Actions.Refused(-1, "可用资金不足，可用" + Trade.money(a.usable()) + "元");
			a.m_dCash = Trade.cents(a.m_dCash - amount);
			a.m_dDebt = Trade.cents(a.m_dDebt - amount);
			m_tr.repayMoney(a, amount, m_mk.now());
			m_tr.flow(a, m_mk.now(), "直接还款", -amount, "融资负债");
			m_a.set("ErrorMessage", "还款成功，金额" + Trade.money(amount) + "元，剩余融资负债" + Trade.money(a.m_dDebt) + "元");
			return;
		}
		case 422: {
			Market.Stock s = m_act.stock(m_p);
			long qty = volume();
			long owe = a.m_mShort.getOrDefault(s.m_sCode, 0L);
			Trade.Position p = a.m_mPos.get(s.m_sCode);
			if (qty <= 0 || qty > owe)
				throw new Actions.Refused(-1, "还券数量错误，融券负债" + owe + "股");
			if (p == null || p.usable(m_mk.session().m_day) < qty)
				throw new Actions.Refused(-1, "可用持仓不足");
			p.m_dCost = p.m_dCost * (p.m_lQty - qty) / p.m_lQty;
			p.m_lQty -= qty;
			if (p.m_lQty == 0)
				a.m_mPos.remove(s.m_sCode);
			if (owe == qty)
				a.m_mShort.remove(s.m_sCode);
			else
				a.m_mShort.put(s.m_sCode, owe - qty);
			m_tr.repayShares(a, s.m_sCode, qty, m_mk.now());
			m_a.set("ErrorMessage", "现券还券成功，" + s.m_sName + qty + "股，剩余融券负债" + (owe - qty) + "股");
			return;
		}
		case 430: {
			// Direction 1: ordinary account to margin account (担保品转入), 2: back out
			Market.Stock s = m_act.stock(m_p);
			boolean in = !m_p.get("Direction").trim().equals("2");
			Trade.Move mv = move(c, in ? c.m_stock : a, in ? a : c.m_stock, s, volume(), "担保品划转", in);
			m_a.set("ErrorMessage", "担保品划转委托已提交，" + (in ? "转入" : "转出") + s.m_sName + mv.m_lQty + "股，合同号为:" + mv.m_nId);
			return;
		}
		case 461: {
			Market.Stock s = m_act.stock(m_p);
			long n = a.m_mSurplus.getOrDefault(s.m_sCode, 0L);
			m_a.set("MaxCount", 1).set("BankVolume", n).set("Title", s.m_sName).set("StockCode", s.m_sCode)
					.set("Grid", Table.line(new String[] { c.holder(s), s.isSH() ? "SHACCOUNT" : "SZACCOUNT", "" + n }));
			return;
		}
		case 460: {
			Market.Stock s = m_act.stock(m_p);
			long qty = volume(), n = a.m_mSurplus.getOrDefault(s.m_sCode, 0L);
			if (qty <= 0 || qty > n)
				throw new Actions.Refused(-1, "余券数量不足，可划转" + n + "股");
			if (n == qty)
				a.m_mSurplus.remove(s.m_sCode);
			else
				a.m_mSurplus.put(s.m_sCode, n - qty);
			Trade.Position p = a.pos(s.m_sCode);
			p.m_lQty += qty;
			p.m_dCost += qty * m_mk.quoteOf(s).m_nLast / 1000.0;
			Trade.Move mv = record(c, s, qty, "余券划转", true);
			mv.m_nStatus = 2;
			m_a.set("ErrorMessage", "余券划转成功，" + s.m_sName + qty + "股转入信用账户，合同号为:" + mv.m_nId);
			return;
		}
		case 413:
		case 420:
		case 465: {
			boolean hist = action == 465;
			LocalDate from = hist ? from() : m_act.today(), to = hist ? to() : m_act.today();
			Table t = new Table("委托日期", "委托时间", "业务名称", "证券代码", "证券名称", "划转方向", "数量", "状态", "合同号", "股东代码", "可撤").index("合同号", "ContactIndex", "contactindex")
					.index("可撤", "DrawIndex", "drawindex").index("股东代码", "AccountIndex").index("证券代码", "StockIndex").index("数量", "AmountIndex")
					.index("委托日期", "DateIndex", "dateindex");
			for (int i = a.m_vMoves.size() - 1; i >= 0; i--) {
				Trade.Move mv = a.m_vMoves.get(i);
				LocalDate d = mv.m_t.toLocalDate();
				if (d.isBefore(from) || d.isAfter(to))
					continue;
				t.row(mv.m_t.format(Trade.YMD), mv.m_t.format(Trade.HMS), mv.m_sKind, mv.m_sCode, mv.m_sName, mv.m_bIn ? "转入信用账户" : "转出信用账户", mv.m_lQty,
						mv.m_nStatus == 0 ? "已报" : mv.m_nStatus == 1 ? "已撤" : "已成", mv.m_nId, mv.m_sHolder, mv.m_nStatus == 0 && d.equals(m_act.today()) ? "1" : "0");
			}
			page(t);
			return;
		}
		case 431: {
			int id = (int) ExchangeActions.parseLong(m_p.get("contactid"));
			for (Trade.Move mv : a.m_vMoves)
				if (mv.m_nId == id) {
					if (mv.m_nStatus != 0 || !mv.m_t.toLocalDate().equals(m_act.today()))
						throw new Actions.Refused(-1, "合同号" + id + "已处理，不能撤销");
					Market.Stock s = m_mk.find(mv.m_sCode);
					move(c, mv.m_bIn ? a : c.m_stock, mv.m_bIn ? c.m_stock : a, s, mv.m_lQty, null, false);
					mv.m_nStatus = 1;
					m_a.set("ErrorMessage", "撤单成功，合同号" + id);
					return;
				}
			throw new Actions.Refused(-1, "合同号" + id + "不存在");
		}
		case 440: {
			Market.Stock s = m_act.stock(m_p);
			long qty = volume();
			Trade.Position p = a.m_mPos.get(s.m_sCode);
			if (p == null || qty <= 0 || qty > p.m_lQty)
				throw new Actions.Refused(-1, "投票数量超过信用账户持仓");
			m_a.set("ErrorMessage", "投票委托已提交，" + s.m_sName + "议案" + m_p.get("Price").trim() + "，" + qty + "股");
			return;
		}
		case 426: {
			List<Trade.Flow> v = new ArrayList<Trade.Flow>();
			for (Trade.Flow f : a.m_vFlows)
				if (f.m_sKind.equals("银行转证券") || f.m_sKind.equals("证券转银行"))
					v.add(f);
			page(flows(v, LocalDate.MIN, LocalDate.MAX, "发生日期", "发生时间", "业务名称", "发生金额", "资金余额", "银行名称"));
			return;
		}
		default:
			throw new Actions.Refused(-1, "功能号[" + action + "]暂不支持");
		}
	}
}
