package com.allaza.android.simple;

import static com.allaza.android.simple.AppHarness.*;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.base.TableBase;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.server.FundProbe;

/** Screen helpers of the fund tests: tagged form views, list and message dialogs, trade tables. */
final class FundUi {
	private FundUi() {
	}

	static FundProbe probe(String sAccount) throws Exception {
		return new FundProbe(stub(), sAccount);
	}

	/** Boots and logs in to stock trade once per JVM; ends on the trade grid. */
	static void trade(String sAccount, String sPassword, String sPhone) throws Exception {
		if (Rc.m_pActivity == null || pageType() == 0)
			boot();
		if (!Rc.isTradeLogined)
			loginTrade(sAccount, sPassword, sPhone);
	}

	/** From the trade grid, taps one of its grids (or a sub-grid, which unfolds in place) and then that grid's item, as a finger does; the page opened shows the item's name. */
	static void item(String sGrid, String sItem) throws Exception {
		dismissAll();
		open(2101);
		MarginSupport.tapItem(sGrid);
		TradeUi.tap(sItem);
		if (!waitFor(() -> texts().size() > 1 && sItem.equals(texts().get(1)), 20000))
			throw new AssertionError(sItem + " not opened: " + pageType() + " " + texts());
	}

	/** Opens a grid and then one of its items, as two menu taps do. */
	static void page(int nGrid, int nPage) throws InterruptedException {
		dismissAll();
		open(nGrid);
		open(nPage);
		waitPage(nPage);
	}

	static View tag(String sTag) {
		View v = Rc.m_pActivity.getWindow().getDecorView().findViewWithTag(sTag);
		if (v == null)
			throw new AssertionError("no view " + sTag + " on " + pageType() + " " + texts());
		return v;
	}

	static String text(String sTag) {
		return ((TextView) tag(sTag)).getText().toString();
	}

	/** Taps a tagged view (a field that opens a list). */
	static void tapTag(String sTag) throws InterruptedException {
		tag(sTag).performClick();
		waitFor(() -> false, 300);
	}

	/** Chooses, as a finger on the item does, the entry of a spinner. */
	static void pick(String sTag, int nItem) throws InterruptedException {
		Spinner sp = (Spinner) tag(sTag);
		sp.setSelection(nItem);
		if (sp.getOnItemSelectedListener() != null)
			sp.getOnItemSelectedListener().onItemSelected(sp, sp.getSelectedView(), nItem, nItem);
		waitFor(() -> false, 300);
	}

	/** Waits for the list dialog and taps the entry that holds the text. */
	static void choose(String sPart) throws InterruptedException {
		waitFor(() -> items() != null && index(sPart) >= 0, 20000);
		int i = index(sPart);
		if (i < 0)
			throw new AssertionError("no entry " + sPart + " in " + java.util.Arrays.toString(items()) + " / " + dialog());
		Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(i);
		waitFor(() -> false, 300);
	}

	private static CharSequence[] items() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		if (d == null || !d.isShowing())
			return null;
		try {
			return Shadows.shadowOf(d).getItems();
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static int index(String sPart) {
		CharSequence[] v = items();
		if (v != null)
			for (int i = 0; i < v.length; i++)
				if (v[i].toString().contains(sPart))
					return i;
		return -1;
	}

	/** The message of the alert dialog showing now, or null. */
	static String dialog() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		if (d == null || !d.isShowing())
			return null;
		StringBuilder b = new StringBuilder();
		collect(d.getWindow().getDecorView(), b);
		return b.toString();
	}

	private static void collect(View v, StringBuilder b) {
		if (v instanceof TextView && !(v instanceof Button))
			b.append(((TextView) v).getText()).append('\n');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), b);
	}

	/** Waits for an alert dialog that shows the text; returns what it shows. */
	static String waitDialog(String sPart) throws InterruptedException {
		waitFor(() -> dialog() != null && dialog().contains(sPart), 20000);
		String s = dialog();
		if (s == null || !s.contains(sPart))
			throw new AssertionError("no dialog with " + sPart + ": " + s + " on " + pageType() + " " + texts());
		return s;
	}

	/** Presses a button of the showing alert dialog (确定, 取消, 关闭 …). */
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

	/** Presses the form's 确定, agrees to the order dialog and waits for the answer holding the text. */
	static String submit(String sAnswerPart) throws InterruptedException {
		dismissAll();
		click("确定");
		waitDialog("");
		press("确定");
		return waitDialog(sAnswerPart);
	}

	/** Presses a toolbar or form button and waits for a dialog holding the text. */
	static String tapExpect(String sButton, String sPart) throws InterruptedException {
		dismissAll();
		click(sButton);
		return waitDialog(sPart);
	}

	/** The rows (header first) of the trade table on the screen, or null. */
	static String[][] table() {
		TableBase t = table(Rc.m_pActivity.getWindow().getDecorView());
		return t == null ? null : t.d.m_pDwRect;
	}

	private static TableBase table(View v) {
		if (v instanceof TableBase)
			return (TableBase) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TableBase t = table(((ViewGroup) v).getChildAt(i));
				if (t != null)
					return t;
			}
		return null;
	}

	/** Waits until the table has a row holding all the texts; returns it. */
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
			for (int i = 1; i < t.length; i++)
				if (t[i] != null && java.util.Arrays.asList(t[i]).containsAll(java.util.Arrays.asList(cells)))
					return t[i];
		return null;
	}
}
