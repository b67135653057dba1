package com.allaza.android.simple;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.StockStruct;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.StockData;
import com.allaza.android.simple.layout.TrendLayout;
import com.allaza.android.simple.ui.TableL2HQCanvas;
import com.allaza.android.simple.ui.TechCanvas;
import com.allaza.android.simple.ui.TrendCanvas;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

/** Jobs 6-8: the detail pager with its top quote bar, the intraday trend and its tabs, the K-line. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StockDetailTest {
	/** The K-line's bars (TechData, kept inside the canvas): dates or closes. */
	private static long[] bars(TechCanvas kc, String name) throws Exception {
		return (long[]) QuotesUi.field(QuotesUi.field(kc, "m_TechData"), name);
	}

	private static LocalDate monday(long ymd) {
		LocalDate d = LocalDate.parse("" + ymd, DateTimeFormatter.BASIC_ISO_DATE);
		return d.minusDays(d.getDayOfWeek().getValue() - 1);
	}

	private static String price(long v) {
		return String.format(Locale.ROOT, "%.2f", v / 1000.0);
	}

	/**
	 * Jobs 6-8 and the blob scaling: the top bar (43-layout blob of the 20109 answer), the last
	 * trend point and the newest day bar (64) all show the price the ranking showed; the top bar's
	 * first row (额/开) lies inside it.
	 */
	@Test
	public void pagerShowsOneQuoteInTopBarTrendAndKLine() throws Exception {
		AppHarness.boot();
		String[] cells = QuotesUi.openDetail("002600");
		StockData sd = Rc.GetIns().m_pStockData;
		assertEquals(cells[0], sd.getStock_NewPrice());
		assertEquals(cells[1], sd.getStock_PriceRange());
		assertEquals("电子", sd.getStock_IndustryName());
		QuotesUi.headRowInside(TrendLayout.m_vTopQuote);
		TrendCanvas tc = QuotesUi.view(TrendCanvas.class);
		AppHarness.waitFor(() -> tc.m_nAnsCount == 61, 10000);
		assertEquals(61, tc.m_nAnsCount); // 09:30 … 10:30
		long[] px = (long[]) QuotesUi.field(QuotesUi.field(tc, "m_pResultData"), "m_pNew");
		assertEquals(cells[0], price(px[60]));
		QuotesUi.swipe();
		assertEquals(1004, AppHarness.pageType());
		TechCanvas kc = QuotesUi.view(TechCanvas.class);
		AppHarness.waitFor(() -> kc.m_TechData != null, 5000);
		long[] d = bars(kc, "m_lDate");
		assertEquals(20240506L, d[d.length - 1]);
		assertEquals(cells[0], price(bars(kc, "m_lClosePrice")[d.length - 1]));
		QuotesUi.swipe();
		assertEquals(1021, AppHarness.pageType());
		// the stock went to the recent list with its type
		StockStruct st = Rc.m_vRecentStock.get(0);
		assertEquals("002600", st.m_StockCode);
		assertEquals(4609, st.m_StockType);
	}

	/** Jobs 7 and 3: once the trend page's quote refresh has ticked, 首页 → 市场行情 still lays out its menu rows. */
	@Test
	public void marketMenuShowsAfterTheTrendRefreshed() throws Exception {
		AppHarness.boot();
		QuotesUi.openDetail("600100");
		AppHarness.waitFor(() -> false, (Rc.GetIns().m_nHQRefreshTime + 3) * 1000);
		QuotesUi.tap("首页");
		QuotesUi.tap("市场行情");
		assertEquals(1206, AppHarness.pageType());
		assertTrue(AppHarness.texts().toString(), AppHarness.texts().contains("沪深市场"));
	}

	/** Job 6: the +/- button of the top bar adds the stock to the watchlist, here and on the server, and takes it out again. */
	@Test
	public void topBarButtonAddsAndRemovesTheStock() throws Exception {
		AppHarness.boot();
		QuotesUi.openDetail("603400");
		QuotesUi.frame(TrendLayout.m_vTopQuote);
		CRect r = (CRect) QuotesUi.field(TrendLayout.m_vTopQuote, "m_rSelfStockRect");
		QuotesUi.touch(TrendLayout.m_vTopQuote, (r.left + r.right) / 2, (r.top + r.bottom) / 2);
		StockStruct st = new StockStruct("603400", 4353);
		assertTrue(Rc.GetIns().ExistLocalSelfStock(st));
		Map<?, ?> self = (Map<?, ?>) QuotesUi.stubState("m_actions", "m_mSelf");
		assertTrue(((List<?>) self.get("")).contains("603400"));
		QuotesUi.frame(TrendLayout.m_vTopQuote);
		QuotesUi.touch(TrendLayout.m_vTopQuote, (r.left + r.right) / 2, (r.top + r.bottom) / 2);
		assertFalse(Rc.GetIns().ExistLocalSelfStock(st));
		assertFalse(((List<?>) self.get("")).contains("603400"));
	}

	/** Job 7: the 分笔 tab lists the day's ticks from the open a page at a time, 分钟 the volume at each price; turning the phone shows 1587. */
	@Test
	public void trendTabsAndLandscape() throws Exception {
		AppHarness.boot();
		String[] cells = QuotesUi.openDetail("600200");
		QuotesUi.tap("分笔");
		assertEquals(1020, AppHarness.pageType());
		AppHarness.waitFor(() -> AppHarness.texts().contains("09:30:00"), 10000);
		List<String> t = AppHarness.texts();
		assertEquals("09:30:00", t.get(t.indexOf("现手") + 1));
		// paging: dragging on past each page's end asks for the next one (StartPos += rows), up to the latest trade
		for (int i = 0; i < 8; i++)
			QuotesUi.dragList();
		t = AppHarness.texts();
		String last = t.get(t.indexOf("个股资料") - 3);
		assertTrue(last, last.compareTo("10:30:00") >= 0);
		QuotesUi.tap("分钟");
		assertEquals(1024, AppHarness.pageType());
		AppHarness.waitFor(() -> AppHarness.texts().contains(cells[0]), 10000);
		t = AppHarness.texts();
		assertTrue(t.toString(), t.contains(cells[0])); // the last price is one of the prices traded
		QuotesUi.tap("走势");
		RuntimeEnvironment.setQualifiers("+land");
		Rc.m_pActivity.onConfigurationChanged(Rc.m_pActivity.getResources().getConfiguration());
		AppHarness.waitFor(() -> AppHarness.pageType() == 1587, 5000);
		assertTrue(AppHarness.texts().contains("东海银行  600200"));
		RuntimeEnvironment.setQualifiers("+port");
		Rc.m_pActivity.onConfigurationChanged(Rc.m_pActivity.getResources().getConfiguration());
		AppHarness.waitFor(() -> AppHarness.pageType() == 1003, 5000);
	}

	/**
	 * Job 8 and its cycle rule: the volume pane shows its bars under the price pane's averages (the
	 * price pane's clip does not stay on), 周线 gives one bar a week, MACD replaces the volume.
	 */
	@Test
	public void kLineVolumeCycleAndIndicator() throws Exception {
		AppHarness.boot();
		QuotesUi.openDetail("300700");
		QuotesUi.swipe();
		TechCanvas kc = QuotesUi.view(TechCanvas.class);
		AppHarness.waitFor(() -> kc.m_TechData != null, 5000);
		Bitmap b = QuotesUi.frame(kc);
		int bars = 0;
		for (int x = kc.m_rVolume.left; x < kc.m_rVolume.right; x++)
			for (int y = kc.m_rVolume.top; y < kc.m_rVolume.bottom; y++) {
				int c = b.getPixel(x, y) & 0xffffff;
				if (c == (kc.m_nUpPriceColor & 0xffffff) || c == (kc.m_nDownPriceColor & 0xffffff))
					bars++;
			}
		assertTrue("volume bars drawn: " + bars, bars > 200);
		QuotesUi.touch(kc, kc.m_rIndicatebtn[0].left + 2, kc.m_rIndicatebtn[0].top + 2);
		PopupWindow pw = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		QuotesUi.tap(pw.getContentView(), "周线");
		AppHarness.waitFor(() -> kc.m_nCycle == 5 && kc.m_TechData != null, 5000);
		long[] d = bars(kc, "m_lDate");
		assertEquals(20240506L, d[d.length - 1]);
		for (int i = 1; i < d.length; i++)
			assertTrue(d[i - 1] + " " + d[i], monday(d[i - 1]).isBefore(monday(d[i])));
		QuotesUi.frame(kc);
		QuotesUi.touch(kc, kc.m_rIndicatebtn[1].left + 2, kc.m_rIndicatebtn[1].top + 2);
		pw = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		QuotesUi.tap(pw.getContentView(), "MACD");
		assertEquals(4, kc.m_nIndicate);
	}

	/**
	 * Job 8: the left key walks the K-line's cross line back a page at a time; past the bars held it asks for older
	 * ones, which go in front of them: the held days stay as they were, and the older ones run up to them in order.
	 */
	@Test
	public void kLinePagedLeftKeepsTheNewerBars() throws Exception {
		AppHarness.boot();
		QuotesUi.openDetail("300700");
		AppHarness.open(1604);
		TechCanvas kc = QuotesUi.view(TechCanvas.class);
		AppHarness.waitFor(() -> kc.m_TechData != null, 5000);
		long[] held = bars(kc, "m_lDate").clone();
		for (int i = 0; i < 500 && bars(kc, "m_lDate")[0] == held[0]; i++) {
			Rc.m_pActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
			Rc.m_pActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT));
			AppHarness.waitFor(() -> false, 20);
		}
		AppHarness.waitFor(() -> false, 1000);
		long[] d = bars(kc, "m_lDate");
		assertTrue(d[0] + " after " + held[0], d[0] < held[0]);
		assertEquals(20240506L, d[d.length - 1]);
		assertArrayEquals(held, Arrays.copyOfRange(d, d.length - held.length, d.length));
		for (int i = 1; i < d.length; i++)
			assertTrue(d[i - 1] + " " + d[i], d[i - 1] < d[i]);
	}

	/**
	 * Job 8, CCI on the month chart, whose page of 29 bars starts below CCI's 14: the readout of the
	 * newest month is its own CCI, of the sign of its typical price against the 14 months' mean.
	 */
	@Test
	public void monthChartCciReadsTheNewestMonth() throws Exception {
		AppHarness.boot();
		QuotesUi.openDetail("300700");
		QuotesUi.swipe();
		TechCanvas kc = QuotesUi.view(TechCanvas.class);
		AppHarness.waitFor(() -> kc.m_TechData != null, 5000);
		QuotesUi.frame(kc);
		QuotesUi.touch(kc, kc.m_rIndicatebtn[0].left + 2, kc.m_rIndicatebtn[0].top + 2);
		QuotesUi.tap(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "月线");
		AppHarness.waitFor(() -> kc.m_nCycle == 6 && kc.m_TechData != null, 5000);
		QuotesUi.frame(kc);
		QuotesUi.touch(kc, kc.m_rIndicatebtn[1].left + 2, kc.m_rIndicatebtn[1].top + 2);
		QuotesUi.tap(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "CCI");
		long[] o = bars(kc, "m_lOpenPrice"), h = bars(kc, "m_lMaxPrice"), l = bars(kc, "m_lMinPrice"), c = bars(kc, "m_lClosePrice");
		int n = c.length;
		assertTrue(kc.m_nDispStartPos < 13);
		assertEquals(n - 1, kc.m_nSelIndex);
		double mean = 0;
		for (int i = n - 14; i < n; i++)
			mean += (o[i] + h[i] + l[i] + c[i]) / 4.0 / 14;
		String[][] info = (String[][]) QuotesUi.field(kc, "m_dealinfo");
		String cci = info[1][java.util.Arrays.asList(info[0]).indexOf("CCI(14)")];
		assertEquals(cci, Math.signum((o[n - 1] + h[n - 1] + l[n - 1] + c[n - 1]) / 4.0 - mean), Math.signum(Double.parseDouble(cci)), 0);
	}

	/** The x of each point of a trend chart (kept inside the canvas). */
	private static int[] xs(TrendCanvas tc) throws Exception {
		return (int[]) QuotesUi.field(QuotesUi.field(tc, "m_pXYPos"), "m_x");
	}

	/** Pixels of the news mark (a magenta "*") in the top strip of the trend's price area over point i. */
	private static int mark(TrendCanvas tc, int i) throws Exception {
		Bitmap b = QuotesUi.frame(tc);
		int n = 0;
		for (int x = xs(tc)[i] - 8; x < Math.min(b.getWidth(), xs(tc)[i] + 8); x++)
			for (int y = tc.m_rPrice.top; y < tc.m_rPrice.top + TrendCanvas.getFontHeight(); y++) {
				int c = b.getPixel(x, y);
				if (Color.red(c) > 180 && Color.green(c) < 100 && Color.blue(c) > 180)
					n++;
			}
		return n;
	}

	/**
	 * Job 7, history trend: a finger on the top strip of today's trend (where news marks sit) moves the selection; the
	 * K-line's cross line offers 分时 for its day (1603), a whole past day; 前一日 steps back a trading day; on the day of
	 * the stock's news item (大跌, out at 13:27 of 2024-05-01, when the fall first reached 2%) a finger on the top strip
	 * over an unmarked point only moves the selection, on its mark opens 1511 (the stock's pager), whose 信息地雷 lists it.
	 */
	@Test
	public void historyTrendOfAKLineDay() throws Exception {
		AppHarness.boot();
		QuotesUi.openDetail("601300");
		TrendCanvas today = QuotesUi.view(TrendCanvas.class);
		AppHarness.waitFor(() -> today.m_nAnsCount == 61, 10000);
		QuotesUi.frame(today);
		int x = xs(today)[20];
		QuotesUi.touch(today, x, today.m_rPrice.top + 2);
		assertEquals(1003, AppHarness.pageType());
		int sel = today.m_nSelIndex;
		assertTrue(sel + " at " + x, sel < 60 && xs(today)[sel] <= x && x <= xs(today)[sel + 1]);
		QuotesUi.swipe();
		TechCanvas kc = QuotesUi.view(TechCanvas.class);
		AppHarness.waitFor(() -> kc.m_TechData != null, 5000);
		QuotesUi.touch(kc, (kc.m_rPrice.left + kc.m_rPrice.right) / 2, (kc.m_rPrice.top + kc.m_rPrice.bottom) / 2);
		QuotesUi.frame(kc);
		CRect r = kc.m_rIndicatebtn[4];
		QuotesUi.touch(kc, (r.left + r.right) / 2, (r.top + r.bottom) / 2);
		AppHarness.waitFor(() -> AppHarness.pageType() == 1603, 5000);
		List<String> t = AppHarness.texts();
		LocalDate day = LocalDate.parse(t.get(1), DateTimeFormatter.BASIC_ISO_DATE);
		TrendCanvas tc = QuotesUi.view(TrendCanvas.class);
		AppHarness.waitFor(() -> tc.m_nAnsCount == 241, 5000);
		assertEquals(241, tc.m_nAnsCount);
		QuotesUi.tap("前一日");
		LocalDate prev = day.minusDays(day.getDayOfWeek().getValue() == 1 ? 3 : 1);
		assertEquals(prev.format(DateTimeFormatter.BASIC_ISO_DATE), AppHarness.texts().get(1));
		for (int i = 0; i < 10 && !AppHarness.texts().get(1).equals("20240501"); i++)
			QuotesUi.tap("后一日");
		AppHarness.waitFor(() -> mark(tc, 147) > 0, 5000);
		assertEquals(0, mark(tc, 240));
		QuotesUi.touch(tc, xs(tc)[100] + 1, tc.m_rPrice.top + 2);
		assertEquals(100, tc.m_nSelIndex);
		assertEquals(1603, AppHarness.pageType());
		QuotesUi.touch(tc, xs(tc)[147] + 1, tc.m_rPrice.top + 2);
		AppHarness.waitFor(() -> AppHarness.pageType() != 1603, 5000);
		assertEquals(1003, AppHarness.pageType()); // 1511 opens in the stock's pager, which starts at the trend
		QuotesUi.swipe();
		QuotesUi.swipe();
		QuotesUi.tap("信息地雷");
		assertTrue(AppHarness.waitFor(() -> AppHarness.texts().contains("■北辰能源(601300)大跌2.02%"), 10000));
	}

	/** Job 6: the head's 额 value (an amount with 万, wider than the volume) ends left of the 开 label beside it. */
	@Test
	public void headAmountEndsBeforeTheOpenLabel() throws Exception {
		AppHarness.boot();
		QuotesUi.openDetail("300700");
		View head = TrendLayout.m_vTopQuote;
		Bitmap b = QuotesUi.frame(head);
		int amount = Rc.GetIns().m_pStockData.getColor_TransactionAmount();
		int first = b.getWidth(), end = -1, open = b.getWidth();
		for (int x = 0; x < b.getWidth(); x++)
			for (int y = 1; y < b.getHeight() / 3; y++)
				if (b.getPixel(x, y) == amount) {
					first = Math.min(first, x);
					end = x;
				}
		for (int x = first; x < b.getWidth() && open == b.getWidth(); x++)
			for (int y = 1; y < b.getHeight() / 3; y++)
				if (b.getPixel(x, y) == Pub.GrayColor)
					open = x;
		assertTrue("额 value ends at " + end + ", 开 starts at " + open, 0 < end && end < open);
	}

	/** The pixels of the window drawn in the colour c. */
	private static int pixels(View w, int c) {
		Bitmap b = QuotesUi.frame(w);
		int n = 0;
		for (int x = 0; x < b.getWidth(); x++)
			for (int y = 0; y < b.getHeight(); y++)
				if (b.getPixel(x, y) == c)
					n++;
		return n;
	}

	/** Job 8: the first K-line of a run lays its tip's art over the window; a tap takes it off, and the K-line opened again shows none. */
	@Test
	public void firstKLineShowsItsTipOnce() throws Exception {
		AppHarness.boot();
		QuotesUi.openDetail("300700");
		View w = QuotesUi.root();
		int all = w.getWidth() * w.getHeight();
		QuotesUi.touch(w, w.getWidth() / 2, w.getHeight() / 2); // the trend's own tip, which has no art, takes the first touch
		QuotesUi.swipe();
		assertEquals(1004, AppHarness.pageType());
		int art = BitmapFactory.decodeResource(w.getResources(), Pub.getDrawabelID(w.getContext(), "tztsoftupdatetiptechlayout")).getPixel(4, 4);
		assertEquals(all, pixels(w, art));
		QuotesUi.touch(w, w.getWidth() / 2, w.getHeight() / 2);
		assertTrue(pixels(w, art) < all);
		QuotesUi.openDetail("300700");
		QuotesUi.swipe();
		assertEquals(1004, AppHarness.pageType());
		assertTrue(pixels(w, art) < all);
	}

	/** Job 7: the 十档报价 page (1251) of a stock without level 2 lists each row of its quote once, 昨收 to 外盘 and 卖五 to 买五. */
	@Test
	public void quotePageListsEachRowOnce() throws Exception {
		AppHarness.boot();
		QuotesUi.openDetail("600200");
		AppHarness.open(1251);
		assertEquals(1251, AppHarness.pageType());
		TableL2HQCanvas qp = QuotesUi.view(TableL2HQCanvas.class);
		List<String> drawn = new ArrayList<>();
		Canvas c = new Canvas(Bitmap.createBitmap(qp.getWidth(), qp.getHeight(), Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String s, float x, float y, Paint p) {
				drawn.add(s);
			}
		};
		AppHarness.waitFor(() -> {
			drawn.clear();
			qp.draw(c);
			return drawn.contains("买五");
		}, 10000);
		String[] rows = Pub.lonNowName[0];
		for (int r = 4; r < rows.length; r++)
			assertEquals(rows[r] + " in " + drawn, 1, Collections.frequency(drawn, rows[r]));
	}
}
