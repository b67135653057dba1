package com.allaza.android.simple;

import static com.allaza.android.simple.AppHarness.*;
import static com.allaza.android.simple.TradeUi.*;
import static org.junit.Assert.*;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import stubs.server.TradeProbe;

/** Jobs 26 and 27: positions, funds, assets and shareholders; orders, deals and flows over a date range. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StockQueryTest {
	@Test
	public void a_positionsFundsAssetsAndHolders() throws Exception {
		trade();
		TradeProbe p = account("880001");
		tap("我的持仓");
		waitPage(2107);
		String[] r = waitRow("600200");
		assertEquals("" + p.qty("600200"), r[col("股票余额")]);
		// a tap on a row opens its detail 2115
		tapRow(1);
		waitPage(2115);
		assertTrue(texts().containsAll(java.util.Arrays.asList("我的持仓 - 详情", "证券代码", "600200", "股票余额", "" + p.qty("600200"))));
		open(2101);
		tap("查询资金");
		waitPage(2106);
		r = waitRow("人民币");
		assertEquals(money(p.usable()), r[col("可用资金")]);
		open(2101);
		tap("查询");
		tap("资产总值");
		waitPage(2120);
		assertEquals(money(p.cash()), waitRow("资金余额")[1]);
		open(2101);
		tap("查询");
		tap("股东资料");
		waitPage(2126);
		assertEquals("上海A股", waitRow("A100000001")[col("交易市场")]);
	}

	static String money(double v) {
		return String.format(java.util.Locale.ROOT, "%.2f", v);
	}

	/** Opens a query of the 查询 sub-grid; a page that needs a date range first asks for one (2116). */
	static void query(String sItem, int nPage, int y, int m, int d) throws Exception {
		open(2101);
		tap("查询");
		tap(sItem);
		waitPage(2116);
		pickDate(texts().get(texts().indexOf("开始日期") + 1), y, m, d);
		click("确定");
		waitPage(nPage);
		settle();
	}

	@Test
	public void b_historyAsksForDatesAndKeepsToThem() throws Exception {
		trade();
		// the opening holdings were bought on 2024-04-29, five trading days before the market day
		query("历史成交", 2121, 2024, 4, 15);
		assertEquals("20240429", waitRow("600200")[col("成交日期")]);
		assertNotNull(row("000500"));
		query("历史成交", 2121, 2024, 3, 1);
		assertNull(row("600200"));
		query("交割单查询", 2124, 2024, 4, 20);
		String[] r = waitRow("600200");
		assertEquals("-" + r[col("成交金额")], r[col("发生金额")]);
		query("对账单查询", 2153, 2024, 4, 20);
		waitRow("000500");
	}
}
