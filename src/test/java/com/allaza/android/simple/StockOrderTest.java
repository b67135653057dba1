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

/** Job 24: buy and sell stocks from the trade grid, and the rules an order rests on. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StockOrderTest {
	/** Fills the order page of the current screen and confirms it; returns the answer shown. */
	static String order(String sCode, String sPrice, String sQty, String sButton) throws Exception {
		// the code field: 股票代码, or 转股代码 / 回售代码 on 2111
		edits().get(0).setText(sCode);
		settle();
		if (sPrice != null)
			field("委托价格").setText(sPrice);
		field("委托数量").setText(sQty);
		dismissAll();
		click(sButton);
		waitDialog("是否同意发出该笔委托");
		press("确定");
		waitFor(() -> dialog() != null && !dialog().contains("是否同意"), 20000);
		String s = dialog();
		dismissAll();
		return s;
	}

	@Test
	public void a_buyFromTheGridFillsAtTheAsk() throws Exception {
		trade();
		TradeProbe p = account("880001");
		double cash = p.cash();
		tap("委托买入");
		waitPage(2103);
		String s = order("600100", null, "100", "买入");
		assertTrue(s, s.startsWith("委托已提交,已全部成交,合同号为:"));
		assertEquals(100, p.qty("600100"));
		assertTrue(p.cash() < cash - 1000);
	}

	@Test
	public void b_moneyAndTPlusOneRulesRefuseOrders() throws Exception {
		trade();
		TradeProbe p = account("880001");
		int n = p.orders();
		open(2103);
		// more than the usable money: 100000 shares of 600100 at about 10.58
		String s = order("600100", null, "100000", "买入");
		assertTrue(s, s.contains("可用资金不足"));
		assertEquals(n, p.orders());
		// what was bought today (test a) can't be sold before the next trading day
		open(2104);
		s = order("600100", null, "100", "卖出");
		assertTrue(s, s.contains("可卖数量不足"));
		assertEquals(n, p.orders());
		// an old holding sells, and the shares leave the account
		long have = p.qty("600200");
		s = order("600200", null, "100", "卖出");
		assertTrue(s, s.startsWith("委托已提交"));
		assertEquals(have - 100, p.qty("600200"));
	}

	@Test
	public void c_sellPagePicksFromHoldings() throws Exception {
		trade();
		open(2104);
		dismissAll();
		tapRightIcon(field("股票代码"));
		// the icon in the code field asks 117 and lists the holdings to pick from
		waitFor(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null, 20000);
		org.robolectric.shadows.ShadowAlertDialog pick = org.robolectric.Shadows.shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog());
		java.util.List<String> items = new java.util.ArrayList<String>();
		for (CharSequence c : pick.getItems())
			items.add(c.toString());
		// name(code) and the usable shares, under the header line; sold today in test b: 100 of 2000
		assertTrue(items.toString(), items.contains("东海银行(600200) 1900"));
		pick.clickOnItem(items.indexOf("东海银行(600200) 1900"));
		settle();
		assertEquals("600200", field("股票代码").getText().toString());
		assertTrue(texts().contains("东海银行"));
	}

	/** The trend page's 买入 opens the buy page on that stock, priced at its ask. */
	@Test
	public void d_quickBuyFromTheTrendPage() throws Exception {
		trade();
		// the stock's trend page through the title bar's search
		StockListUi.titleButton(true);
		waitPage(1107);
		edits().get(0).setText("600100");
		waitFor(() -> StockListUi.rows().contains("600100|华光科技"), 10000);
		StockListUi.tap("华光科技");
		waitPage(1003);
		tap("买入");
		waitPage(2103);
		settle();
		assertEquals("600100", field("股票代码").getText().toString());
		assertTrue(texts().contains("华光科技"));
		assertEquals(texts().get(texts().indexOf("卖一") + 1), field("委托价格").getText().toString());
	}

	@Test
	public void e_exerciseAndConversionOnlyForWarrantsAndBonds() throws Exception {
		trade();
		TradeProbe p = account("880001");
		int n = p.orders();
		tap("委托交易");
		tap("行权交易");
		waitPage(2110);
		String s = order("600200", "7.40", "100", "确定");
		assertEquals("证券[600200]不是权证，不能行权", s);
		open(2102);
		tap("转股回售");
		waitPage(2111);
		s = order("600200", null, "10", "确定");
		assertEquals("证券[600200]不是可转债，不能转股", s);
		tap("债券转股");
		org.robolectric.Shadows.shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		settle();
		s = order("600200", null, "10", "确定");
		assertEquals("证券[600200]不是可转债，不能回售", s);
		assertEquals(n, p.orders());
	}

	@Test
	public void f_marketPriceOrderThroughItsPriceType() throws Exception {
		trade();
		TradeProbe p = account("880001");
		long have = p.qty("601300");
		viewGroup().ActionPageType((com.allaza.android.simple.base.LayoutBase) viewGroup().getCanvasInterface(null), 0, "http://action:2151?STOCKCODE=601300");
		waitPage(2151);
		settle();
		dismissAll();
		tap("限价委托");
		org.robolectric.shadows.ShadowAlertDialog pick = org.robolectric.Shadows.shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("最优五档即时成交剩余撤销", pick.getItems()[1].toString());
		pick.clickOnItem(1);
		waitFor(() -> false, 300);
		assertFalse(field("委托价格").isEnabled());
		field("委托数量").setText("100");
		click("买入");
		assertTrue(waitDialog("是否同意发出该笔委托").contains("委托方式：最优五档即时成交剩余撤销"));
		press("确定");
		assertTrue(waitDialog("委托已提交").contains("已全部成交"));
		assertEquals(have + 100, p.qty("601300"));
	}
}
