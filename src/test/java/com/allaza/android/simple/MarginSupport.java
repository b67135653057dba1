package com.allaza.android.simple;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.base.TableBase;

import java.util.Map;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** What the bank and margin tests do on the screen beyond AppHarness: dialogs, pickers, spinners, table rows, dates, and a look into the stub's books. */
final class MarginSupport {
	private MarginSupport() {
	}

	static AlertDialog dialog() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d != null && d.isShowing() ? d : null;
	}

	/** The message of the dialog on top ("" when none). */
	static String message() {
		AlertDialog d = dialog();
		if (d == null)
			return "";
		CharSequence m = shadowOf(d).getMessage();
		return m == null ? "" : m.toString();
	}

	/** Waits for a dialog whose message contains the text, and returns that message. */
	static String awaitMessage(String sPart) throws Exception {
		AppHarness.waitFor(() -> message().contains(sPart), 15000);
		return message();
	}

	/** Presses the confirming button of the dialog on top and lets the answer come back. */
	static void confirm() throws Exception {
		AlertDialog d = dialog();
		if (d == null)
			throw new AssertionError("no dialog on " + AppHarness.texts());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHarness.waitFor(() -> dialog() != d && dialog() != null, 15000);
	}

	/** Closes the dialog on top, as its button does. */
	static void dismiss() {
		AlertDialog d = dialog();
		if (d != null)
			d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowDialog.reset();
	}

	/** Taps item n of the list dialog on top (a picker). */
	static void pick(int n) throws Exception {
		AppHarness.waitFor(() -> dialog() != null && dialog().getListView() != null && dialog().getListView().getCount() > n, 15000);
		shadowOf(dialog()).clickOnItem(n);
		AppHarness.waitFor(() -> false, 1500);
	}

	/** Chooses the item with the given text in the spinner with the given tag. */
	static void select(String sTag, String sItem) throws Exception {
		Spinner sp = (Spinner) Rc.m_pActivity.getWindow().getDecorView().findViewWithTag(sTag);
		for (int i = 0; i < sp.getCount(); i++)
			if (sItem.equals(String.valueOf(sp.getItemAtPosition(i)))) {
				sp.setSelection(i);
				AppHarness.waitFor(() -> false, 800);
				return;
			}
		throw new AssertionError("no " + sItem + " in " + sTag);
	}

	/** Taps the list or grid item with the text, as a finger on a menu grid does (scrolling to it first). */
	static void tapItem(String sText) throws Exception {
		android.widget.AdapterView<?> list = list(Rc.m_pActivity.getWindow().getDecorView());
		if (list == null)
			throw new AssertionError("no list on " + AppHarness.texts());
		for (int i = 0; i < list.getCount(); i++) {
			Object o = list.getItemAtPosition(i);
			if (o instanceof com.allaza.android.simple.base.ListViewItem && sText.equals(((com.allaza.android.simple.base.ListViewItem) o).text1)) {
				list.setSelection(i);
				AppHarness.waitFor(() -> false, 300);
				View v = AppHarness.find(list, sText);
				while (v != null && v.getParent() != list)
					v = (View) v.getParent();
				list.performItemClick(v, i, list.getItemIdAtPosition(i));
				AppHarness.waitFor(() -> false, 1000);
				return;
			}
		}
		throw new AssertionError("no item " + sText + " on " + AppHarness.texts());
	}

	private static android.widget.AdapterView<?> list(View v) {
		if (v.getVisibility() != View.VISIBLE)
			return null;
		if (v instanceof android.widget.AdapterView && !(v instanceof Spinner))
			return (android.widget.AdapterView<?>) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				android.widget.AdapterView<?> r = list(((ViewGroup) v).getChildAt(i));
				if (r != null)
					return r;
			}
		return null;
	}

	static TableBase table() {
		return table(Rc.m_pActivity.getWindow().getDecorView());
	}

	private static TableBase table(View v) {
		if (v instanceof TableBase && v.getVisibility() == View.VISIBLE)
			return (TableBase) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TableBase t = table(((ViewGroup) v).getChildAt(i));
				if (t != null)
					return t;
			}
		return null;
	}

	/** The rows of the table on the page (row 0 the header), once the answer has filled it. */
	static String[][] rows() throws Exception {
		AppHarness.waitFor(() -> table() != null && table().d.m_pDwRect != null, 15000);
		return table() == null ? null : table().d.m_pDwRect;
	}

	/** The data row whose cells include the given text, or null. */
	static String[] row(String sCell) throws Exception {
		String[][] r = rows();
		for (int i = 1; r != null && i < r.length; i++)
			for (String c : r[i])
				if (sCell.equals(c))
					return r[i];
		return null;
	}

	/** Taps data row n of the table as a finger does. */
	static void tapRow(int n) throws Exception {
		rows();
		TableBase t = table();
		int h = t.GetALineHeight(), y = h * (n + 1) + h / 2;
		long now = SystemClock.uptimeMillis();
		t.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, y, 0));
		t.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 20, y, 0));
		AppHarness.waitFor(() -> false, 1000);
	}

	/** Sets the begin and end dates on the date page 2116 through its pickers, then confirms. */
	static void dates(int y1, int m1, int d1, int y2, int m2, int d2) throws Exception {
		java.util.List<String> t = AppHarness.texts();
		pickDate(t.get(t.indexOf("开始日期") + 1), y1, m1, d1);
		t = AppHarness.texts();
		pickDate(t.get(t.indexOf("结束日期") + 1), y2, m2, d2);
		AppHarness.click("确定");
		AppHarness.waitFor(() -> false, 1500);
	}

	private static void pickDate(String sShown, int y, int m, int d) throws Exception {
		AppHarness.click(sShown);
		DatePickerDialog dlg = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dlg.updateDate(y, m - 1, d);
		dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHarness.waitFor(() -> false, 500);
	}

	/** The text shown right after the label on the screen. */
	static String after(String sLabel) {
		java.util.List<String> t = AppHarness.texts();
		int i = t.indexOf(sLabel);
		return i < 0 || i + 1 >= t.size() ? "" : t.get(i + 1);
	}

	static boolean shows(String sText) {
		return AppHarness.texts().contains(sText);
	}

	// ---- the stub's books ----

	/** The stub's customer record for an account. */
	static Object customer(String sAccount) throws Exception {
		Object tr = get(AppHarness.stub(), "m_trade");
		java.lang.reflect.Method m = tr.getClass().getDeclaredMethod("byAccount", String.class);
		m.setAccessible(true);
		return m.invoke(tr, sAccount);
	}

	/** Follows a path of field names (a number picks a list element, text after ':' a map key). */
	static Object get(Object o, String sPath) throws Exception {
		for (String name : sPath.split("\\.")) {
			if (o instanceof java.util.List)
				o = ((java.util.List<?>) o).get(Integer.parseInt(name));
			else if (o instanceof Map)
				o = ((Map<?, ?>) o).get(name.substring(1));
			else
				o = QuotesUi.field(o, name);
			if (o == null)
				return null;
		}
		return o;
	}

	static double money(String sAccount, String sPath) throws Exception {
		Object v = get(customer(sAccount), sPath);
		return v == null ? 0 : ((Number) v).doubleValue();
	}

	static long qty(String sAccount, String sPath) throws Exception {
		Object v = get(customer(sAccount), sPath);
		return v == null ? 0 : ((Number) v).longValue();
	}

	static String text(TextView v) {
		return v.getText().toString();
	}
}
