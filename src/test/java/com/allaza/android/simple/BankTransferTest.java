package com.allaza.android.simple;

import static com.allaza.android.simple.MarginSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 30 and 31: bank ↔ securities transfers of the ordinary account, single and multi-bank, from the trade grid 2101. */
@RunWith(RobolectricTestRunner.class)
public class BankTransferTest {
	private static final String ME = "880001";
	private static boolean s_bIn;

	private static void start() throws Exception {
		if (!s_bIn) {
			AppHarness.boot();
			AppHarness.loginTrade(ME, "111111", "13800000001");
			s_bIn = true;
		}
		dismiss();
	}

	/** From the trade grid through one of its items to an item of the sub-grid, as the user taps them. */
	private static void open(int nGrid, String sItem) throws Exception {
		AppHarness.open(2101);
		tapItem(nGrid == 2129 ? "银证业务" : "财富平台");
		assertEquals(nGrid, AppHarness.pageType());
		tapItem(sItem);
	}

	@Test
	public void bankToSecuritiesMovesMoneyAndShowsInHistory() throws Exception {
		start();
		double bank = money(ME, "m_dBank"), cash = money(ME, "m_stock.m_dCash");
		open(2129, "卡转证券");
		assertEquals(2130, AppHarness.pageType());
		AppHarness.type("请输入转账金额", "1000");
		AppHarness.type("请输入银行密码", "222222");
		AppHarness.click("确定");
		assertTrue(message(), message().contains("转账金额:1000"));
		confirm();
		assertTrue(message(), message().contains("银行转证券成功，金额1000.00元"));
		assertEquals(bank - 1000, money(ME, "m_dBank"), 0.001);
		assertEquals(cash + 1000, money(ME, "m_stock.m_dCash"), 0.001);
		dismiss();
		open(2129, "转账流水");
		String[] r = row("银行转证券");
		assertNotNull("no transfer row", r);
		assertEquals("1000.00", r[3]);
	}

	@Test
	public void transferChecksAmountPasswordsAndBalance() throws Exception {
		start();
		// the bank list of the login answer fills the pickers by name
		open(2129, "卡转证券");
		assertEquals("人民币", after("币种"));
		assertEquals("工商银行", after("银行"));
		AppHarness.click("确定");
		assertEquals("请输入转账金额", message());
		dismiss();
		double bank = money(ME, "m_dBank");
		AppHarness.type("请输入转账金额", "100");
		AppHarness.type("请输入银行密码", "999999");
		AppHarness.click("确定");
		confirm();
		assertEquals("银行密码错误", message());
		assertEquals(bank, money(ME, "m_dBank"), 0.001);
		dismiss();
		// securities to bank asks for the fund password and no more than what can be taken out
		open(2129, "证券转卡");
		double cash = money(ME, "m_stock.m_dCash");
		AppHarness.type("请输入转账金额", String.valueOf((long) cash + 1000));
		AppHarness.type("请输入资金密码", "111111");
		AppHarness.click("确定");
		confirm();
		assertTrue(message(), message().startsWith("可取资金不足"));
		assertEquals(cash, money(ME, "m_stock.m_dCash"), 0.001);
		dismiss();
		open(2129, "银行余额");
		AppHarness.type("请输入银行密码", "222222");
		AppHarness.click("确定");
		confirm();
		assertEquals("工商银行账户余额：" + String.format(java.util.Locale.ROOT, "%.2f", money(ME, "m_dBank")) + "元", message());
	}

	@Test
	public void multiBankTransferAllocationAndCollection() throws Exception {
		start();
		double sub = money(ME, "m_vSubs.0.m_dCash"), cash = money(ME, "m_stock.m_dCash");
		// into the fund account linked to the second bank
		open(2134, "卡转证券");
		assertEquals(2135, AppHarness.pageType());
		select("trade_bank2scmore_banktype", "建设银行");
		assertEquals(ME + "01", after("资金账号"));
		AppHarness.type("请输入转账金额", "3000");
		AppHarness.type("请输入银行密码", "222222");
		AppHarness.click("确定");
		confirm();
		assertTrue(message(), message().contains("建设银行，资金账号88000101，金额3000.00元"));
		assertEquals(sub + 3000, money(ME, "m_vSubs.0.m_dCash"), 0.001);
		dismiss();
		// allocation between the fund accounts: the same account on both sides is refused
		open(2134, "资金调拨");
		AppHarness.type("请输入调拨金额", "500");
		AppHarness.click("确定");
		confirm();
		assertEquals("转出与转入资金账号相同", message());
		dismiss();
		select("trade_zj2zj_zhuanrubank", "建设银行");
		AppHarness.type("请输入调拨金额", "500");
		AppHarness.click("确定");
		confirm();
		assertEquals("资金调拨成功，金额500.00元", message());
		assertEquals(sub + 3500, money(ME, "m_vSubs.0.m_dCash"), 0.001);
		assertEquals(cash - 500, money(ME, "m_stock.m_dCash"), 0.001);
		dismiss();
		// collection of the row the user picked brings that account's money to the main one
		open(2134, "资金归集");
		assertEquals(ME + "01", rows()[2][4]);
		tapRow(1);
		AppHarness.click("资金归集");
		assertTrue(message(), message().contains("资金账号:88000101"));
		confirm();
		assertTrue(message(), message().startsWith("资金归集成功"));
		assertEquals(0, money(ME, "m_vSubs.0.m_dCash"), 0.001);
		assertEquals(cash + sub + 3000, money(ME, "m_stock.m_dCash"), 0.001);
		dismiss();
		open(2134, "调拨流水");
		assertNotNull(row("资金调拨"));
		assertNotNull(row("资金归集"));
	}
}
