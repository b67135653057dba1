package com.allaza.android.simple;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.base.TableBase;

import java.lang.reflect.Field;
import java.time.Duration;

import org.robolectric.shadows.ShadowSystemClock;

/** What a user's finger does on the quote screens (taps, rows, swipes), for the quote tests. */
final class QuotesUi {
	private QuotesUi() {
	}

	static View root() {
		return Rc.m_pActivity.getWindow().getDecorView();
	}

	/** Taps the view showing text (a button, or a row of a list). */
	static void tap(View in, String text) throws Exception {
		View v = AppHarness.find(in, text);
		if (v == null)
			throw new AssertionError("no " + text + " in " + AppHarness.texts());
		while (v.getParent() instanceof View && !v.hasOnClickListeners() && !(v.getParent() instanceof AdapterView))
			v = (View) v.getParent();
		if (v.hasOnClickListeners())
			v.performClick();
		else {
			AdapterView<?> lv = (AdapterView<?>) v.getParent();
			int pos = lv.getPositionForView(v);
			lv.performItemClick(v, pos, lv.getItemIdAtPosition(pos));
		}
		AppHarness.waitFor(() -> false, 1500);
	}

	static void tap(String text) throws Exception {
		tap(root(), text);
	}

	static <T> T view(View v, Class<T> c) {
		if (c.isInstance(v) && v.getVisibility() == View.VISIBLE && v.getWidth() > 0)
			return c.cast(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T r = view(((ViewGroup) v).getChildAt(i), c);
				if (r != null)
					return r;
			}
		return null;
	}

	static <T> T view(Class<T> c) {
		return view(root(), c);
	}

	/** A finger down and up at (x, y) of the view. */
	static void touch(View v, int x, int y) throws Exception {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		AppHarness.waitFor(() -> false, 1500);
	}

	/** The table on screen once its answer is in. */
	static TableBase table() throws Exception {
		AppHarness.waitFor(() -> view(TableBase.class) != null && view(TableBase.class).d.m_pDwRect != null, 10000);
		return view(TableBase.class);
	}

	/** Taps data row n (1 = the first under the header) of the table on screen. */
	static TableBase row(int n) throws Exception {
		TableBase tb = view(TableBase.class);
		int h = tb.GetALineHeight();
		touch(tb, 20, h * n + h / 2);
		return tb;
	}

	/** The data row (1-based) of a table whose last column is the code. */
	static int rowOf(TableBase tb, String code) {
		for (int i = 1; i < tb.d.m_pDwRect.length; i++)
			if (tb.d.m_pDwRect[i][tb.d.m_pDwRect[i].length - 1].equals(code))
				return i;
		throw new AssertionError("no " + code);
	}

	static int col(TableBase tb, String head) {
		for (int i = 0; i < tb.d.m_pDwRect[0].length; i++)
			if (tb.d.m_pDwRect[0][i].startsWith(head))
				return i;
		throw new AssertionError("no column " + head);
	}

	/** One frame drawn, as the display would (draws lay out the hit areas the canvases keep). */
	static Bitmap frame(View v) {
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		return b;
	}

	/** Draws the head as the app does: nothing at its top edge, and its first row's grey labels (额/开, 万份收益) in its upper third. */
	static void headRowInside(View head) {
		Bitmap b = frame(head);
		int top = 0, row = 0;
		for (int x = 0; x < b.getWidth(); x++) {
			if (b.getPixel(x, 0) != b.getPixel(0, 0))
				top++;
			for (int y = 1; y < b.getHeight() / 3; y++)
				if (b.getPixel(x, y) == com.allaza.android.simple.app.Pub.GrayColor)
					row++;
		}
		if (top > 0 || row == 0)
			throw new AssertionError("pixels at the top edge " + top + ", grey below it " + row);
	}

	/** A finger swipe from right to left over the detail pager, then the frames of its settling. */
	static void swipe() throws Exception {
		ViewPager vp = view(ViewPager.class);
		int w = vp.getWidth(), y = vp.getHeight() / 2;
		long t = SystemClock.uptimeMillis();
		vp.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.9f, y, 0));
		for (int i = 1; i <= 10; i++) {
			ShadowSystemClock.advanceBy(Duration.ofMillis(10));
			vp.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, w * (0.9f - 0.07f * i), y, 0));
		}
		vp.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, w * 0.2f, y, 0));
		for (int i = 0; i < 60; i++) {
			ShadowSystemClock.advanceBy(Duration.ofMillis(16));
			vp.computeScroll();
		}
		AppHarness.waitFor(() -> false, 2000);
	}

	/** A finger drag from the bottom to the top of the list on screen. */
	static void dragList() throws Exception {
		ListView lv = view(ListView.class);
		int h = lv.getHeight(), x = lv.getWidth() / 2;
		long t = SystemClock.uptimeMillis();
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, h - 5, 0));
		for (int i = 1; i <= 10; i++) {
			ShadowSystemClock.advanceBy(Duration.ofMillis(10));
			lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, h - 5 - (h - 10) * i / 10, 0));
		}
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, 5, 0));
		AppHarness.waitFor(() -> false, 500);
	}

	/** A field of an app object that keeps it to itself (its class or a base class). */
	static Object field(Object o, String name) throws Exception {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass())
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
			}
		throw new NoSuchFieldException(name);
	}

	/** Opens a stock's detail the usual way: 行情 → 沪深市场, then a tap on its row. Returns its {最新, 涨幅} cells. */
	static String[] openDetail(String code) throws Exception {
		AppHarness.open(1206);
		tap("沪深市场");
		TableBase tb = table();
		int r = rowOf(tb, code);
		String[] cells = { tb.d.m_pDwRect[r][col(tb, "最新")], tb.d.m_pDwRect[r][col(tb, "涨幅")] };
		row(r);
		AppHarness.waitFor(() -> AppHarness.pageType() == 1003 && !Rc.GetIns().m_pStockData.getStock_NewPrice().startsWith("--"), 10000);
		return cells;
	}

	/** A field of the stub server's state, by the path of field names from the server down. */
	static Object stubState(String... path) throws Exception {
		Object o = AppHarness.stub();
		for (String name : path) {
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			o = f.get(o);
		}
		return o;
	}

	/** The mobile verification on page 2001: the phone, the SMS code the stub sent to it, 登陆. */
	static void smsLogin(String phone) throws Exception {
		AppHarness.edits().get(0).setText(phone);
		tap("获取验证码");
		AppHarness.edits().get(1).setText(AppHarness.stub().smsCode(phone));
		tap("登陆");
		AppHarness.waitFor(() -> AppHarness.pageType() != 2001, 5000);
	}
}
