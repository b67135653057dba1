package com.allaza.android.simple;

import static com.allaza.android.simple.AppHarness.*;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.base.FormBase;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.TradeProbe;

/** Screen helpers of the trade tests: fields, dialogs and the trade tables drawn on canvases. */
final class TradeUi {
	private TradeUi() {
	}

	static TradeProbe account(String sAccount) throws Exception {
		return new TradeProbe(stub(), sAccount);
	}

	/** Boots once per JVM and logs in to stock trade with 880001 when not logged in; ends on the trade grid. */
	static void trade() throws Exception {
		if (Rc.m_pActivity == null || pageType() == 0)
			boot();
		if (!Rc.isTradeLogined)
			loginTrade("880001", "111111", "13800000001");
		else
			open(2101);
	}

	static EditText field(String sHint) {
		for (EditText e : edits())
			if (e.getHint() != null && sHint.equals(e.getHint().toString().trim()))
				return e;
		throw new AssertionError("no field " + sHint + " on " + texts());
	}

	/** Taps the text as a finger does: an item of a grid or list, else the view itself or its nearest clickable parent. */
	static void tap(String sText) throws InterruptedException {
		View v = find(Rc.m_pActivity.getWindow().getDecorView(), sText);
		if (v == null && listItem(Rc.m_pActivity.getWindow().getDecorView(), sText)) {
			waitFor(() -> false, 500);
			return;
		}
		if (v == null)
			throw new AssertionError("nothing shows " + sText + " on " + texts());
		press(v, null, -1);
		waitFor(() -> false, 500);
	}

	/** Clicks v or its nearest parent that takes clicks; an item of a list gets an item click (top: the list v was taken from, at pos). */
	private static void press(View v, android.widget.AdapterView<?> top, int pos) {
		for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
			if (c.getParent() instanceof android.widget.AdapterView) {
				android.widget.AdapterView<?> a = (android.widget.AdapterView<?>) c.getParent();
				int p = a.getPositionForView(c);
				a.performItemClick(c, p, a.getItemIdAtPosition(p));
				return;
			}
			if (c.hasOnClickListeners()) {
				c.performClick();
				return;
			}
			if (c.getParent() == null && top != null) {
				top.performItemClick(c, pos, top.getItemIdAtPosition(pos));
				return;
			}
		}
	}

	/** Taps the item of a list that is scrolled out of sight, as a finger does after scrolling to it. */
	private static boolean listItem(View v, String s) {
		if (v instanceof android.widget.AdapterView && v.getVisibility() == View.VISIBLE) {
			android.widget.AdapterView<?> a = (android.widget.AdapterView<?>) v;
			for (int i = 0; a.getAdapter() != null && i < a.getAdapter().getCount(); i++) {
				View item = a.getAdapter().getView(i, null, (ViewGroup) a);
				View t = find(item, s);
				if (t != null) {
					press(t, a, i);
					return true;
				}
			}
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				if (listItem(((ViewGroup) v).getChildAt(i), s))
					return true;
		return false;
	}

	/** Waits until the page has no request in flight (its answer has come back). */
	static void settle() throws InterruptedException {
		waitFor(() -> false, 100);
		waitFor(() -> !(viewGroup().getCanvasInterface(null) instanceof com.allaza.android.simple.base.LayoutBase)
				|| !((com.allaza.android.simple.base.LayoutBase) viewGroup().getCanvasInterface(null)).m_bHaveSending, 20000);
	}

	/** Touches the icon at the right end of a field. */
	static void tapRightIcon(EditText e) throws InterruptedException {
		long t = android.os.SystemClock.uptimeMillis();
		e.onTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, e.getWidth() - 1, e.getHeight() / 2, 0));
		waitFor(() -> false, 300);
	}

	/** The message of the alert dialog showing now, or null. */
	static String dialog() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d == null || !d.isShowing() ? null : String.valueOf(Shadows.shadowOf(d).getMessage());
	}

	/** Waits for an alert dialog whose message holds the text; returns its message. */
	static String waitDialog(String sPart) throws InterruptedException {
		waitFor(() -> dialog() != null && dialog().contains(sPart), 20000);
		String s = dialog();
		if (s == null || !s.contains(sPart))
			throw new AssertionError("no dialog with " + sPart + ": " + s + " on " + pageType() + " " + texts());
		return s;
	}

	/** Presses a button of the showing alert dialog (its text: 确定, 取消, 关闭 …). */
	static void press(String sButton) throws InterruptedException {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		for (int w : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE }) {
			Button b = d.getButton(w);
			if (b != null && b.getVisibility() == View.VISIBLE && sButton.equals(b.getText().toString())) {
				b.performClick();
				waitFor(() -> false, 300);
				return;
			}
		}
		throw new AssertionError("no button " + sButton + " on " + dialog());
	}

	/** The rows (header first) of the first trade table on the screen, or null. */
	static String[][] table() {
		FormBase f = form(Rc.m_pActivity.getWindow().getDecorView());
		return f == null ? null : f.d.m_pDwRect;
	}

	static FormBase form(View v) {
		if (v instanceof FormBase)
			return (FormBase) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				FormBase f = form(((ViewGroup) v).getChildAt(i));
				if (f != null)
					return f;
			}
		return null;
	}

	/** Taps row i of the table (0 is the header) as a finger does: down and up on it. */
	static void tapRow(int i) throws InterruptedException {
		FormBase f = form(Rc.m_pActivity.getWindow().getDecorView());
		int y = i * f.GetALineHeight() + f.GetALineHeight() / 2;
		long t = android.os.SystemClock.uptimeMillis();
		f.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, y, 0));
		f.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 10, y, 0));
		waitFor(() -> false, 500);
	}

	/** Picks a date in the date dialog a tap on the date text opens, and confirms it. */
	static void pickDate(String sDateText, int y, int m, int d) throws InterruptedException {
		tap(sDateText);
		android.app.DatePickerDialog dp = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
		dp.updateDate(y, m - 1, d);
		dp.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> false, 300);
	}

	/** Waits until the table has a row whose cells hold all the given texts; returns that row. */
	static String[] waitRow(String... cells) throws InterruptedException {
		waitFor(() -> row(cells) != null, 20000);
		String[] r = row(cells);
		if (r == null)
			throw new AssertionError("no row with " + java.util.Arrays.toString(cells) + " in " + java.util.Arrays.deepToString(table()));
		return r;
	}

	static String[] row(String... cells) {
		String[][] t = table();
		if (t != null)
			for (String[] r : t)
				if (r != null && java.util.Arrays.asList(r).containsAll(java.util.Arrays.asList(cells)))
					return r;
		return null;
	}

	static int col(String sHead) {
		String[] h = table()[0];
		for (int i = 0; i < h.length; i++)
			if (sHead.equals(h[i]))
				return i;
		throw new AssertionError("no column " + sHead);
	}
}
