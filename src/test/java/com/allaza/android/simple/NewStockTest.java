package com.allaza.android.simple;

import static com.allaza.android.simple.ExchangeTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

/** Job 43: new-stock subscription from the cash and the margin account, and its queries. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NewStockTest {
	@Before
	public void start() throws Exception {
		AppHarness.boot();
		ready();
	}

	/** The trade grid's 新股申购 leads to the form: a code brings its name, price and the quota; the order goes to the stub. */
	@Test
	public void a_subscribeFromTheCashAccount() throws Exception {
		trade();
		open(4811);
		open(12318);
		AppHarness.type("请输入证券代码", "732168");
		AppHarness.waitFor(() -> "华芯申购".equals(text("tzttrade_xingushengou_name")), 10000);
		assertEquals("18.88", text("tzttrade_xingushengou_jiage"));
		// 600200 2,000 shares at about 8 yuan: one 10,000-yuan step of 沪市 quota
		assertEquals("1000", text("tzttrade_xingushengou_kemai"));
		AppHarness.type("请输入数量", "1000");
		AppHarness.click("确定");
		assertTrue(dialog(), dialog().contains("证券代码:732168"));
		String answer = confirm();
		assertTrue(answer, answer.startsWith("申购委托已提交"));
		assertEquals(1000, probe().subscribed("880001", "732168", false));
	}

	/** The picker lists today's issues; the quota, limit, lot, repeat and day rules refuse with their reasons. */
	@Test
	public void b_subscriptionRules() throws Exception {
		trade();
		open(12318);
		tagged("tzttrade_xingushengou_chaxun").performClick();
		dialog();
		choose(1); // 301288, the 深市 issue
		AppHarness.waitFor(() -> "远山智能".equals(text("tzttrade_xingushengou_name")), 10000);
		// 000500 3,000 shares at about 6.8 yuan: four 5,000-yuan steps of 500
		assertEquals("2000", text("tzttrade_xingushengou_kemai"));
		// a refused order clears the form, so each one starts from the code
		assertEquals("申购数量须为500股的整数倍", order("301288", "300"));
		assertTrue(order("301288", "2500").startsWith("申购数量超过可申购数量2000股"));
		assertTrue(order("301288", "2000").startsWith("申购委托已提交"));
		assertEquals("同一新股只能申购一次", order("301288", "500"));
		assertTrue(order("732219", "1000").contains("今日不能申购"));
		assertEquals(2000, probe().subscribed("880001", "301288", false));
	}

	private static String order(String sCode, String sCount) throws Exception {
		if (!sCode.equals(text("tzttrade_xingushengou_code"))) {
			AppHarness.type("请输入证券代码", sCode);
			AppHarness.waitFor(() -> !text("tzttrade_xingushengou_name").isEmpty(), 10000);
		}
		AppHarness.type("请输入数量", sCount);
		AppHarness.click("确定");
		dialog();
		String s = confirm();
		close();
		return s;
	}

	/** 待发/已发新股 are served web pages; the quota query shows each market's quota; the winners query finds the issue of three days ago. */
	@Test
	public void c_quotaAndWinners() throws Exception {
		trade();
		open(4811);
		for (String s : new String[] { "待发新股", "已发新股" }) {
			TradeUi.tap(s);
			ShellUi.served();
			open(4811);
		}
		open(12366);
		String[][] r = rows(2);
		assertEquals("1000", cell(r, "交易市场", "上海A股", "申购额度"));
		assertEquals("2000", cell(r, "交易市场", "深圳A股", "申购额度"));
		AppHarness.open(12384);
		dates(2024, 4, 1, 2024, 5, 6);
		r = rows(1);
		assertNotNull(r);
		assertEquals("500", cell(r, "申购代码", "301199", "中签数量"));
		assertEquals("12550.00", cell(r, "申购代码", "301199", "应缴金额"));
	}

	/** The margin grid's 新股申购 subscribes through the credit account, with its own quota. */
	@Test
	public void d_subscribeFromTheMarginAccount() throws Exception {
		margin();
		open(4812);
		open(4091);
		AppHarness.type("请输入证券代码", "732168");
		AppHarness.waitFor(() -> "华芯申购".equals(text("tzttraderzrq_xingushengou_name")), 10000);
		// the credit account holds 1,000 600100 at 12.5 yuan
		assertEquals("1000", text("tzttraderzrq_xingushengou_kemai"));
		AppHarness.type("请输入数量", "1000");
		AppHarness.click("确定");
		dialog();
		String answer = confirm();
		assertTrue(answer, answer.startsWith("申购委托已提交"));
		assertEquals(1000, probe().subscribed("880001", "732168", true));
		close();
		open(4092);
		assertEquals("1000", cell(rows(2), "交易市场", "上海A股", "申购额度"));
	}

	/** 查询配号 (trade grid → 查询) lists the allocation numbers each subscription of the days asked got. */
	@Test
	public void e_allocationNumbers() throws Exception {
		trade();
		open(2101);
		TradeUi.tap("查询");
		TradeUi.tap("查询配号");
		dates(2024, 4, 1, 2024, 5, 6);
		String[][] r = rows(3);
		assertNotNull(r);
		assertEquals("1", cell(r, "申购代码", "732168", "配号数量"));
		assertEquals("4", cell(r, "申购代码", "301288", "配号数量"));
		assertEquals("4", cell(r, "申购代码", "301199", "配号数量"));
	}
}
