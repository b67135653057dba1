package com.allaza.android.simple;

import static com.allaza.android.simple.AppHarness.*;
import static com.allaza.android.simple.FundUi.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.FundProbe;

/** Exchange-listed funds, money-market funds, the risk-level gate and 一键式开户, as 880002 (保守型, holding 160101 and 519800 on the exchanges). */
@RunWith(RobolectricTestRunner.class)
public class ListedFundTest {
	private FundProbe m_probe;

	@Before
	public void login() throws Exception {
		trade("880002", "222222", "13800000002");
		m_probe = probe("880002");
	}

	/** Job 37: 场内申赎 redeems listed shares from the holder account; more than the usable shares is refused. */
	@Test
	public void exchangeRedemption() throws Exception {
		page(2600, 2119);
		tapTag("trade_type");
		choose("基金赎回");
		type("请输入基金代码", "160101");
		assertTrue(waitFor(() -> text("trade_name").equals("东湖稳健LOF") && !text("trade_account").isEmpty(), 20000));
		assertEquals("0100000002", text("trade_account"));
		double usable = Double.parseDouble(text("trade_max"));
		type("输入申购金额", Long.toString((long) usable + 1));
		submit("可赎回份额不足");
		type("请输入基金代码", "160101");
		waitFor(() -> text("trade_name").equals("东湖稳健LOF"), 20000);
		type("输入申购金额", "1000");
		submit("场内赎回委托已提交");
		assertEquals("160101/场内赎回/0", m_probe.lastListedOrder());
		page(2620, 2622);
		waitRow("160101", "场内赎回", "已报");

		// LOF撤单 withdraws it by the contract number of the row chosen, and it leaves the list
		dismissAll();
		open(2620);
		TradeUi.tap("LOF撤单");
		waitPage(2624);
		waitRow("160101", "场内赎回", "已报");
		TradeUi.tapRow(1);
		waitPage(2115);
		tapExpect("撤单", "撤单确认信息");
		press("确定");
		// the page shows no message for the 638 answer; 刷新 lists the open orders without it
		waitFor(() -> m_probe.lastListedOrder().equals("160101/场内赎回/2"), 20000);
		assertEquals("160101/场内赎回/2", m_probe.lastListedOrder());
		click("刷新");
		waitFor(() -> false, 2000);
		assertEquals(null, row("160101", "场内赎回"));
	}

	/** Job 37: a LOF splits into equal A and B shares; merging more than the pairs held is refused. */
	@Test
	public void lofSplitAndMerge() throws Exception {
		double parent = m_probe.listed("160101");
		page(2620, 2621);
		tapTag("gl_lof_kerengou");
		choose("160101");
		waitFor(() -> text("gl_lof_jjname").equals("东湖稳健LOF"), 20000);
		type("请输入份额", "1000");
		submit("分拆1000.00份成功");
		assertEquals(parent - 1000, m_probe.listed("160101"), 0.001);
		assertEquals(500, m_probe.listed("160102"), 0.001);
		assertEquals(500, m_probe.listed("160103"), 0.001);

		tapTag("gl_lof_kerengou");
		choose("160101");
		waitFor(() -> text("gl_lof_jjname").equals("东湖稳健LOF"), 20000);
		pick("gl_lof_caozhuotype", 1);
		type("请输入份额", "2000");
		submit("可合并份额不足，最多合并1000.00份");
		assertEquals(500, m_probe.listed("160102"), 0.001);
	}

	/** Job 39: a money-market fund purchase takes the cash at once and gives it back when cancelled from 货币当日委托. */
	@Test
	public void moneyFundPurchaseThenCancel() throws Exception {
		double cash = m_probe.cash();
		page(2650, 2652);
		type("请输入基金代码", "519800");
		waitFor(() -> text("gl_huobi_shengou_jjname").equals("东湖货币场内"), 20000);
		type("请输入申购金额", "2000");
		submit("场内申购委托已提交");
		assertEquals(cash - 2000, m_probe.cash(), 0.001);
		page(2650, 2654);
		waitRow("519800", "场内申购", "已报");
		tapExpect("撤单", "撤单确认信息");
		press("确定");
		// the page shows no message for the 640 answer; 刷新 shows the order cancelled
		waitFor(() -> m_probe.lastListedOrder().equals("519800/场内申购/2"), 20000);
		assertEquals(cash, m_probe.cash(), 0.001);
		click("刷新");
		waitRow("519800", "场内申购", "已撤");
	}

	/** Job 37: 跨市认购 lists the cross-market ETF with each constituent held and its usable shares; a tap chooses the row. */
	@Test
	public void crossMarketEtfList() throws Exception {
		item("跨市ETF", "跨市认购");
		String[] r = waitRow("510300", "300700", "500");
		ExchangeTesting.tapRow(0);
		assertEquals(r, table()[ExchangeTesting.table().d.m_nSelIndex + 1]);
	}

	/**
	 * Job 36: 一键式开户 lists 东湖资管, where he has no fund account (880001 of FundTest opens his through 基金开户);
	 * 一键开户 opens it, and a 基金申购 of its fund is then accepted and listed in 当日委托.
	 */
	@Test
	public void oneClickAccount() throws Exception {
		item("基金申赎", "一键式开户");
		waitRow("03", "东湖资管");
		click("一键开户");
		waitRow("03", "98880002");
		item("基金申赎", "基金申购");
		type("请输入基金代码", "880101");
		waitFor(() -> text("tradefund_shengou_jjname").equals("东湖月月盈理财"), 20000);
		type("请输入申购金额", "1000");
		submit("申购委托已提交");
		item("基金申赎", "当日委托");
		waitRow("880101", "申购", "已报");
	}

	/** The server's suitability rule: a 保守型 client cannot buy a 中风险 fund; 风险等级 shows his level. */
	@Test
	public void riskLevelGate() throws Exception {
		double cash = m_probe.cash();
		page(2500, 2502);
		type("请输入基金代码", "110001");
		waitFor(() -> text("tradefund_shengou_jjname").equals("稳健增长混合"), 20000);
		type("请输入申购金额", "1000");
		assertTrue(submit("高于您的风险承受能力").contains("保守型"));
		assertEquals(cash, m_probe.cash(), 0.001);
		page(2536, 2529);
		waitRow("1", "保守型");
	}
}
