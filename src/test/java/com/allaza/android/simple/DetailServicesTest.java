package com.allaza.android.simple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.ui.DaPanCangWei;
import com.allaza.android.simple.ui.TableL2HQCanvas;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 9-11: money flow and market position tabs, F10, the 炒跟 trade marks. */
@RunWith(RobolectricTestRunner.class)
public class DetailServicesTest {
	static final String[] LEVEL = { "高风险", "次风险", "适中", "较安全", "很安全" };

	private static double num(String s) {
		return Double.parseDouble(s);
	}

	/** Job 9: 主力资金 fills on the first tap (not only at the next timed refresh); 主力 is 超大单 plus 大单. */
	@Test
	public void moneyFlowTabFillsOnFirstTap() throws Exception {
		AppHarness.boot();
		QuotesUi.openDetail("600200");
		QuotesUi.tap("主力资金");
		assertEquals(1258, AppHarness.pageType());
		TableL2HQCanvas mf = QuotesUi.view(TableL2HQCanvas.class);
		assertTrue(AppHarness.waitFor(() -> mf.d.m_pDwRect != null, 3000));
		String[][] g = mf.d.m_pDwRect;
		assertEquals(5, g.length);
		assertEquals("主力", g[1][0]);
		for (int c = 1; c <= 3; c++)
			assertEquals(num(g[2][c]) + num(g[3][c]), num(g[1][c]), 0.011);
		assertEquals(num(g[1][1]) - num(g[1][2]), num(g[1][3]), 0.011);
	}

	/**
	 * Job 9 and its gate: 大盘仓位 wants a verified phone (page 2001, SMS code); then the index's
	 * risk score lands in the band its advice text names.
	 */
	@Test
	public void marketPositionAfterPhoneCheck() throws Exception {
		AppHarness.boot();
		AppHarness.open(1008);
		QuotesUi.row(QuotesUi.rowOf(QuotesUi.view(com.allaza.android.simple.base.TableBase.class), "1A0001"));
		AppHarness.waitFor(() -> AppHarness.pageType() == 1003, 5000);
		QuotesUi.tap("大盘仓位");
		if (AppHarness.pageType() == 2001) {
			QuotesUi.smsLogin("13800000001");
			AppHarness.open(1008);
			QuotesUi.row(QuotesUi.rowOf(QuotesUi.view(com.allaza.android.simple.base.TableBase.class), "1A0001"));
			AppHarness.waitFor(() -> AppHarness.pageType() == 1003, 5000);
			QuotesUi.tap("大盘仓位");
		}
		assertEquals(1540, AppHarness.pageType());
		DaPanCangWei cw = QuotesUi.view(DaPanCangWei.class);
		AppHarness.waitFor(() -> cw.d.m_nSelIndex >= 0, 5000);
		assertEquals("20240506", cw.d.m_sBeginDate);
		int score = cw.d.m_nSelIndex;
		assertTrue(score >= 0 && score <= 100);
		String text = (String) QuotesUi.field(cw, "sMessage");
		assertTrue(text, text.startsWith("上证综指") && text.contains(LEVEL[Math.min(4, score / 20)]));
	}

	/** Job 10: F10's 个股资料 item opens its text, 信息地雷 lists the stock's news (or says there is none), 财务数据 the profile. */
	@Test
	public void f10ItemsInfoMinesAndFinance() throws Exception {
		AppHarness.boot();
		QuotesUi.openDetail("002600");
		QuotesUi.swipe();
		QuotesUi.swipe();
		assertEquals(1021, AppHarness.pageType());
		QuotesUi.tap("■公司概况");
		assertEquals(1022, AppHarness.pageType());
		AppHarness.waitFor(() -> AppHarness.find(QuotesUi.root(), "■公司概况") != null, 10000);
		QuotesUi.tap("■公司概况");
		AppHarness.waitFor(() -> AppHarness.texts().toString().contains("证券代码：002600"), 10000);
		assertTrue(AppHarness.texts().toString(), AppHarness.texts().toString().contains("证券代码：002600"));
		QuotesUi.openDetail("002600");
		QuotesUi.swipe();
		QuotesUi.swipe();
		QuotesUi.tap("信息地雷");
		AppHarness.waitFor(() -> AppHarness.texts().contains("■天宇电子(002600)大跌2.03%"), 10000);
		List<String> t = AppHarness.texts();
		assertTrue(t.toString(), t.contains("■天宇电子(002600)大跌2.03%"));
		QuotesUi.tap("财务数据");
		assertTrue(AppHarness.waitFor(() -> AppHarness.texts().contains("总股本：3.75亿股"), 10000));
		AppHarness.open(1008); // an index has no news
		QuotesUi.row(QuotesUi.rowOf(QuotesUi.table(), "1A0001"));
		AppHarness.waitFor(() -> AppHarness.pageType() == 1003, 5000);
		QuotesUi.swipe();
		QuotesUi.swipe();
		QuotesUi.tap("信息地雷");
		assertTrue(AppHarness.waitFor(() -> AppHarness.texts().contains("暂无资讯内容"), 10000));
	}

	/**
	 * Job 11: a web page's link to 1965 shows a followed customer's trades on the K-line and lists
	 * those of the chosen day (880001 bought 600200 at the close five trading days before 2024-05-06).
	 */
	@Test
	public void chaoGenListsTheFollowedTrades() throws Exception {
		AppHarness.boot();
		String link = "http://action:1965?mobilecode_bz=13800000001&date=2024-04-29&stockcode=600200";
		AppHarness.viewGroup().ActionPageType((LayoutBase) AppHarness.viewGroup().getCanvasInterface(null), 0, link);
		AppHarness.waitFor(() -> false, 1500);
		if (AppHarness.pageType() == 2001) {
			QuotesUi.smsLogin("13800000001");
			AppHarness.viewGroup().ActionPageType((LayoutBase) AppHarness.viewGroup().getCanvasInterface(null), 0, link);
		}
		assertTrue(AppHarness.waitFor(() -> AppHarness.texts().contains("委买(实)"), 5000));
		assertEquals(1965, AppHarness.pageType());
		List<String> t = AppHarness.texts();
		assertEquals("2024-04-29", t.get(t.indexOf("委托类型") - 1));
		assertEquals("15:00", t.get(t.indexOf("委买(实)") - 1));
	}
}
