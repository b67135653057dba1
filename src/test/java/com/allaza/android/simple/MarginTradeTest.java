package com.allaza.android.simple;

import static com.allaza.android.simple.MarginSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs 30 (margin side), 32, 33 and 34: bank transfers of the credit account, margin orders,
 * repayment and collateral moves, and the margin queries, from the margin grid 4000.
 */
@RunWith(RobolectricTestRunner.class)
public class MarginTradeTest {
	private static final String ME = "880001";
	private static boolean s_bIn;

	private static void start() throws Exception {
		if (!s_bIn) {
			AppHarness.boot();
			AppHarness.loginMargin(ME, "111111", "13800000001");
			s_bIn = true;
		}
		dismiss();
	}

	/** From the margin grid through one of its items to an item of the sub-grid. */
	private static void open(String sGridItem, String sItem) throws Exception {
		AppHarness.open(4000);
		tapItem(sGridItem);
		tapItem(sItem);
	}

	/** Places a margin order on one of the order pages 4001–4006 and returns the answer shown. */
	private static String order(String sItem, String sCode, long nQty) throws Exception {
		open("委托", sItem);
		AppHarness.type("证券代码", sCode);
		AppHarness.waitFor(() -> !after("股东账号").equals("点击选择帐号"), 15000);
		AppHarness.type("委托数量", String.valueOf(nQty));
		AppHarness.click(sItem.substring(2).equals("买入") || sItem.equals("买券还券") ? "买入" : "卖出");
		confirm();
		return message();
	}

	@Test
	public void bankTransferIntoTheCreditAccount() throws Exception {
		start();
		double cash = money(ME, "m_credit.m_dCash"), bank = money(ME, "m_dBank");
		open("银证转账", "卡转证券");
		assertEquals(4016, AppHarness.pageType());
		AppHarness.type("请输入转账金额", "2000");
		AppHarness.type("请输入银行密码", "222222");
		AppHarness.click("确定");
		confirm();
		assertEquals("银行转证券成功，金额2000.00元", message());
		assertEquals(cash + 2000, money(ME, "m_credit.m_dCash"), 0.001);
		assertEquals(bank - 2000, money(ME, "m_dBank"), 0.001);
		dismiss();
		open("银证转账", "转账流水");
		assertEquals("2000.00", row("银行转证券")[3]);
	}

	@Test
	public void financingBuyOpensAContractAndRepaymentReducesTheDebt() throws Exception {
		start();
		double debt = money(ME, "m_credit.m_dDebt"), cash = money(ME, "m_credit.m_dCash");
		String ans = order("融资买入", "600100", 1000);
		assertTrue(ans, ans.startsWith("委托已提交,已全部成交"));
		double borrowed = money(ME, "m_credit.m_dDebt") - debt;
		assertTrue("debt " + borrowed, borrowed > 10000);
		assertEquals(cash, money(ME, "m_credit.m_dCash"), 0.001);
		dismiss();
		open("查询", "融资合约");
		assertNotNull(row("融资"));
		// 直接还款 shows what is owed and pays part of it from the cash
		open("其他", "现金还款");
		AppHarness.waitFor(() -> !after("需还款额").isEmpty(), 15000);
		assertEquals(String.format(java.util.Locale.ROOT, "%.2f", debt + borrowed), after("需还款额"));
		AppHarness.type("输入金额", "5000");
		AppHarness.click("确定");
		confirm();
		assertTrue(message(), message().startsWith("还款成功，金额5000.00元"));
		assertEquals(debt + borrowed - 5000, money(ME, "m_credit.m_dDebt"), 0.001);
		assertEquals(cash - 5000, money(ME, "m_credit.m_dCash"), 0.001);
	}

	@Test
	public void ordersAndTransfersBeyondTheLimitsAreRefused() throws Exception {
		start();
		// 融资买入 above the credit line left
		double limit = money(ME, "m_credit.m_dLimit"), debt = money(ME, "m_credit.m_dDebt");
		long qty = (long) ((limit - debt) / 10) / 100 * 100 + 100;
		String ans = order("融资买入", "600100", qty);
		assertTrue(ans, ans.startsWith("融资额度不足"));
		assertEquals(debt, money(ME, "m_credit.m_dDebt"), 0.001);
		dismiss();
		// 买券还券 of shares never sold short
		ans = order("买券还券", "300700", 100);
		assertTrue(ans, ans.startsWith("买券还券数量超过融券负债"));
		dismiss();
		// with a debt, money may leave the credit account only while 维持担保比例 stays at 300%
		if (money(ME, "m_credit.m_dDebt") == 0)
			order("融资买入", "600100", 1000);
		dismiss();
		double cash = money(ME, "m_credit.m_dCash");
		open("银证转账", "证券转卡");
		AppHarness.type("请输入转账金额", String.valueOf((long) (cash - money(ME, "m_credit.m_dFrozen"))));
		AppHarness.type("请输入资金密码", "111111");
		AppHarness.click("确定");
		confirm();
		assertTrue(message(), message().startsWith("转出后维持担保比例将低于300%"));
		assertEquals(cash, money(ME, "m_credit.m_dCash"), 0.001);
	}

	@Test
	public void shortSaleIsPaidBackWithSharesHeld() throws Exception {
		start();
		long owed = qty(ME, "m_credit.m_mShort.:600100");
		String ans = order("融券卖出", "600100", 500);
		assertTrue(ans, ans.startsWith("委托已提交,已全部成交"));
		assertEquals(owed + 500, qty(ME, "m_credit.m_mShort.:600100"));
		dismiss();
		long held = qty(ME, "m_credit.m_mPos.:600100.m_lQty");
		// 现券还券: the debt picker lists what is owed, the shares come from the credit holdings
		open("其他", "现券还券");
		AppHarness.click("点击选择持仓股票");
		pick(0);
		assertEquals("600100", after("证券代码"));
		AppHarness.type("输入还券数量", "300");
		AppHarness.click("确定");
		confirm();
		assertTrue(message(), message().startsWith("现券还券成功，华光科技300股"));
		assertEquals(owed + 200, qty(ME, "m_credit.m_mShort.:600100"));
		assertEquals(held - 300, qty(ME, "m_credit.m_mPos.:600100.m_lQty"));
		dismiss();
		open("查询", "融券合约");
		assertEquals(String.valueOf(owed + 200), row("600100")[2]);
	}

	@Test
	public void collateralTransferMovesHoldingsAndCanBeCancelled() throws Exception {
		start();
		long stock = qty(ME, "m_stock.m_mPos.:600200.m_lQty"), credit = qty(ME, "m_credit.m_mPos.:600200.m_lQty");
		open("其他", "担保品划转");
		// the ordinary account's login comes first
		if (AppHarness.pageType() == 4058) {
			AppHarness.type("请输入交易密码", "111111");
			AppHarness.click("登录");
			AppHarness.waitFor(() -> AppHarness.pageType() == 4026, 15000);
		}
		assertEquals(4026, AppHarness.pageType());
		AppHarness.click("点击选择持仓股票");
		pick(0);
		assertEquals("600200", after("证券代码"));
		assertEquals(String.valueOf(stock), after("最大可划"));
		AppHarness.type("输入划转数量", "1000");
		AppHarness.click("确定");
		confirm();
		assertTrue(message(), message().startsWith("担保品划转委托已提交，转入东海银行1000股"));
		assertEquals(stock - 1000, qty(ME, "m_stock.m_mPos.:600200.m_lQty"));
		assertEquals(credit + 1000, qty(ME, "m_credit.m_mPos.:600200.m_lQty"));
		dismiss();
		// 划转撤单: the row's detail page cancels it and the shares go back
		open("查询", "划转撤单");
		tapRow(0);
		AppHarness.click("撤单");
		confirm();
		assertTrue(message(), message().startsWith("撤单成功"));
		assertEquals(stock, qty(ME, "m_stock.m_mPos.:600200.m_lQty"));
		assertEquals(credit, qty(ME, "m_credit.m_mPos.:600200.m_lQty"));
	}

	@Test
	public void queriesShowTheBooksIncludingADateRange() throws Exception {
		start();
		if (money(ME, "m_credit.m_dDebt") == 0)
			order("融资买入", "600100", 1000);
		dismiss();
		open("查询", "查询资产");
		String[] r = rows()[1];
		String[] head = rows()[0];
		java.util.List<String> h = java.util.Arrays.asList(head);
		assertEquals(String.format(java.util.Locale.ROOT, "%.2f", money(ME, "m_credit.m_dDebt")), r[h.indexOf("融资负债")]);
		assertEquals(String.format(java.util.Locale.ROOT, "%.2f", money(ME, "m_credit.m_dCash")), r[h.indexOf("资金余额")]);
		// 资产负债 keeps four columns picked by the answer's index fields
		AppHarness.open(4047);
		tapItem("资产负债");
		assertEquals(4, rows()[0].length);
		assertEquals("维持担保比例", rows()[0][0]);
		// a history query goes through the date page first
		AppHarness.open(4047);
		tapItem("融资融券历史成交查询");
		assertEquals(2116, AppHarness.pageType());
		dates(2024, 5, 1, 2024, 5, 6);
		assertEquals(4029, AppHarness.pageType());
		assertNotNull(row("融资买入"));
	}
}
