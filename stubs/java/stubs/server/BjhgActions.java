/*
 * Stand-in for the firm's trade server, which can't be had: 报价回购 (BJHG). The products (380),
 * buying one (382) into a contract that runs its term and pays its yearly rate, optionally
 * renewing itself; the contract lists the pages query (388, 387, 390–394, 370, 371, 650, 389,
 * 372–374) and what they send back for a chosen contract: 提前购回 at the lower rate (384), cancel
 * of a buy made today or stop of the renewal (383, 375), reservations (385). Money moves in the
 * customer's stock account; contracts settle when the market clock has passed their end.
 */
package stubs.server;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

final class BjhgActions {
	static final class Product {
		Market.Stock m_stock;
		int m_nDays;
		/** yearly rates in 1/1000 % */
		int m_nRate, m_nEarly;
		double m_dMin, m_dUnit;
	}

	static final class Contract {
		int m_nId;
		Trade.Customer m_customer;
		Product m_product;
		double m_dAmount;
		int m_nRate;
		LocalDate m_dStart, m_dEnd;
		boolean m_bRenew;
		/** 0 持有, 1 到期, 2 提前购回, 3 已撤 */
		int m_nStatus;
		/** 0 none, 1 大额预约终止, 2 预约提前购回 */
		int m_nReserve;
		LocalDateTime m_t;
		double m_dPaid;

		double interest(int rate, long days) {
			return Trade.cents(m_dAmount * rate / 100000.0 * days / 365);
		}
	}

	/** One entry of the order log: what the customer did to a contract, and when. */
	static final class Entrust {
		int m_nId;
		Contract m_contract;
		String m_sKind;
		double m_dAmount;
		LocalDateTime m_t;
	}

	private final ExchangeActions m_x;
	final List<Product> m_vProducts = new ArrayList<Product>();
	final List<Contract> m_vContracts = new ArrayList<Contract>();
	final List<Entrust> m_vLog = new ArrayList<Entrust>();

	BjhgActions(ExchangeActions x) {
		m_x = x;
		product("205001", "报价回购7天", 7, 2200, 500);
		product("205007", "报价回购14天", 14, 2600, 500);
		product("205030", "报价回购28天", 28, 3100, 800);
		// 880001 bought 50,000 of the 14-day product ten days ago, renewing
		LocalDate start = x.m_act.today().minusDays(10);
		contract(x.tr().byAccount("880001"), m_vProducts.get(1), 50000, start.atTime(10, 0), true);
		// and 20,000 of the 28-day product five days ago, not renewing
		contract(x.tr().byAccount("880001"), m_vProducts.get(2), 20000, start.plusDays(5).atTime(10, 0), false);
	}

	private void product(String code, String name, int days, int rate, int early) {
		Product p = new Product();
		p.m_stock = new Market.Stock(code, name, "", Market.SH_A, 100000, 0, 0, "报价回购");
		p.m_nDays = days;
		p.m_nRate = rate;
		p.m_nEarly = early;
		p.m_dMin = 1000;
		p.m_dUnit = 1000;
		m_vProducts.add(p);
	}

	private Contract contract(Trade.Customer c, Product p, double amount, LocalDateTime t, boolean renew) {
		Contract k = new Contract();
		k.m_nId = m_x.nextId();
		k.m_customer = c;
		k.m_product = p;
		k.m_dAmount = amount;
		k.m_nRate = p.m_nRate;
		k.m_dStart = t.toLocalDate();
		k.m_dEnd = k.m_dStart.plusDays(p.m_nDays);
		k.m_bRenew = renew;
		k.m_t = t;
		m_vContracts.add(k);
		log(k.m_nId, k, "买入", amount, t);
		return k;
	}

	private void log(int id, Contract k, String kind, double amount, LocalDateTime t) {
		Entrust e = new Entrust();
		e.m_nId = id;
		e.m_contract = k;
		e.m_sKind = kind;
		e.m_dAmount = amount;
		e.m_t = t;
		m_vLog.add(e);
	}

	private Product product(String code) {
		for (Product p : m_vProducts)
			if (p.m_stock.m_sCode.equals(code.trim()))
				return p;
		return null;
	}

	/** Contracts whose end has come pay out, or roll on for another term when they renew. */
	private void settle(Trade.Customer c) {
		LocalDate today = m_x.m_act.today();
		for (Contract k : m_vContracts)
			while (k.m_customer == c && k.m_nStatus == 0 && !today.isBefore(ExchangeActions.onTradingDay(k.m_dEnd))) {
				double got = k.interest(k.m_nRate, k.m_product.m_nDays);
				k.m_dPaid += got;
				if (k.m_bRenew && k.m_nReserve == 0) {
					c.m_stock.m_dCash = Trade.cents(c.m_stock.m_dCash + got);
					m_x.tr().flow(c.m_stock, k.m_dEnd.atTime(9, 0), "报价回购收益", got, k.m_product.m_stock.m_sName);
					k.m_dStart = k.m_dEnd;
					k.m_dEnd = k.m_dStart.plusDays(k.m_product.m_nDays);
				} else {
					k.m_nStatus = 1;
					c.m_stock.m_dCash = Trade.cents(c.m_stock.m_dCash + k.m_dAmount + got);
					m_x.tr().flow(c.m_stock, k.m_dEnd.atTime(9, 0), "报价回购到期", k.m_dAmount + got, k.m_product.m_stock.m_sName);
				}
			}
	}

	private Contract held(Trade.Customer c, Wire.Packet p) {
		int id = (int) ExchangeActions.parseLong(p.get("ContactID"));
		for (Contract k : m_vContracts)
			if (k.m_customer == c && k.m_nId == id && k.m_nStatus == 0)
				return k;
		throw new Actions.Refused(-1, "合同号" + id + "不存在或已终止");
	}

	boolean handle(int action, Wire.Packet p, Wire.Ans a) {
		if (!(action >= 380 && action <= 394 && action != 386) && !(action >= 370 && action <= 375) && action != 650)
			return false;
		Trade.Customer c = m_x.m_act.customer(p, false);
		settle(c);
		LocalDate today = m_x.m_act.today();
		switch (action) {
		case 380: {
			Table t = new Table("产品代码", "产品名称", "回购期限", "到期年收益率", "提前终止年收益率", "最小买入金额", "交易单位", "可用余额", "账号类别", "可选终止日期")
					.index("产品代码", "stockcodeindex").index("产品名称", "stocknameindex").index("回购期限", "hgqxindex", "DaysIndex").index("到期年收益率", "dqnsylindex", "InterPriceIndex")
					.index("提前终止年收益率", "proghnsylindex").index("最小买入金额", "zxmrjeindex").index("交易单位", "jydwindex").index("可用余额", "kyedindex")
					.index("账号类别", "accounttypeindex").index("可选终止日期", "nodrawfirstcolindex");
			String code = p.get("StockCode").trim();
			for (Product k : m_vProducts)
				if (code.isEmpty() || code.equals(k.m_stock.m_sCode))
					t.row(k.m_stock.m_sCode, k.m_stock.m_sName, k.m_nDays, rate(k.m_nRate), rate(k.m_nEarly), Trade.money(k.m_dMin), Trade.money(k.m_dUnit),
							Trade.money(c.m_stock.usable()), "SHACCOUNT", "1");
			if (t.m_vRows.isEmpty())
				throw new Actions.Refused(-1, "报价回购产品[" + code + "]不存在");
			t.page(a, p);
			return true;
		}
		case 381:
			a.set("answerno", Trade.money(c.m_stock.usable()));
			return true;
		case 382: {
			Product k = product(p.get("StockCode"));
			if (k == null)
				throw new Actions.Refused(-1, "报价回购产品[" + p.get("StockCode") + "]不存在");
			double amount = ExchangeActions.parseMoney(p.get("Volume"));
			if (amount < k.m_dMin || Math.abs(amount / k.m_dUnit - Math.rint(amount / k.m_dUnit)) > 1e-9)
				throw new Actions.Refused(-1, "委托金额须不少于" + Trade.money(k.m_dMin) + "元，且为" + Trade.money(k.m_dUnit) + "元的整数倍");
			if (c.m_stock.usable() < amount)
				throw new Actions.Refused(-1, "可用资金不足，可用" + Trade.money(c.m_stock.usable()) + "元");
			LocalDate end = p.get("Direction").equals("1") ? ExchangeActions.date(p.get("EndDate"), null) : null;
			Contract n = contract(c, k, amount, m_x.now(), end == null || end.isAfter(today.plusDays(k.m_nDays)));
			c.m_stock.m_dCash = Trade.cents(c.m_stock.m_dCash - amount);
			m_x.tr().flow(c.m_stock, n.m_t, "报价回购买入", -amount, k.m_stock.m_sName);
			a.set("ErrorMessage", "报价回购委托已提交,合同号为:" + n.m_nId + "，到期日" + n.m_dEnd.format(Trade.YMD) + (n.m_bRenew ? "，到期自动续作" : ""));
			return true;
		}
		case 384: {
			Contract k = held(c, p);
			if (!k.m_dStart.isBefore(today))
				throw new Actions.Refused(-1, "当日买入的合约不能提前购回，可撤单");
			long days = ChronoUnit.DAYS.between(k.m_dStart, today);
			double got = k.interest(k.m_product.m_nEarly, days);
			k.m_nStatus = 2;
			k.m_dPaid += got;
			c.m_stock.m_dCash = Trade.cents(c.m_stock.m_dCash + k.m_dAmount + got);
			m_x.tr().flow(c.m_stock, m_x.now(), "报价回购提前购回", k.m_dAmount + got, k.m_product.m_stock.m_sName);
			log(m_x.nextId(), k, "提前购回", k.m_dAmount + got, m_x.now());
			a.set("ErrorMessage", "提前购回成功，合同号" + k.m_nId + "，本金" + Trade.money(k.m_dAmount) + "元，收益" + Trade.money(got) + "元");
			return true;
		}
		case 383:
		case 375: {
			// 383 cancels a buy of the day (委托查询, 续作撤单) unless it carries 续作终止's WTACCOUNT; that one stops the renewal as 375 does
			Contract k = held(c, p);
			if (action == 383 && !p.has("WTACCOUNT")) {
				if (!k.m_t.toLocalDate().equals(today))
					throw new Actions.Refused(-1, "合同号" + k.m_nId + "非当日委托，不能撤单");
				k.m_nStatus = 3;
				c.m_stock.m_dCash = Trade.cents(c.m_stock.m_dCash + k.m_dAmount);
				m_x.tr().flow(c.m_stock, m_x.now(), "报价回购撤单", k.m_dAmount, k.m_product.m_stock.m_sName);
				a.set("ErrorMessage", "撤单成功,合同号为:" + k.m_nId);
			} else {
				if (!k.m_bRenew)
					throw new Actions.Refused(-1, "合同号" + k.m_nId + "未设置自动续作");
				k.m_bRenew = false;
				log(m_x.nextId(), k, "终止续作", k.m_dAmount, m_x.now());
				a.set("ErrorMessage", "合同号" + k.m_nId + "已终止续作，将于" + k.m_dEnd.format(Trade.YMD) + "到期");
			}
			return true;
		}
		case 385: {
			Contract k = held(c, p);
			k.m_nReserve = p.get("Direction").equals("0") ? 1 : 2;
			log(m_x.nextId(), k, k.m_nReserve == 2 ? "预约提前购回" : "大额预约终止", k.m_dAmount, m_x.now());
			a.set("ErrorMessage", "合同号" + k.m_nId + (k.m_nReserve == 2 ? "预约提前购回" : "大额预约终止") + "成功");
			return true;
		}
		case 387:
		case 389:
		case 650: {
			// 387 the day's orders (a buy can be cancelled that day), 650 the day's deals, 389 the orders between two dates
			LocalDate from = action == 389 ? m_x.from(p) : m_x.m_act.today(), to = action == 389 ? m_x.to(p) : from;
			Table t = new Table("委托日期", "委托时间", "合同号", "产品代码", "产品名称", "业务类别", "金额", "状态", "可撤").index("合同号", "contactIndex", "ContactIndex")
					.index("委托日期", "dateindex", "DateIndex").index("可撤", "drawindex", "DrawIndex").index("产品代码", "stockcodeindex");
			for (int i = m_vLog.size() - 1; i >= 0; i--) {
				Entrust e = m_vLog.get(i);
				Contract k = e.m_contract;
				boolean open = e.m_nId == k.m_nId && k.m_nStatus == 0 && k.m_t.toLocalDate().equals(today);
				if (e.m_t.toLocalDate().isBefore(from) || e.m_t.toLocalDate().isAfter(to) || (action == 650 && k.m_nStatus == 3 && e.m_nId == k.m_nId))
					continue;
				t.row(e.m_t.format(Trade.YMD), e.m_t.format(Trade.HMS), e.m_nId, k.m_product.m_stock.m_sCode, k.m_product.m_stock.m_sName, e.m_sKind,
						Trade.money(e.m_dAmount), e.m_nId == k.m_nId && k.m_nStatus == 3 ? "已撤" : "已成", open ? "1" : "0");
			}
			t.page(a, p);
			return true;
		}
		case 388:
		case 390:
		case 391:
		case 392:
		case 393:
		case 370:
		case 371: {
			// the contracts still running: 390/393 those renewing, 391/392 those without a reservation yet
			Table t = new Table("合同号", "产品代码", "产品名称", "购买金额", "年收益率", "起始日期", "到期日期", "自动续作", "预约状态", "预计收益", "资金账号", "可撤")
					.index("合同号", "contactIndex", "ContactIndex", "SerialNoIndex").index("起始日期", "dateindex", "DateIndex").index("到期日期", "enddateindex")
					.index("产品代码", "stockcodeindex").index("产品名称", "stocknameindex").index("资金账号", "ZJAccountIndex").index("可撤", "drawindex");
			for (Contract k : m_vContracts) {
				if (k.m_customer != c || k.m_nStatus != 0 || ((action == 390 || action == 393) && !k.m_bRenew)
						|| ((action == 391 || action == 392 || action == 371) && k.m_nReserve != 0))
					continue;
				t.row(k.m_nId, k.m_product.m_stock.m_sCode, k.m_product.m_stock.m_sName, Trade.money(k.m_dAmount), rate(k.m_nRate), k.m_dStart.format(Trade.YMD),
						k.m_dEnd.format(Trade.YMD), k.m_bRenew ? "是" : "否", k.m_nReserve == 0 ? "" : k.m_nReserve == 1 ? "大额预约终止" : "预约提前购回",
						Trade.money(k.interest(k.m_nRate, k.m_product.m_nDays)), c.m_sId, "1");
			}
			t.page(a, p);
			return true;
		}
		case 394: {
			// each contract is backed by government bonds pledged at a 0.90 conversion rate
			Table t = new Table("合同号", "质押券代码", "质押券名称", "质押数量", "折算率", "质押金额").index("合同号", "contactIndex");
			for (Contract k : m_vContracts)
				if (k.m_customer == c && k.m_nStatus == 0) {
					long qty = (long) Math.ceil(k.m_dAmount / 100 / 0.9);
					t.row(k.m_nId, RepoActions.BOND, RepoActions.BOND_NAME, qty, "0.90", Trade.money(qty * 100 * 0.9));
				}
			t.page(a, p);
			return true;
		}
		case 372:
		case 373:
		case 374: {
			// 现金管家: the signing (372), the running 7-day contracts it keeps (373) and those that ended (374)
			Table t;
			if (action == 372) {
				t = new Table("资金账号", "签约状态", "参与产品", "可用资金", "参与金额");
				double in = 0;
				for (Contract k : m_vContracts)
					if (k.m_customer == c && k.m_nStatus == 0 && k.m_product == m_vProducts.get(0))
						in += k.m_dAmount;
				t.row(c.m_sId, "已签约", m_vProducts.get(0).m_stock.m_sCode, Trade.money(c.m_stock.usable()), Trade.money(in));
			} else {
				t = new Table("合同号", "产品代码", "产品名称", "金额", "起始日期", "到期日期", "收益", "状态");
				for (Contract k : m_vContracts)
					if (k.m_customer == c && (action == 373 ? k.m_nStatus == 0 : k.m_nStatus == 1 || k.m_nStatus == 2))
						t.row(k.m_nId, k.m_product.m_stock.m_sCode, k.m_product.m_stock.m_sName, Trade.money(k.m_dAmount), k.m_dStart.format(Trade.YMD),
								k.m_dEnd.format(Trade.YMD), Trade.money(k.m_dPaid), k.m_nStatus == 0 ? "持有" : k.m_nStatus == 1 ? "到期" : "提前购回");
			}
			t.page(a, p);
			return true;
		}
		default:
			throw new Actions.Refused(-1, "功能号[" + action + "]暂不支持");
		}
	}

	private static String rate(int r) {
		return Market.price(r);
	}
}
