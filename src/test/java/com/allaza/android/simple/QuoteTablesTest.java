package com.allaza.android.simple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.base.FormBase;
import com.allaza.android.simple.base.TableBase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Jobs 3-5: the quote menus, the ranking and block tables, the index overview. */
@RunWith(RobolectricTestRunner.class)
// frames are drawn as on a device: the legacy canvas throws on a bitmap partly outside the frame
// (the sort mark), and TableBase.onDraw then asks for the table again in the background
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuoteTablesTest {
	private static double pct(String s) {
		return Double.parseDouble(s.replace("%", ""));
	}

	/** Lines (with the header) of the table on screen, 0 before its answer. */
	private static int rows() {
		TableBase tb = QuotesUi.view(TableBase.class);
		return tb == null || tb.d.m_pDwRect == null ? 0 : tb.d.m_pDwRect.length;
	}

	private static List<Double> column(TableBase tb, String head) {
		List<Double> v = new ArrayList<Double>();
		int c = QuotesUi.col(tb, head);
		for (int i = 1; i < tb.d.m_pDwRect.length; i++)
			v.add(pct(tb.d.m_pDwRect[i][c]));
		return v;
	}

	/** Job 3: 行情 → 市场选择 → 沪深市场 opens its default child 沪深A股 as a ranking; the menu is kept. */
	@Test
	public void marketMenuOpensTheRankingAndKeepsTheMenu() throws Exception {
		AppHarness.boot();
		AppHarness.open(1206);
		assertTrue(AppHarness.texts().contains("排行榜"));
		QuotesUi.tap("沪深市场");
		assertEquals(1505, AppHarness.pageType());
		TableBase tb = QuotesUi.table();
		assertEquals("名称", tb.d.m_pDwRect[0][0]);
		assertEquals(7, tb.d.m_pDwRect.length - 1); // every A share of both markets
		QuotesUi.rowOf(tb, "600100");
		QuotesUi.rowOf(tb, "300700");
		// the menu answer is kept: later menu pages build from it without asking again
		assertTrue(Rc.m_bReqHqMenu);
		assertTrue(Rc.GetIns().ReadHqMenu().contains("行业板块"));
	}

	/** Job 4 and its sort rule: 涨幅 comes down from the menu's default sort; a tap on its header turns it round. */
	@Test
	public void rankingSortsByTheTappedColumn() throws Exception {
		AppHarness.boot();
		AppHarness.open(1206);
		QuotesUi.tap("排行榜");
		TableBase tb = QuotesUi.table();
		List<Double> v = column(tb, "涨幅");
		for (int i = 1; i < v.size(); i++)
			assertTrue(v.toString(), v.get(i - 1) >= v.get(i));
		QuotesUi.frame(tb);
		int c = QuotesUi.col(tb, "涨幅"), x = 0;
		for (int k = 0; k < c; k++)
			x += tb.ColMaxRow[k];
		QuotesUi.touch(tb, x + tb.ColMaxRow[c] / 2 - tb.getScrollX(), tb.GetALineHeight() / 2);
		AppHarness.waitFor(() -> column(QuotesUi.view(TableBase.class), "涨幅").get(0) < v.get(0), 10000);
		List<Double> w = column(QuotesUi.view(TableBase.class), "涨幅");
		for (int i = 1; i < w.size(); i++)
			assertTrue(w.toString(), w.get(i - 1) <= w.get(i));
		assertEquals(v.get(0), w.get(w.size() - 1));
	}

	/**
	 * Job 4, blocks: 行业板块 lists the blocks, a block shows its own line above its members, and a
	 * member row opens that member. The block line leaves the grid for the fixed strip while the
	 * market list keeps it, so the row's market type is read one place on (GetStockFormGrid).
	 */
	@Test
	public void blockOpensItsMembersAndAMemberItsDetail() throws Exception {
		AppHarness.boot();
		AppHarness.open(1206);
		QuotesUi.tap("沪深市场");
		QuotesUi.tap("行业板块");
		AppHarness.waitFor(() -> rows() == 7, 10000);
		TableBase tb = QuotesUi.table();
		assertEquals(6, tb.d.m_pDwRect.length - 1);
		QuotesUi.row(QuotesUi.rowOf(tb, "BK0001"));
		assertTrue(AppHarness.texts().contains("电子"));
		tb = QuotesUi.view(TableBase.class);
		assertEquals("BK0001", tb.d.m_pDwRect[1][tb.d.m_pDwRect[1].length - 1]);
		QuotesUi.frame(QuotesUi.root()); // the first draw hands the block line to the fixed strip
		assertEquals(3, tb.d.m_pDwRect.length); // header + the two 电子 members
		String code = tb.d.m_pDwRect[1][tb.d.m_pDwRect[1].length - 1];
		// the finger down on the first member selects it with its own market type
		int h = tb.GetALineHeight();
		long t = SystemClock.uptimeMillis();
		tb.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, h * 3 / 2, 0));
		assertEquals(code, FormBase.m_StockCode);
		assertEquals(code.startsWith("6") ? 4353 : 4609, FormBase.m_byteStockType);
		tb.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 20, h * 3 / 2, 0));
		AppHarness.waitFor(() -> AppHarness.pageType() == 1003, 5000);
		assertTrue(AppHarness.texts().contains(code));
	}

	/** Job 4, blocks: the block's own line above its members splits 换|高 and 开|低 into even halves. */
	@Test
	public void blockLineSplitsItsCellsEvenly() throws Exception {
		AppHarness.boot();
		AppHarness.open(1206);
		QuotesUi.tap("沪深市场");
		QuotesUi.tap("行业板块");
		AppHarness.waitFor(() -> rows() == 7, 10000);
		QuotesUi.row(QuotesUi.rowOf(QuotesUi.table(), "BK0001"));
		QuotesUi.frame(QuotesUi.root());
		for (String[] pair : new String[][] { { "换", "高" }, { "开", "低" } }) {
			View l = AppHarness.find(QuotesUi.root(), pair[0]), r = AppHarness.find(QuotesUi.root(), pair[1]);
			int[] a = new int[2], b = new int[2];
			l.getLocationOnScreen(a);
			r.getLocationOnScreen(b);
			assertEquals(((View) r.getParent().getParent()).getWidth() / 2, b[0] - a[0]);
		}
	}

	/** Job 5: the home strip holds both indices from 20401, a tap on it opens the index; 大盘指数 lists them. */
	@Test
	public void indexStripAndOverview() throws Exception {
		AppHarness.boot();
		AppHarness.waitFor(() -> keyIndexView(QuotesUi.root()) != null, 10000);
		String[][] strip = Rc.GetIns().m_InternationalCriticalIndex.m_pDwRect;
		assertEquals(2, strip.length);
		View v = keyIndexView(QuotesUi.root());
		v.performClick();
		AppHarness.waitFor(() -> AppHarness.pageType() == 1003, 5000);
		assertTrue(FormBase.m_StockCode.equals("1A0001") || FormBase.m_StockCode.equals("2A01"));
		assertTrue(AppHarness.texts().contains(FormBase.m_StockCode));
		AppHarness.open(1008);
		TableBase tb = QuotesUi.table();
		assertEquals(3, tb.d.m_pDwRect.length);
		QuotesUi.rowOf(tb, "1A0001");
		QuotesUi.rowOf(tb, "2A01");
	}

	private static View keyIndexView(View v) {
		if (v.getClass().getSimpleName().equals("KeyIndexView"))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View r = keyIndexView(((ViewGroup) v).getChildAt(i));
				if (r != null)
					return r;
			}
		return null;
	}
}
