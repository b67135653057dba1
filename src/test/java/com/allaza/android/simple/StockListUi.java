package com.allaza.android.simple;

import static com.allaza.android.simple.AppHarness.*;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.base.FormBase;
import com.allaza.android.simple.base.ListViewItem;
import com.allaza.android.simple.tool.DragListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

/** Screen helpers of the watchlist, search and info tests: taps, list rows, dialogs, the SMS login. */
final class StockListUi {
	private StockListUi() {
	}

	/** Boots once per JVM; the tests of a class then share the running app. */
	static void start() throws Exception {
		if (Rc.m_pActivity == null || pageType() == 0)
			boot();
	}

	/** The showing popup's content, else the window. */
	static View root() {
		PopupWindow w = Rc.GetIns().m_pPopupWindow;
		if (w != null && w.isShowing() && w.getContentView() != null)
			return w.getContentView();
		return Rc.m_pActivity.getWindow().getDecorView();
	}

	static View view(String s) {
		View v = find(root(), s);
		if (v == null)
			v = find(Rc.m_pActivity.getWindow().getDecorView(), s);
		if (v == null)
			throw new AssertionError("nothing shows " + s + " on " + pageType() + " " + texts());
		return v;
	}

	/** Taps the text as a finger does: an item of a list, else the view or its nearest clickable parent. */
	static void tap(String s) throws InterruptedException {
		for (View c = view(s); c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
			if (c.hasOnClickListeners()) {
				c.performClick();
				break;
			}
			if (c.getParent() instanceof AdapterView) {
				AdapterView<?> a = (AdapterView<?>) c.getParent();
				int pos = a.getPositionForView(c);
				a.performItemClick(c, pos, a.getItemIdAtPosition(pos));
				break;
			}
		}
		waitFor(() -> false, 500);
	}

	/** Taps the icon of the list row that shows the text (subscribe, delete, add to watchlist …). */
	static void tapIcon(String sRowText) throws InterruptedException {
		View row = view(sRowText);
		while (!(row.getParent() instanceof ListView))
			row = (View) row.getParent();
		View icon = clickableImage(row);
		if (icon == null)
			throw new AssertionError("no icon in the row of " + sRowText);
		icon.performClick();
		waitFor(() -> false, 500);
	}

	private static View clickableImage(View v) {
		if (v instanceof ImageView && v.hasOnClickListeners() && v.getVisibility() == View.VISIBLE)
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View t = clickableImage(((ViewGroup) v).getChildAt(i));
				if (t != null)
					return t;
			}
		return null;
	}

	/** The list of the page: the adapter's rows as "text1|text2", all of them, not only those on screen. */
	static List<String> rows() {
		ListView lv = listView(Rc.m_pActivity.getWindow().getDecorView());
		List<String> out = new ArrayList<String>();
		if (lv != null && lv.getAdapter() instanceof DragListAdapter)
			for (int i = 0; i < lv.getAdapter().getCount(); i++) {
				ListViewItem it = (ListViewItem) lv.getAdapter().getItem(i);
				out.add(it.text1 + "|" + it.text2);
			}
		return out;
	}

	static ListView listView(View v) {
		return ShellUi.first(v, ListView.class);
	}

	/** The rows (header first) of the quote table on the screen, or null. */
	static String[][] table() {
		FormBase f = form(Rc.m_pActivity.getWindow().getDecorView());
		return f == null ? null : f.d.m_pDwRect;
	}

	static FormBase form(View v) {
		if (v instanceof FormBase && v.getVisibility() == View.VISIBLE)
			return (FormBase) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				FormBase f = form(((ViewGroup) v).getChildAt(i));
				if (f != null)
					return f;
			}
		return null;
	}

	/** Codes of the data rows of the quote table (last column), top to bottom. */
	static List<String> tableCodes() {
		List<String> v = new ArrayList<String>();
		String[][] t = table();
		for (int i = 1; t != null && i < t.length; i++)
			if (t[i] != null)
				v.add(t[i][t[i].length - 1]);
		return v;
	}

	/** The message of the alert dialog showing now, or null. */
	static String dialog() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d == null || !d.isShowing() ? null : String.valueOf(Shadows.shadowOf(d).getMessage());
	}

	/** The texts of the alert dialog showing now (title, message view, buttons). */
	static List<String> dialogTexts() {
		List<String> out = new ArrayList<String>();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		if (d != null && d.isShowing())
			collect(d.getWindow().getDecorView(), out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0)
			out.add(((TextView) v).getText().toString().trim());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), out);
	}

	/** The text of the last toast (the app's toasts are a view with one text). */
	static String toast() {
		android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
		List<String> out = new ArrayList<String>();
		if (t != null && t.getView() != null)
			collect(t.getView(), out);
		return out.isEmpty() ? null : out.get(0);
	}

	/** Presses the button of the showing alert dialog that reads sButton. */
	static void press(String sButton) throws InterruptedException {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		for (int w : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE }) {
			Button b = d.getButton(w);
			if (b != null && b.getVisibility() == View.VISIBLE && sButton.equals(b.getText().toString())) {
				b.performClick();
				waitFor(() -> false, 500);
				return;
			}
		}
		throw new AssertionError("no button " + sButton + " on " + dialogTexts());
	}

	/** Waits until the page's list has a row whose first text is s. */
	static void waitRow(String s) throws InterruptedException {
		if (!waitFor(() -> rows().stream().anyMatch(r -> r.startsWith(s + "|")), 20000))
			throw new AssertionError("no row " + s + " in " + rows());
	}

	static String waitDialog(String sPart) throws InterruptedException {
		waitFor(() -> dialog() != null && dialog().contains(sPart), 20000);
		String s = dialog();
		if (s == null || !s.contains(sPart))
			throw new AssertionError("no dialog with " + sPart + ": " + s + " on " + pageType() + " " + texts());
		return s;
	}

	/** Presses the first button of the showing alert dialog (确定, 关闭 …). */
	static void confirm() throws InterruptedException {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		Button b = d.getButton(DialogInterface.BUTTON_POSITIVE);
		if (b == null || b.getVisibility() != View.VISIBLE)
			throw new AssertionError("no button on " + dialog());
		b.performClick();
		waitFor(() -> false, 500);
	}

	/** Taps a button of the title bar: the search button (true) or the edit-watchlist icon (false). */
	static void titleButton(boolean bSearch) throws InterruptedException {
		com.allaza.android.simple.layout.TitleLayout t = title(Rc.m_pActivity.getWindow().getDecorView());
		View v = bSearch ? t.m_vBtnSearchStock : t.m_vImgEditUserStock;
		if (v == null || !v.isShown())
			throw new AssertionError("no such title button on " + pageType());
		v.performClick();
		waitFor(() -> false, 500);
	}

	private static com.allaza.android.simple.layout.TitleLayout title(View v) {
		if (v instanceof com.allaza.android.simple.layout.TitleLayout)
			return (com.allaza.android.simple.layout.TitleLayout) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				com.allaza.android.simple.layout.TitleLayout t = title(((ViewGroup) v).getChildAt(i));
				if (t != null)
					return t;
			}
		return null;
	}

	/** A finger going down at the centre of a view inside the list, moving to y (list coordinates) and lifting there. */
	static void drag(ListView lv, View v, float yTo) throws InterruptedException {
		int[] a = new int[2], b = new int[2];
		v.getLocationInWindow(a);
		lv.getLocationInWindow(b);
		float x = a[0] - b[0] + v.getWidth() / 2f, y = a[1] - b[1] + v.getHeight() / 2f;
		long t = android.os.SystemClock.uptimeMillis();
		lv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		if (yTo != y) {
			lv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, x, (y + yTo) / 2, 0));
			lv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_MOVE, x, yTo, 0));
		}
		lv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 150, android.view.MotionEvent.ACTION_UP, x, yTo, 0));
		waitFor(() -> false, 500);
	}

	/** The list row (a child of the list view) that shows the text. */
	static View row(String s) {
		View row = view(s);
		while (!(row.getParent() instanceof ListView))
			row = (View) row.getParent();
		return row;
	}

	/** Presses keys of the app's own keyboard (TztKeyBoardView) by their labels: "600", "1", "ABC", "d", "确定" … */
	static void keys(String... labels) throws Exception {
		com.allaza.android.simple.tool.TztKeyBoardView kb = viewGroup().m_vKeyBoardView;
		if (kb == null || !kb.isShowing())
			throw new AssertionError("the keyboard is not showing on " + pageType());
		// the listener the keyboard view hands each key press to (a protected getter)
		java.lang.reflect.Method get = android.inputmethodservice.KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
		get.setAccessible(true);
		android.inputmethodservice.KeyboardView.OnKeyboardActionListener listener = (android.inputmethodservice.KeyboardView.OnKeyboardActionListener) get.invoke(kb);
		for (String l : labels) {
			android.inputmethodservice.Keyboard.Key k = null;
			for (android.inputmethodservice.Keyboard.Key x : kb.getKeyboard().getKeys())
				if (x.label != null && l.equals(x.label.toString()))
					k = x;
			if (k == null)
				throw new AssertionError("no key " + l);
			listener.onKey(k.codes[0], k.codes);
			waitFor(() -> false, 100);
		}
	}

	/** Types into the page's first field, as keys do. */
	static void type(String s) throws InterruptedException {
		edits().get(0).setText(s);
		waitFor(() -> false, 300);
	}

	static void back() throws InterruptedException {
		viewGroup().getCanvasInterface(null).BackPage();
		waitFor(() -> false, 500);
	}

	/**
	 * The trade login a gated page asks for, then the mobile check by SMS (broker 1100 needs both
	 * before the watchlist can be edited); ends back on the page that was asked for.
	 */
	static void loginWithSms(int nPage, String sAccount, String sPassword, String sPhone) throws Exception {
		waitPage(2050);
		edits().get(0).setText(sAccount);
		edits().get(1).setText(sPassword);
		tap("登录");
		waitPage(2001);
		tap("获取验证码");
		waitFor(() -> stub().smsCode(sPhone) != null, 20000);
		dismissAll();
		List<EditText> v = edits();
		v.get(v.size() - 1).setText(stub().smsCode(sPhone));
		tap("登陆");
		waitFor(() -> sPhone.equals(Rc.MOBILECODE) && pageType() != 2001, 20000);
		dismissAll();
		open(nPage);
		waitPage(nPage);
	}
}
