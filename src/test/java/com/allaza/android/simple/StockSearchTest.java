package com.allaza.android.simple;

import static com.allaza.android.simple.AppHarness.*;
import static com.allaza.android.simple.StockListUi.*;
import static org.junit.Assert.*;

import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.base.FormBase;
import com.allaza.android.simple.base.ListViewItem;
import com.allaza.android.simple.layout.TztUserStockLocal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job 16: find a stock by code or pinyin, in the code list kept on the phone and on the server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StockSearchTest {
	/** Searches and returns the rows shown as "code|name", once they settle. */
	private static List<String> search(String s) throws InterruptedException {
		type(s);
		waitFor(() -> !rows().isEmpty() && !rows().equals(recent()), 5000);
		waitFor(() -> false, 1000);
		return rows();
	}

	private static List<String> recent() {
		List<String> v = new ArrayList<String>();
		for (int i = 0; Rc.m_vRecentStock != null && i < Rc.m_vRecentStock.size(); i++)
			v.add(Rc.m_vRecentStock.get(i).m_StockCode + "|" + Rc.m_vRecentStock.get(i).m_StockName);
		return v;
	}

	private static List<String> codes(List<ListViewItem> v) {
		List<String> out = new ArrayList<String>();
		for (ListViewItem it : v)
			out.add(it.text1);
		return out;
	}

	/** Waits for the search's hits to settle on the given rows ("code|name"). */
	private static void waitHits(String... hits) throws InterruptedException {
		List<String> v = Arrays.asList(hits);
		if (!waitFor(() -> rows().equals(v), 10000))
			throw new AssertionError(rows().toString());
	}

	/** Job 16: the title bar's search button and the app's keyboard: a pinyin or a code, a tap or 确定 opens the stock. */
	@Test
	public void a_findByPinyinOrCodeFromTheTitleBarAndOpen() throws Exception {
		start();
		titleButton(true);
		waitPage(1107);
		keys("ABC", "d", "h", "y", "h");
		assertEquals("dhyh", edits().get(0).getText().toString());
		waitHits("600200|东海银行");
		tap("东海银行");
		assertTrue(waitFor(() -> "600200".equals(FormBase.m_StockCode) && texts().contains("东海银行"), 20000));
		assertEquals("600200", Rc.m_vRecentStock.get(0).m_StockCode);

		// from the stock's page the search is one tap away again; 600 1 0 0 and 确定 open the only hit
		titleButton(true);
		waitPage(1107);
		keys("600", "1", "0", "0");
		waitHits("600100|华光科技");
		keys("确定");
		assertTrue(waitFor(() -> "600100".equals(FormBase.m_StockCode) && texts().contains("华光科技"), 20000));
	}

	/** Matching: code digits, lower-case pinyin and name parts anywhere; nothing found asks the server and says so. */
	@Test
	public void b_matchingByCodePinyinAndName() throws Exception {
		start();
		open(1107);
		waitPage(1107);
		List<String> v = search("600");
		v.sort(null);
		assertEquals(Arrays.asList("002600|天宇电子", "600100|华光科技", "600200|东海银行"), v);
		assertEquals(Arrays.asList("000500|南岭地产"), search("nldc"));
		assertEquals(Arrays.asList("600200|东海银行"), search("银行"));
		assertEquals(Arrays.asList("股票代码不存在|"), search("999"));
		// cleared, the field shows the recent stocks again
		type("");
		assertTrue(waitFor(() -> rows().equals(recent()), 5000));
	}

	/** Without the code list on the phone, the search goes to the server (32), which matches the same way. */
	@Test
	public void c_serverSearchWithoutTheLocalList() throws Exception {
		start();
		open(1107);
		waitPage(1107);
		TztUserStockLocal local = Rc.GetIns().m_pUserStockLocal;
		Rc.GetIns().m_pUserStockLocal = null;
		try {
			assertEquals(Arrays.asList("601300|北辰能源"), search("bcny"));
			List<String> v = search("600");
			assertEquals(Arrays.asList("600100|华光科技", "600200|东海银行", "002600|天宇电子"), v);
			assertEquals(Arrays.asList("股票代码不存在|"), search("998"));
		} finally {
			Rc.GetIns().m_pUserStockLocal = local;
		}
	}

	/** The code list: filled in full at the first start (41059); later answers (41056) add, rename and drop codes and markets. */
	@Test
	public void d_localListFullThenIncremental() throws Exception {
		start();
		TztUserStockLocal db = Rc.GetIns().m_pUserStockLocal;
		assertEquals("20240102", db.getCurDate());
		assertEquals(Arrays.asList("600100"), codes(db.QueryUserStockLocal("hgkj", 100)));
		assertEquals("4353", db.QueryUserStockLocal("hgkj", 100).get(0).text3);

		// a second full list is not stored over the first
		db.SaveUserSotckLocal(new String[][] { { "4353", "600100", "华光科技", "HGKJ" } }, null, "20240103");
		waitFor(() -> false, 500);
		assertEquals(1, db.QueryUserStockLocal("hgkj", 100).size());

		db.UpdateUserStockLocal(new String[][] { { "4609", "300800", "新星材料", "XXCL", "1" }, { "4353", "600100", "华光电子", "HGDZ", "2" },
				{ "4609", "000500", "南岭地产", "NLDC", "3" } }, null, "20240510");
		// the rows go in on a thread of their own, in order
		assertTrue(waitFor(() -> db.QueryUserStockLocal("nldc", 100).isEmpty(), 5000));
		assertEquals("300800", db.QueryUserStockLocal("xxcl", 100).get(0).text1);
		assertEquals("华光电子", db.QueryUserStockLocal("hgdz", 100).get(0).text2);
		assertTrue(db.QueryUserStockLocal("hgkj", 100).isEmpty());
		assertTrue(db.QueryUserStockLocal("nldc", 100).isEmpty());
		assertEquals("20240510", db.getCurDate());

		// a market dropped takes its codes out of the search
		db.UpdateUserStockLocal(new String[][] { { "4609", "300800", "新星材料", "XXCL", "2" } }, new String[][] { { "4609", "4", "2" } }, "20240511");
		assertTrue(waitFor(() -> db.QueryUserStockLocal("xxcl", 100).isEmpty() && db.QueryUserStockLocal("tydz", 100).isEmpty(), 5000));
		assertEquals(1, db.QueryUserStockLocal("dhyh", 100).size());
	}

	/** Whether the view lies within the window, not off to a side. */
	private static boolean onScreen(android.view.View v) {
		int[] xy = new int[2];
		v.getLocationInWindow(xy);
		return xy[0] >= 0 && xy[0] + v.getWidth() <= QuotesUi.root().getWidth();
	}

	/** Searches the fund from the title bar, taps its hit and returns the K-line of the page it opens (1601). */
	private static com.allaza.android.simple.ui.TechCanvas openFund(String code, String name) throws Exception {
		titleButton(true);
		waitPage(1107);
		type(code);
		waitHits(code + "|" + name);
		tap(name);
		assertTrue(waitFor(() -> pageType() == 1004 && code.equals(FormBase.m_StockCode), 20000));
		return QuotesUi.view(com.allaza.android.simple.ui.TechCanvas.class);
	}

	/**
	 * Jobs 16 and 8: a fund the trade side sells is found by its code and opens on its K-line (1601), on the screen, whose net values and
	 * week change arrive and draw; a 货币 fund's head shows the 万份收益 and 7日年化 of the last day its chart was sent. That head's
	 * first row (万份收益) lies inside it.
	 */
	@Test
	public void e_fundFoundBySearchOpensItsKLine() throws Exception {
		boot();
		com.allaza.android.simple.ui.TechCanvas kc = openFund("160101", "东湖稳健LOF");
		assertTrue(waitFor(() -> kc.m_nAnsCount > 0, 10000));
		QuotesUi.frame(kc);
		assertTrue(onScreen(kc));
		assertTrue(Rc.GetIns().m_pStockData.getStock_weekupflow().endsWith("%"));

		com.allaza.android.simple.ui.TechCanvas hb = openFund("220001", "安心货币A");
		assertTrue(waitFor(() -> hb.m_nAnsCount > 0 && hb.m_dealinfo != null, 10000));
		QuotesUi.frame(hb);
		com.allaza.android.simple.ui.HqTopCanvas head = QuotesUi.view(com.allaza.android.simple.ui.HqTopCanvas.class);
		assertTrue(onScreen(hb) && onScreen(head));
		QuotesUi.headRowInside(head);
		com.allaza.android.simple.base.StockData sd = (com.allaza.android.simple.base.StockData) QuotesUi.field(head, "m_StockData");
		// the chart stands on its last day, the market clock's 2024-05-06: 万份 and 七日 as the head's 万份收益 and 七日年化
		assertEquals(Arrays.asList("20240506", "万份", "七日"), Arrays.asList(hb.m_dealinfo[0]));
		assertEquals(Arrays.asList("", sd.getStock_wfsy(), sd.getStock_7rnhsy()), Arrays.asList(hb.m_dealinfo[1]));
		double wfsy = Double.parseDouble(sd.getStock_wfsy()), rate = Double.parseDouble(sd.getStock_7rnhsy().replace("%", ""));
		assertTrue(sd.getStock_wfsy() + " " + sd.getStock_7rnhsy(), wfsy > 0.2 && wfsy < 2 && rate > 1 && rate < 4);
	}
}
