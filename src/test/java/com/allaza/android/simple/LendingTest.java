package com.allaza.android.simple;

import static com.allaza.android.simple.MarginSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 35: 转融通 (reservation, rates, contracts, extension), 专项融资融券 (declared positions) and 证券出借, from the margin grid 4000. */
@RunWith(RobolectricTestRunner.class)
public class LendingTest {
	private static final String ME = "880001";
	private static boolean s_bIn;

	private static void start() throws Exception {
		if (!s_bIn) {
			AppHarness.boot();
			AppHarness.loginMargin(ME, "111111", "13800000001");
			s_bIn = true;
		}
		dismiss();
		// the ordinary account's login that lending asks for ends the margin one
		if (!com.allaza.android.simple.app.Rc.isTradeRZRQLogined)
			AppHarness.loginMargin(ME, "111111", "13800000001");
	}

	private static void open(String sGridItem, String sItem) throws Exception {
		AppHarness.open(4000);
		tapItem(sGridItem);
		tapItem(sItem);
	}

	private static int lends() throws Exception {
		return ((List<?>) get(customer(ME), "m_vLends")).size();
	}

	@Test
	public void reservationWithRatesAndExtension() throws Exception {
		start();
		int n = lends();
		double frozen = money(ME, "m_credit.m_dFrozen");
		open("转融通", "转融券预约申请");
		AppHarness.type("请输入证券代码", "600100");
		AppHarness.waitFor(() -> after("证券名称").equals("华光科技") && after("可用").matches("[0-9.]+"), 15000);
		assertEquals("4.30%", after("占用"));
		select("tzttradezrt_zrq_yysq_qixian", "28天");
		assertEquals("4.80%", after("占用"));
		// more than half its value can back is refused
		AppHarness.type("请输入数量", "100000");
		AppHarness.click("确定");
		confirm();
		assertTrue(message(), message().startsWith("保证金不足"));
		assertEquals(n, lends());
		dismiss();
		// the refusal clears the form
		AppHarness.type("请输入证券代码", "600100");
		AppHarness.waitFor(() -> after("证券名称").equals("华光科技") && after("可用").matches("[0-9.]+"), 15000);
		select("tzttradezrt_zrq_yysq_qixian", "28天");
		AppHarness.type("请输入数量", "1000");
		AppHarness.click("确定");
		confirm();
		assertTrue(message(), message().startsWith("转融券预约已提交，华光科技1000股，期限28天"));
		assertEquals(n + 1, lends());
		assertTrue(money(ME, "m_credit.m_dFrozen") > frozen + 5000);
		dismiss();
		open("转融通", "预约合约查询");
		String[] r = row("600100");
		assertNotNull(r);
		assertEquals("28天", r[4]);
		assertEquals("", r[8]);
		AppHarness.click("申请展期");
		MarginSupport.dialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		AppHarness.waitFor(() -> Boolean.TRUE.equals(get(customer(ME), "m_vLends." + n + ".m_bExtend")), 15000);
		assertEquals(Boolean.TRUE, get(customer(ME), "m_vLends." + n + ".m_bExtend"));
	}

	/** 转融券预约期限费率查询: the term picked on its own spinner is the one the rates are asked for. */
	@Test
	public void ratesOfThePickedTerm() throws Exception {
		start();
		open("转融通", "转融券预约期限费率查询");
		// not 600100: the query hands its code on to 转融券预约申请, which reservationWithRatesAndExtension types again
		AppHarness.type("请输入证券代码", "600200");
		select("tzttradezrt_zrq_flcx_qx", "28天");
		AppHarness.click("确定");
		String[][] r = rows();
		assertTrue(r.length > 1);
		int term = java.util.Arrays.asList(r[0]).indexOf("期限");
		for (int i = 1; i < r.length; i++)
			assertEquals("28天", r[i][term]);
	}

	/** 转融通预约标的信息查询: 预约申请 takes the chosen row to the reservation, also one below as many rows as the table has columns. */
	@Test
	public void reservationOfALowerRow() throws Exception {
		start();
		open("转融通", "转融通预约标的信息查询");
		String[][] r = rows();
		int n = r[0].length;
		assertTrue(r.length > n + 1);
		// a tap opens the row's detail; back on the list the row stays chosen
		tapRow(n);
		ShellUi.key(android.view.KeyEvent.KEYCODE_BACK);
		AppHarness.waitFor(() -> AppHarness.pageType() == 4084, 15000);
		AppHarness.click("预约申请");
		AppHarness.waitFor(() -> AppHarness.pageType() == 4082 && after("证券名称").equals(r[n + 1][1]), 15000);
		assertEquals(r[n + 1][1], after("证券名称"));
		assertTrue(AppHarness.texts().contains(r[n + 1][0]));
	}

	@Test
	public void declaredPositionShowsInTheSpecialPositions() throws Exception {
		start();
		open("专项融资融券", "专项头寸证券申报");
		AppHarness.type("请输入证券代码", "600200");
		AppHarness.waitFor(() -> after("证券名称").equals("东海银行") && after("可用").matches("[0-9.]+"), 15000);
		long left = Long.parseLong(after("可用"));
		AppHarness.type("请输入数量", "2000");
		AppHarness.click("确定");
		confirm();
		assertTrue(message(), message().startsWith("专项头寸证券申报已提交，东海银行2000股"));
		dismiss();
		open("专项融资融券", "专项股票头寸");
		assertEquals("2000", row("600200")[2]);
		open("专项融资融券", "查询专项头寸标的券");
		assertEquals(String.valueOf(left - 2000), row("600200")[3]);
	}

	@Test
	public void lendingTakesSharesFromTheOrdinaryAccount() throws Exception {
		start();
		open("公司自有证券专项头寸申报", "证券出借");
		// lending is an ordinary-account business: its login comes first
		stockLogin(12350);
		long held = qty(ME, "m_stock.m_mPos.:600200.m_lQty");
		AppHarness.type("请输入证券代码", "600200");
		AppHarness.waitFor(() -> after("可用").equals(String.valueOf(held)), 15000);
		assertEquals("东海银行", after("证券名称"));
		AppHarness.click("14天");
		AppHarness.type("请输入数量", "500");
		AppHarness.click("确定");
		confirm();
		assertTrue(message(), message().startsWith("证券出借已提交，东海银行500股，期限14天"));
		assertEquals(held - 500, qty(ME, "m_stock.m_mPos.:600200.m_lQty"));
		dismiss();
		start();
		open("公司自有证券专项头寸申报", "证券出借合约查询");
		stockLogin(12365);
		assertEquals("500", row("600200")[6]);
	}

	private static void stockLogin(int nPage) throws Exception {
		if (AppHarness.pageType() == 2050) {
			AppHarness.type("输入资金帐号", ME);
			AppHarness.type("输入交易密码", "111111");
			AppHarness.click("登录");
			AppHarness.waitFor(() -> AppHarness.pageType() == nPage, 15000);
		}
		assertEquals(nPage, AppHarness.pageType());
	}
}
