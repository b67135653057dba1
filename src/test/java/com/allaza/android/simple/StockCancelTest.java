package com.allaza.android.simple;

import static com.allaza.android.simple.AppHarness.*;
import static com.allaza.android.simple.TradeUi.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.TradeProbe;

/** Job 25: cancel a pending order from 查撤委托 (152 → 120) and from 当日委托 (113 → 120). */
@RunWith(RobolectricTestRunner.class)
public class StockCancelTest {
	static String id(String sAnswer) {
		return sAnswer.substring(sAnswer.indexOf("合同号为:") + 5).trim();
	}

	/** Taps the table row of the contract, which opens its detail 2115, and presses the detail's 撤单. */
	static void cancel(String sId) throws Exception {
		waitRow(sId);
		dismissAll();
		tapRow(java.util.Arrays.asList(table()).indexOf(row(sId)));
		waitPage(2115);
		click("撤单");
	}

	@Test
	public void cancelPendingOrderAndRefuseFilledOne() throws Exception {
		trade();
		TradeProbe p = account("880001");
		double usable = p.usable();
		open(2103);
		String open = id(StockOrderTest.order("600100", "10.00", "200", "买入"));
		assertEquals(0, p.lastOrderStatus());
		assertTrue(p.usable() < usable - 2000);
		String filled = id(StockOrderTest.order("600100", null, "100", "买入"));
		assertEquals(1, p.lastOrderStatus());

		open(2101);
		tap("查撤委托");
		waitPage(2105);
		assertNull("a filled order is not listed as cancellable", row(filled));
		cancel(open);
		assertTrue(waitDialog("是否同意发出该笔委托").contains("股票代码:600100"));
		press("确定");
		assertTrue(waitDialog("撤单").contains("合同号" + open + "撤单成功"));
		// 确定 on the answer asks 152 again: the list no longer shows the order, and its money is free
		press("确定");
		waitFor(() -> row(open) == null, 5000);
		assertNull(row(open));
		assertEquals(2, p.orderStatus(open));
		assertEquals(usable, p.usable() + p.cost(filled), 0.001);

		open(2108);
		String[] r = waitRow(filled);
		assertEquals("不可撤", r[col("可撤")]);
		cancel(filled);
		assertEquals("该委托不可撤!", waitDialog("不可撤"));
	}
}
