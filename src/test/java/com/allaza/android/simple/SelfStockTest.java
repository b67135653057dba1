package com.allaza.android.simple;

import static com.allaza.android.simple.AppHarness.*;
import static com.allaza.android.simple.StockListUi.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.ListView;

import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.StockStruct;
import com.allaza.android.simple.httpServer.TztWebHttpServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ListProbe;

/** Jobs 12–15: the watchlist and recent stocks, adding and removing, batch edit and cloud sync, price alerts. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SelfStockTest {
	static final String PHONE = "13800000001";

	/** Codes of the watchlist the app keeps, in order. */
	private static List<String> local() {
		List<String> v = new ArrayList<String>();
		for (StockStruct s : new ArrayList<StockStruct>(Rc.m_vUserStock))
			v.add(s.m_StockCode);
		return v;
	}

	/** Codes of the watchlist saved on the phone (file 25), in order. */
	private static List<String> saved() {
		List<String> v = new ArrayList<String>();
		for (StockStruct s : Rc.GetIns().ReadStock(25))
			v.add(s.m_StockCode);
		return v;
	}

	private static List<String> codes(List<String> rows) {
		List<String> v = new ArrayList<String>();
		for (String r : rows)
			v.add(r.substring(r.indexOf('|') + 1));
		return v;
	}

	/** Opens a stock's page through the search, as a user does. */
	private static void openStock(String sPinyin, String sName) throws InterruptedException {
		open(1107);
		waitPage(1107);
		type(sPinyin);
		assertTrue(waitFor(() -> rows().stream().anyMatch(r -> r.endsWith("|" + sName)), 10000));
		tap(sName);
		assertTrue(waitFor(() -> texts().contains(sName) && pageType() != 1107, 20000));
	}

	/** Job 12: 我的自选 shows the watchlist with the server's live prices; 最近浏览 the stocks just viewed, until cleared. */
	@Test
	public void a_watchlistAndRecentStocksWithQuotes() throws Exception {
		start();
		tap("我的自选");
		waitPage(1516);
		List<String> list = Arrays.asList("600100", "600200", "000500");
		assertTrue(waitFor(() -> tableCodes().equals(list), 20000));
		assertEquals(list, local());
		String[] row = table()[2];
		assertEquals("东海银行", row[0]);
		assertEquals(ListProbe.last("600200"), row[1]);

		openStock("bcny", "北辰能源");
		tap("首页");
		waitPage(1000);
		tap("最近浏览");
		waitPage(1009);
		assertTrue(waitFor(() -> !tableCodes().isEmpty() && tableCodes().get(0).equals("601300"), 20000));
		assertEquals(ListProbe.last("601300"), table()[1][1]);

		// 清空近览 from the menu key's popup: the recent list is emptied, on the phone too
		ShellUi.key(android.view.KeyEvent.KEYCODE_MENU);
		ShellUi.tap(Rc.GetIns().m_pPopupWindow.getContentView(), "清空近览");
		assertTrue(waitFor(() -> "清空最近浏览记录成功！".equals(toast()), 5000));
		assertTrue(Rc.m_vRecentStock.isEmpty());
		assertTrue(Rc.GetIns().ReadStock(24).isEmpty());
	}

	/** Job 13: the search list's + adds a stock here and on the server, and its - removes it. */
	@Test
	public void b_addAndRemoveFromTheSearchList() throws Exception {
		start();
		open(1107);
		waitPage(1107);
		type("qsyy");
		waitRow("603400");
		tapIcon("青山医药");
		assertEquals(Arrays.asList("600100", "600200", "000500", "603400"), local());
		assertEquals(local(), saved());
		assertTrue(waitFor(() -> ListProbe.self("").contains("603400"), 10000));
		// tapped again, the icon takes it out
		tapIcon("青山医药");
		assertFalse(local().contains("603400"));
		assertTrue(waitFor(() -> !ListProbe.self("").contains("603400"), 10000));
		tapIcon("青山医药");
		open(1516);
		assertTrue(waitFor(() -> tableCodes().equals(Arrays.asList("600100", "600200", "000500", "603400")), 20000));

	}

	/** Job 14: 编辑自选 (after the trade and SMS login): upload, drag to reorder, delete, download from the server, merge. */
	@Test
	public void c_batchEditAndCloudSync() throws Exception {
		start();
		open(1516);
		waitPage(1516);
		titleButton(false);
		loginWithSms(1518, "880001", "111111", PHONE);
		List<String> list = local();
		assertEquals(list, codes(rows()));

		tap("上传");
		waitDialog("上传至服务器");
		confirm();
		waitDialog("上传自选股成功");
		dismissAll();
		assertEquals(list, ListProbe.self(PHONE));

		// dragging the first row below the last puts it last, on the phone
		ListView lv = listView(Rc.m_pActivity.getWindow().getDecorView());
		View first = row("华光科技");
		drag(lv, first.findViewById(com.allaza.R.id.tzt_move_userstock_icon), lv.getChildAt(lv.getChildCount() - 1).getBottom() - 2);
		List<String> moved = new ArrayList<String>(list.subList(1, list.size()));
		moved.add(list.get(0));
		assertEquals(moved, local());
		assertEquals(moved, codes(rows()));
		assertEquals(moved, saved());

		// the row's delete icon removes it here and on the server
		drag(lv, row("东海银行").findViewById(com.allaza.R.id.tzt_del_userstock_icon), -1);
		moved.remove("600200");
		assertTrue(waitFor(() -> codes(rows()).equals(moved), 5000));
		assertEquals(moved, local());
		assertEquals(moved, saved());
		assertTrue(waitFor(() -> !ListProbe.self(PHONE).contains("600200"), 10000));

		// another device changed the server's list: 下载 replaces the phone's
		ListProbe.setSelf(PHONE, "300700", "600100");
		tap("下载");
		waitDialog("下载至本地");
		confirm();
		waitDialog("自选股下载成功");
		dismissAll();
		assertEquals(Arrays.asList("星河软件|300700", "华光科技|600100"), rows());
		assertEquals(Arrays.asList("300700", "600100"), local());
		assertEquals(local(), saved());
		assertEquals(4609, Rc.m_vUserStock.get(0).m_StockType);

		// 合并: both lists joined, the server's first
		ListProbe.setSelf(PHONE, "002600", "600100");
		tap("合并");
		waitDialog("同步");
		confirm();
		List<String> union = Arrays.asList("002600", "600100", "300700");
		assertTrue(waitFor(() -> local().equals(union), 10000));
		assertEquals(union, ListProbe.self(PHONE));
		assertEquals(union, saved());
		dismissAll();
		// 下载 after 合并 is a plain download again, and says so
		ListProbe.setSelf(PHONE, "002600", "600100", "300700");
		tap("下载");
		waitDialog("下载至本地");
		confirm();
		waitDialog("自选股下载成功");
		assertEquals(union, local());
		dismissAll();
		open(1516);
		assertTrue(waitFor(() -> tableCodes().equals(union), 20000));
	}

	/** Job 15: 预警设置 from the menu opens the alert web page for the stock last viewed. */
	@Test
	public void d_priceAlertPage() throws Exception {
		start();
		openStock("dhyh", "东海银行");
		tap("首页");
		waitPage(1000);
		tap("更多");
		tap("预警设置");
		waitPage(1527);
		assertEquals(TztWebHttpServer.getServerAddrPort() + "/service.htm?page=tztyujingurl&StockCode=600200", ShellUi.served());
	}

	/** The list keeps each code once whatever type it came with; 清空 empties it, and the configured defaults come back. */
	@Test
	public void e_oneEntryPerCodeAndClearing() throws Exception {
		start();
		List<String> before = local();
		assertTrue(before.contains("600100"));
		// the search gives the type in another form than the list holds: the stock still shows as listed, and - removes it
		open(1107);
		waitPage(1107);
		type("hgkj");
		waitRow("600100");
		tapIcon("华光科技");
		List<String> after = new ArrayList<String>(before);
		after.remove("600100");
		assertEquals(after, local());
		tapIcon("华光科技");
		after.add("600100");
		assertEquals(after, local());

		open(1518);
		waitPage(1518);
		tap("清空");
		assertTrue(waitFor(() -> rows().isEmpty(), 5000));
		assertTrue(local().isEmpty());
		assertTrue(saved().isEmpty());
		open(1516);
		assertTrue(waitFor(() -> tableCodes().equals(Arrays.asList("600100", "600200", "000500")), 20000));
	}
}
