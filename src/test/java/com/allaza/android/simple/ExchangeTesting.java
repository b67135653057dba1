package com.allaza.android.simple;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.ui.TableTradeCanvas;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.ExchangeProbe;

/** Helpers for the exchange and futures tests: the trade tables, dialogs, date picker and the stub's state. */
final class ExchangeTesting {
	private ExchangeTesting() {
	}

	static ExchangeProbe probe() throws Exception {
		return new ExchangeProbe(AppHarness.stub());
	}

	/** After boot: closes the home page's first-run notice. */
	static void ready() throws InterruptedException {
		AppHarness.waitFor(() -> showing() != null, 1000);
		close();
	}

	/** Logs in to stock trade unless already logged in. */
	static void trade() throws Exception {
		if (!Rc.isTradeLogined)
			AppHarness.loginTrade("880001", "111111", "13800000001");
	}

	static void margin() throws Exception {
		if (!Rc.isTradeRZRQLogined)
			AppHarness.loginMargin("880001", "111111", "13800000001");
	}

	/** Opens a page and waits until it stands. */
	static void open(int nPage) throws Exception {
		AppHarness.open(nPage);
		if (!AppHarness.waitFor(() -> AppHarness.pageType() == nPage, 10000))
			throw new AssertionError("page " + nPage + " did not open: " + AppHarness.pageType() + " " + AppHarness.texts());
	}

	/** Taps the last visible view showing the text (a grid item rather than the title of the same name). */
	static void clickItem(String sText) throws InterruptedException {
		View v = last(Rc.m_pActivity.getWindow().getDecorView(), sText, null);
		if (v == null)
			throw new AssertionError("nothing shows " + sText + " on " + AppHarness.texts());
		v.performClick();
		AppHarness.waitFor(() -> false, 300);
	}

	private static View last(View v, String s, View found) {
		if (v.getVisibility() != View.VISIBLE)
			return found;
		if (v instanceof android.widget.TextView && s.equals(((android.widget.TextView) v).getText().toString().trim()))
			found = v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				found = last(((ViewGroup) v).getChildAt(i), s, found);
		return found;
	}

	static View tagged(String sTag) {
		return Rc.m_pActivity.getWindow().getDecorView().findViewWithTag(sTag);
	}

	static String text(String sTag) {
		View v = tagged(sTag);
		return v == null ? null : ((android.widget.TextView) v).getText().toString();
	}

	// ---- tables ----

	static TableTradeCanvas table() {
		return find(Rc.m_pActivity.getWindow().getDecorView());
	}

	private static TableTradeCanvas find(View v) {
		if (v instanceof TableTradeCanvas && v.getVisibility() == View.VISIBLE)
			return (TableTradeCanvas) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TableTradeCanvas t = find(((ViewGroup) v).getChildAt(i));
				if (t != null)
					return t;
			}
		return null;
	}

	/** The rows the table shows, header first, once it has at least n data rows (null when it never does). */
	static String[][] rows(int n) throws InterruptedException {
		AppHarness.waitFor(() -> table() != null && table().d.m_pDwRect != null && table().d.m_pDwRect.length > n, 10000);
		TableTradeCanvas t = table();
		return t == null || t.d.m_pDwRect == null || t.d.m_pDwRect.length <= n ? null : t.d.m_pDwRect;
	}

	/** The cell of the first data row whose column sKey holds sValue, in column sCol. */
	static String cell(String[][] r, String sKey, String sValue, String sCol) {
		int k = col(r, sKey), c = col(r, sCol);
		for (int i = 1; i < r.length; i++)
			if (r[i][k].equals(sValue))
				return r[i][c];
		return null;
	}

	/** The data row (0 = first below the header) whose column sKey holds sValue. */
	static int row(String[][] r, String sKey, String sValue) {
		int k = col(r, sKey), i = 1;
		while (!r[i][k].equals(sValue))
			i++;
		return i - 1;
	}

	static int col(String[][] r, String sHead) {
		for (int i = 0; i < r[0].length; i++)
			if (r[0][i].equals(sHead))
				return i;
		throw new AssertionError("no column " + sHead + " in " + java.util.Arrays.toString(r[0]));
	}

	/** Taps data row i (0 = first below the header) of the table with the finger, as a user selects it. */
	static void tapRow(int i) throws InterruptedException {
		TableTradeCanvas t = table();
		int h = t.GetALineHeight(), y = (i + 1) * h + h / 2, x = 20;
		long now = SystemClock.uptimeMillis();
		t.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		t.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		AppHarness.waitFor(() -> false, 300);
	}

	// ---- dialogs ----

	/** The message of the dialog now showing, once one shows (null when none does). */
	static String dialog() throws InterruptedException {
		AppHarness.waitFor(() -> showing() != null, 10000);
		AlertDialog d = showing();
		return d == null ? null : String.valueOf(shadowOf(d).getMessage());
	}

	private static AlertDialog showing() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d != null && d.isShowing() ? d : null;
	}

	/** Presses the positive button of the dialog showing and waits for the next one (the answer), returning its message. */
	static String confirm() throws InterruptedException {
		AlertDialog d = showing();
		if (d == null)
			throw new AssertionError("no dialog on " + AppHarness.texts());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHarness.waitFor(() -> showing() != null && showing() != d, 10000);
		return showing() == null ? null : String.valueOf(shadowOf(showing()).getMessage());
	}

	/** Closes the dialog showing, if any. */
	static void close() throws InterruptedException {
		AlertDialog d = showing();
		if (d != null)
			d.dismiss();
		AppHarness.waitFor(() -> false, 200);
	}

	/** Picks row i of the list dialog showing. */
	static void choose(int i) throws InterruptedException {
		AlertDialog d = showing();
		shadowOf(d).clickOnItem(i);
		AppHarness.waitFor(() -> false, 300);
	}

	/** On the date picker page 2116: sets both dates through their pickers and confirms. */
	static void dates(int y0, int m0, int d0, int y1, int m1, int d1) throws InterruptedException {
		AppHarness.waitFor(() -> AppHarness.pageType() == 2116, 5000);
		java.util.List<String> t = AppHarness.texts();
		pick(t.get(t.indexOf("开始日期") + 1), y0, m0, d0);
		t = AppHarness.texts();
		pick(t.get(t.indexOf("结束日期") + 1), y1, m1, d1);
		AppHarness.click("确定");
	}

	private static void pick(String sShown, int y, int m, int d) throws InterruptedException {
		AppHarness.click(sShown);
		DatePickerDialog p = (DatePickerDialog) ShadowDialog.getLatestDialog();
		p.updateDate(y, m - 1, d);
		p.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHarness.waitFor(() -> false, 200);
	}
}
